package shared.app.core.ui.mine.observer;

import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;

import app.live.common.base.viewmodel.PostObserver;

/**
 * Posts the nickname change answer (or null when the request failed) to nickResult.
 */
public class ChangeNickCallback extends PostObserver<Boolean> {

    public ChangeNickCallback(UserViewModel viewModel) {
        super(() -> viewModel.nickResult);
    }
}
