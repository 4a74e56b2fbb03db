package shared.app.core.ui.mine.observer;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;

import app.live.common.base.viewmodel.ResponseObserver;

/**
 * Posts the nickname change answer (or null when the request failed) to nickResult.
 */
public class ChangeNickCallback extends ResponseObserver<Boolean> {

    public final UserViewModel model;

    public ChangeNickCallback(UserViewModel model) {
        this.model = model;
    }

    @Override
    public void onSuccess(BaseResponseBean<Boolean> response) {
        model.nickResult.postValue(response);
    }

    @Override
    public void onFail(BaseResponseBean<Boolean> response) {
        model.nickResult.postValue(response);
    }

    @Override
    public void onError(Throwable e) {
        model.nickResult.postValue(null);
    }
}
