/*
 * Fills the hot-match list of a shared result and posts that result to the view model's
 * combineData. The result is posted whether the reply succeeds, is refused or errors, so each of
 * the three paths hands combineData a value.
 */
package app.shared.core.ui.attention.viewmodel;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.attention.model.AttentionCombineResult;
import com.branezo.liveapp.ui.match.model.MatchListResponse;

import app.live.common.base.viewmodel.ResponseObserver;

/**
 * Logged out: puts the hot matches into the result and posts it; a refused or failed request
 * posts it without them.
 */
public class HotMatchObserver extends ResponseObserver<MatchListResponse> {
    public AttentionViewModel viewModel;
    public AttentionCombineResult result;

    public HotMatchObserver(AttentionViewModel viewModel, AttentionCombineResult result) {
        this.viewModel = viewModel;
        this.result = result;
    }

    @Override
    public void onSuccess(BaseResponseBean<MatchListResponse> response) {
        // A success with no data still posts the result, with its match list left unset.
        if (response.getData() != null) {
            result.setMatchList(response.getData().getList());
        }
        // postValue may be called from any thread; LiveData hands the value to its observers on
        // the main thread.
        viewModel.combineData.postValue(result);
    }

    @Override
    public void onFail(BaseResponseBean<MatchListResponse> response) {
        viewModel.combineData.postValue(result);
    }

    @Override
    public void onError(Throwable e) {
        viewModel.combineData.postValue(result);
    }
}
