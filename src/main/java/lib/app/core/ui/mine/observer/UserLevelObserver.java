package lib.app.core.ui.mine.observer;

import com.branezo.liveapp.ui.mine.model.UserLevelInfo;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;

import app.live.common.base.viewmodel.PostObserver;

/**
 * Posts the user's level answer (or null when the request failed) to levelInfoUpdate.
 */
public class UserLevelObserver extends PostObserver<UserLevelInfo> {

    public UserLevelObserver(UserViewModel viewModel) {
        super(() -> viewModel.levelInfoUpdate);
    }
}
