/*
 * Relays the navigate list request into AppViewModel.navigateLiveData: the unwrapped payload on
 * success, and null on a refused answer or a transport error, so one observer covers every
 * outcome.
 */
package app.live.core.ui.main.viewmodel;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.home.model.NavigateListResponse;

import app.live.common.base.viewmodel.ResponseObserver;

/**
 * Posts the navigate list (null when it failed) to the view model.
 */
public class NavigateListCallback extends ResponseObserver<NavigateListResponse> {

    public AppViewModel viewModel;

    public NavigateListCallback(AppViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(BaseResponseBean<NavigateListResponse> response) {
        // Only the payload is posted, so observers cannot tell a failure from a success that
        // carried no data.
        viewModel.navigateLiveData.postValue(response.getData());
    }

    @Override
    public void onFail(BaseResponseBean<NavigateListResponse> response) {
        viewModel.navigateLiveData.postValue(null);
    }

    @Override
    public void onError(Throwable e) {
        viewModel.navigateLiveData.postValue(null);
    }
}
