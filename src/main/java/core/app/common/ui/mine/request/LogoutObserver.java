package core.app.common.ui.mine.request;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;

import app.live.common.base.viewmodel.ResponseObserver;

/**
 * The logout request's observer. The screen has already logged out locally, so the answer is not
 * used.
 */
public class LogoutObserver extends ResponseObserver<Boolean> {

    public LogoutObserver(UserViewModel model) {
    }

    @Override
    public void onSuccess(BaseResponseBean<Boolean> response) {
    }

    @Override
    public void onFail(BaseResponseBean<Boolean> response) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
