package app.common.core.ui.user.account;

import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;

import app.live.common.base.viewmodel.PostObserver;

/**
 * Posts the reset-password response into resetPasswordResult (null when the request failed).
 */
public class ResetPasswordObserver extends PostObserver<Boolean> {

    public ResetPasswordObserver(UserViewModel viewModel) {
        super(() -> viewModel.resetPasswordResult);
    }
}
