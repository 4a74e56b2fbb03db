package app.common.core.ui.mine.account;

import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;

import app.live.common.base.viewmodel.PostObserver;

/**
 * Posts the change-password response into passwordResult (null when the request failed).
 */
public class PasswordObserver extends PostObserver<Boolean> {

    public PasswordObserver(UserViewModel viewModel) {
        super(() -> viewModel.passwordResult);
    }
}
