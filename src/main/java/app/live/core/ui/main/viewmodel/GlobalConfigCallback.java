/*
 * Relays the global config request into AppViewModel.globalConfigLiveData. Success posts the full
 * response wrapper, while a refused answer or a transport error posts null, so observers treat
 * null as failure.
 */
package app.live.core.ui.main.viewmodel;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.base.model.GlobalConfig;

import app.live.common.base.viewmodel.ResponseObserver;

/**
 * Posts the global config answer (null when it failed) to the view model.
 */
public class GlobalConfigCallback extends ResponseObserver<GlobalConfig> {

    public AppViewModel viewModel;

    public GlobalConfigCallback(AppViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(BaseResponseBean<GlobalConfig> response) {
        // Posting the wrapper keeps the server's response fields next to the config; observers
        // call getData() themselves.
        viewModel.globalConfigLiveData.postValue(response);
    }

    @Override
    public void onFail(BaseResponseBean<GlobalConfig> response) {
        viewModel.globalConfigLiveData.postValue(null);
    }

    @Override
    public void onError(Throwable e) {
        viewModel.globalConfigLiveData.postValue(null);
    }
}
