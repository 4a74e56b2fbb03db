package shared.app.core.ui.mine.observer;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;

import app.live.common.base.viewmodel.ResponseObserver;

/**
 * Posts the signature change answer (or null when the request failed) to signatureResult.
 */
public class ChangeSignatureCallback extends ResponseObserver<Boolean> {

    public final UserViewModel model;

    public ChangeSignatureCallback(UserViewModel model) {
        this.model = model;
    }

    @Override
    public void onSuccess(BaseResponseBean<Boolean> response) {
        model.signatureResult.postValue(response);
    }

    @Override
    public void onFail(BaseResponseBean<Boolean> response) {
        model.signatureResult.postValue(response);
    }

    @Override
    public void onError(Throwable e) {
        model.signatureResult.postValue(null);
    }
}
