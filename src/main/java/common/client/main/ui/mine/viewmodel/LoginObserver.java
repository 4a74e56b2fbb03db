package common.client.main.ui.mine.viewmodel;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.mine.model.LoginResponse;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;

import app.live.common.base.viewmodel.ResponseObserver;

/**
 * Posts the SMS-code login response into loginResult (null when the request failed).
 */
public class LoginObserver extends ResponseObserver<LoginResponse> {

    private final UserViewModel viewModel;

    public LoginObserver(UserViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(BaseResponseBean<LoginResponse> response) {
        viewModel.loginResult.postValue(response);
    }

    @Override
    public void onFail(BaseResponseBean<LoginResponse> response) {
        viewModel.loginResult.postValue(response);
    }

    @Override
    public void onError(Throwable e) {
        viewModel.loginResult.postValue(null);
    }
}
