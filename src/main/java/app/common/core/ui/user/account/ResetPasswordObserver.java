package app.common.core.ui.user.account;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;

import app.live.common.base.viewmodel.ResponseObserver;

/**
 * Posts the reset-password response into resetPasswordResult (null when the request failed).
 */
public class ResetPasswordObserver extends ResponseObserver<Boolean> {

    private final UserViewModel viewModel;

    public ResetPasswordObserver(UserViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(BaseResponseBean<Boolean> response) {
        viewModel.resetPasswordResult.postValue(response);
    }

    @Override
    public void onFail(BaseResponseBean<Boolean> response) {
        viewModel.resetPasswordResult.postValue(response);
    }

    @Override
    public void onError(Throwable e) {
        viewModel.resetPasswordResult.postValue(null);
    }
}
