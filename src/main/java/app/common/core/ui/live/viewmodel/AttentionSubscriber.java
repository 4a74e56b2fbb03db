package app.common.core.ui.live.viewmodel;

import com.branezo.liveapp.base.model.BaseResponseBean;

import app.live.common.base.viewmodel.ResponseObserver;

/**
 * Posts the answer of a follow or unfollow of the room's anchor (null when the request fails) into
 * followResultLiveData.
 */
public class AttentionSubscriber extends ResponseObserver<Boolean> {

    public LiveRoomViewModel viewModel;

    public AttentionSubscriber(LiveRoomViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(BaseResponseBean<Boolean> response) {
        viewModel.followResultLiveData.postValue(response);
    }

    @Override
    public void onFail(BaseResponseBean<Boolean> response) {
        viewModel.followResultLiveData.postValue(response);
    }

    @Override
    public void onError(Throwable e) {
        viewModel.followResultLiveData.postValue(null);
    }
}
