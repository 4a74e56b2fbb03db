/*
 * Handles the gender dialog's confirm button. It updates the gender row's text at once, then sends
 * the change to the server and lets a PostObserver post the answer into the view model's
 * genderResult. Cancel does nothing.
 */
package shared.app.core.ui.mine.listener;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.mine.subactivity.EditUserInfoActivity;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;
import com.branezo.liveapp.widget.alertDialog.BaseDialog;

import java.util.HashMap;

import app.common.core.base.net.ApiClient;
import app.common.core.base.rx.RxSchedulers;
import app.common.core.util.ResourceUtils;
import app.live.common.base.viewmodel.PostObserver;

/**
 * Confirms the gender picked at position (0 male, 1 female, as in R.array.array_gender): shows its
 * label and sends gender position + 1; the answer goes to genderResult.
 */
public class ConfirmClickListener implements BaseDialog.DialogListener {

    public final EditUserInfoActivity activity;
    public final int position;

    public ConfirmClickListener(EditUserInfoActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // The row shows the new label before the request answers, and nothing here changes it back
        // if the request fails.
        activity.settingItemGender.setContent(ResourceUtils.getStringArray(R.array.array_gender)[position]);
        UserViewModel model = activity.viewModel;
        PostObserver<Boolean> observer = new PostObserver<>(() -> model.genderResult);
        ApiClient apiClient = model.getApiClient();
        HashMap<String, Object> params = new HashMap<>();
        params.put("gender", position + 1);
        // compose applies the shared scheduler setup before subscribing, so the request and its
        // answer run on the threads that helper picks.
        apiClient.service.changeGender(apiClient.getHeaders(), params).compose(RxSchedulers::applySchedulers).subscribe(observer);
        // The observer is handed to the view model under the key request_change_gender, together
        // with the model's other disposables.
        model.addDisposable("request_change_gender", observer);
    }
}
