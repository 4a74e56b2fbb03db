package app.common.core.ui.mine.account;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;

import app.live.common.base.viewmodel.ResponseObserver;

/**
 * Posts the change-password response into passwordResult (null when the request failed).
 */
public class PasswordObserver extends ResponseObserver<Boolean> {

    private final UserViewModel viewModel;

    public PasswordObserver(UserViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(BaseResponseBean<Boolean> response) {
        viewModel.passwordResult.postValue(response);
    }

    @Override
    public void onFail(BaseResponseBean<Boolean> response) {
        viewModel.passwordResult.postValue(response);
    }

    @Override
    public void onError(Throwable e) {
        viewModel.passwordResult.postValue(null);
    }
}
