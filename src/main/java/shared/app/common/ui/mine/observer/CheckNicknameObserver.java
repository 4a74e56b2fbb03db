package shared.app.common.ui.mine.observer;

import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;

import app.live.common.base.viewmodel.PostObserver;

/**
 * Posts the nickname check (data true when the name is free) into resetPasswordResult, the field
 * RegisterActivity watches before it goes on to register (null when the request failed).
 */
public class CheckNicknameObserver extends PostObserver<Boolean> {

    public CheckNicknameObserver(UserViewModel viewModel) {
        super(() -> viewModel.resetPasswordResult);
    }
}
