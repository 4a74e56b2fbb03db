package common.client.main.ui.mine.viewmodel;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;

import app.live.common.base.viewmodel.ResponseObserver;

/**
 * Posts the reset step 1 code check into verifySmsCodeResult (null when the request failed).
 */
public class ResetCodeObserver extends ResponseObserver<Boolean> {

    private final UserViewModel viewModel;

    public ResetCodeObserver(UserViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(BaseResponseBean<Boolean> response) {
        viewModel.verifySmsCodeResult.postValue(response);
    }

    @Override
    public void onFail(BaseResponseBean<Boolean> response) {
        viewModel.verifySmsCodeResult.postValue(response);
    }

    @Override
    public void onError(Throwable e) {
        viewModel.verifySmsCodeResult.postValue(null);
    }
}
