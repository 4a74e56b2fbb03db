package shared.app.common.ui.mine.observer;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;

import app.live.common.base.viewmodel.ResponseObserver;

/**
 * Posts the nickname check (data true when the name is free) into resetPasswordResult, the field
 * RegisterActivity watches before it goes on to register (null when the request failed).
 */
public class CheckNicknameObserver extends ResponseObserver<Boolean> {

    private final UserViewModel viewModel;

    public CheckNicknameObserver(UserViewModel viewModel) {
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
