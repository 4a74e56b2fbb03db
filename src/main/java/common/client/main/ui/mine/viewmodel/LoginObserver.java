package common.client.main.ui.mine.viewmodel;

import com.branezo.liveapp.ui.mine.model.LoginResponse;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;

import app.live.common.base.viewmodel.PostObserver;

/**
 * Posts the SMS-code login response into loginResult (null when the request failed).
 */
public class LoginObserver extends PostObserver<LoginResponse> {

    public LoginObserver(UserViewModel viewModel) {
        super(() -> viewModel.loginResult);
    }
}
