package shared.app.common.ui.mine.observer;

import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;

import app.live.common.base.viewmodel.PostObserver;

/**
 * Posts the set-password response into passwordResult (null when the request failed).
 */
public class SetPasswordObserver extends PostObserver<Boolean> {

    public SetPasswordObserver(UserViewModel viewModel) {
        super(() -> viewModel.passwordResult);
    }
}
