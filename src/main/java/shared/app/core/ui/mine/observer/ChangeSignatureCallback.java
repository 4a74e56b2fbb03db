package shared.app.core.ui.mine.observer;

import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;

import app.live.common.base.viewmodel.PostObserver;

/**
 * Posts the signature change answer (or null when the request failed) to signatureResult.
 */
public class ChangeSignatureCallback extends PostObserver<Boolean> {

    public ChangeSignatureCallback(UserViewModel viewModel) {
        super(() -> viewModel.signatureResult);
    }
}
