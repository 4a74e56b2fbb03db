package app.common.core.ui.user.account;

import com.branezo.liveapp.ui.mine.model.LoginResponse;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;

import app.live.common.base.viewmodel.PostObserver;

/**
 * Posts the password-login response into loginResult (null when the request failed).
 */
public class LoginRequestObserver extends PostObserver<LoginResponse> {

    public LoginRequestObserver(UserViewModel viewModel) {
        super(() -> viewModel.loginResult);
    }
}
