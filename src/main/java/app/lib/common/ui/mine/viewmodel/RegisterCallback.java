package app.lib.common.ui.mine.viewmodel;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.mine.model.LoginResponse;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;

import app.live.common.base.viewmodel.ResponseObserver;

/**
 * Posts the register response (the new user's id and token) into loginWithSmsResult (null when the request failed).
 */
public class RegisterCallback extends ResponseObserver<LoginResponse> {

    private final UserViewModel viewModel;

    public RegisterCallback(UserViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(BaseResponseBean<LoginResponse> response) {
        viewModel.loginWithSmsResult.postValue(response);
    }

    @Override
    public void onFail(BaseResponseBean<LoginResponse> response) {
        viewModel.loginWithSmsResult.postValue(response);
    }

    @Override
    public void onError(Throwable e) {
        viewModel.loginWithSmsResult.postValue(null);
    }
}
