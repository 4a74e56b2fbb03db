/*
 * Relays the gift list request into AppViewModel.giftListLiveData: the whole response wrapper on
 * success, so observers can read the server's fields, and null on a refused answer or a transport
 * error.
 */
package app.live.core.ui.main.viewmodel;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.live.model.GiftListResponse;

import app.live.common.base.viewmodel.ResponseObserver;

/**
 * Posts the gift list answer (null when it failed) to the view model.
 */
public class GiftListCallback extends ResponseObserver<GiftListResponse> {

    public AppViewModel viewModel;

    public GiftListCallback(AppViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(BaseResponseBean<GiftListResponse> response) {
        // The full response is posted rather than getData(), unlike NavigateListCallback, so
        // observers unwrap it themselves.
        viewModel.giftListLiveData.postValue(response);
    }

    @Override
    public void onFail(BaseResponseBean<GiftListResponse> response) {
        viewModel.giftListLiveData.postValue(null);
    }

    @Override
    public void onError(Throwable e) {
        viewModel.giftListLiveData.postValue(null);
    }
}
