package common.client.main.ui.mine.viewmodel;

import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;

import app.live.common.base.viewmodel.PostObserver;

/**
 * Posts the reset step 1 code check into verifySmsCodeResult (null when the request failed).
 */
public class ResetCodeObserver extends PostObserver<Boolean> {

    public ResetCodeObserver(UserViewModel viewModel) {
        super(() -> viewModel.verifySmsCodeResult);
    }
}
