package app.lib.common.ui.mine.viewmodel;

import com.branezo.liveapp.ui.mine.model.LoginResponse;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;

import app.live.common.base.viewmodel.PostObserver;

/**
 * Posts the register response (the new user's id and token) into loginWithSmsResult (null when the request failed).
 */
public class RegisterCallback extends PostObserver<LoginResponse> {

    public RegisterCallback(UserViewModel viewModel) {
        super(() -> viewModel.loginWithSmsResult);
    }
}
