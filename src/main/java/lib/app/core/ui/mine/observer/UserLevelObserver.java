package lib.app.core.ui.mine.observer;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.mine.model.UserLevelInfo;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;

import app.live.common.base.viewmodel.ResponseObserver;

/**
 * Posts the user's level answer (or null when the request failed) to levelInfoUpdate.
 */
public class UserLevelObserver extends ResponseObserver<UserLevelInfo> {

    public final UserViewModel model;

    public UserLevelObserver(UserViewModel model) {
        this.model = model;
    }

    @Override
    public void onSuccess(BaseResponseBean<UserLevelInfo> response) {
        model.levelInfoUpdate.postValue(response);
    }

    @Override
    public void onFail(BaseResponseBean<UserLevelInfo> response) {
        model.levelInfoUpdate.postValue(response);
    }

    @Override
    public void onError(Throwable e) {
        model.levelInfoUpdate.postValue(null);
    }
}
