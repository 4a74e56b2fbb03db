package app.common.core.ui.live.viewmodel;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.match.model.AttentionMatchResponse;

import app.live.common.base.viewmodel.ResponseObserver;

/**
 * Posts the anchor's subscribed matches (null when the request fails) into matches.
 */
public class SubscribeObserver extends ResponseObserver<AttentionMatchResponse> {

    public AnchorInfoViewModel viewModel;

    public SubscribeObserver(AnchorInfoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(BaseResponseBean<AttentionMatchResponse> response) {
        viewModel.matches.postValue(response);
    }

    @Override
    public void onFail(BaseResponseBean<AttentionMatchResponse> response) {
        viewModel.matches.postValue(response);
    }

    @Override
    public void onError(Throwable e) {
        viewModel.matches.postValue(null);
    }
}
