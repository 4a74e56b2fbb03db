package app.shared.core.ui.attention.viewmodel;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.attention.model.AnchorOfAttentionResponse;
import com.branezo.liveapp.ui.attention.model.AttentionCombineResult;
import com.branezo.liveapp.ui.match.model.MatchListResponse;

import app.live.common.base.viewmodel.ResponseObserver;

/**
 * Logged in: receives the hot-match reply and the followed-anchors reply one after the other, puts
 * each ok one into the result, and posts the result once both are in (or a request failed).
 */
public class CombineDataObserver extends ResponseObserver<Object> {
    public AttentionViewModel viewModel;
    public AttentionCombineResult result;

    public CombineDataObserver(AttentionViewModel viewModel, AttentionCombineResult result) {
        this.viewModel = viewModel;
        this.result = result;
    }

    @Override
    public void onSuccess(BaseResponseBean<Object> response) {
        Object data = response.getData();
        if (data instanceof MatchListResponse) {
            result.setMatchList(((MatchListResponse) data).getList());
        } else if (data instanceof AnchorOfAttentionResponse) {
            result.setAnchorList(((AnchorOfAttentionResponse) data).getList());
        }
    }

    @Override
    public void onFail(BaseResponseBean<Object> response) {
    }

    @Override
    public void onError(Throwable e) {
        viewModel.combineData.postValue(result);
    }

    @Override
    public void onComplete() {
        viewModel.combineData.postValue(result);
    }
}
