/*
 * Turns the browsing-history delete confirmation into a server request and, on success, updates
 * the activity's list. onConfirm snapshots the activity's selectedItems and sends their room ids
 * as a JSON body through the view model's ApiClient. The subscription is registered with the view
 * model under a key. On success it leaves edit mode through tvRight, removes the snapshot from
 * items, redraws the adapter and shows the empty state once nothing is left. On failure or error
 * it only shows a toast.
 */
package app.common.core.ui.mine.history;

import android.text.TextUtils;

import com.branezo.liveapp.R;
import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.mine.model.BrowsingHistoryBean;
import com.branezo.liveapp.ui.mine.subactivity.BrowsingHistoryActivity;
import com.branezo.liveapp.widget.alertDialog.BaseDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.common.core.base.net.ApiClient;
import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;
import app.live.common.base.viewmodel.BaseViewModel;
import app.live.common.base.viewmodel.ResponseObserver;

/**
 * The delete confirmation of the browsing history: deletes the selected rooms on the server, then
 * leaves edit mode and drops their rows.
 */
public class DeleteListener implements BaseDialog.DialogListener {

    public final BrowsingHistoryActivity activity;

    public DeleteListener(BrowsingHistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * The fallback failure text: the common_failed format filled with the delete label. It is used
     * when the server sends no message and on a transport error.
     */
    private static String failed() {
        return ResourceUtils.getString(R.string.common_failed, ResourceUtils.getString(R.string.delete));
    }

    /**
     * Cancelling sends nothing and leaves the selection as it is.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // Copied so that the rows removed on success are exactly the ones sent, even if the
        // selection changes while the request runs.
        final List<BrowsingHistoryBean> deleted = new ArrayList<>(activity.selectedItems);
        JSONArray roomIds = new JSONArray();
        for (BrowsingHistoryBean bean : deleted) {
            roomIds.put(bean.getRoomId());
        }
        // Body shape is {"roomIds": [id, ...]}; an empty selection sends an empty array.
        JSONObject body = new JSONObject();
        try {
            body.put("roomIds", roomIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient client = activity.viewModel.getApiClient();
        activity.viewModel.addDisposable("request_delete_history", client.service.deleteBrowsingHistory(client.getHeaders(),
                client.toRequestBody(body), new HashMap<>()).compose(BaseViewModel::applySchedulers)
                .subscribeWith(new ResponseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResponseBean<Boolean> response) {
                        // the edit button's own click leaves edit mode while the rows are still there
                        activity.tvRight.performClick();
                        // removeAll matches by equals, so the snapshot's entries must equal those
                        // held in items.
                        activity.items.removeAll(deleted);
                        activity.adapter.notifyDataSetChanged();
                        if (activity.items.isEmpty()) {
                            activity.showEmpty();
                        }
                    }

                    @Override
                    public void onFail(BaseResponseBean<Boolean> response) {
                        // A blank server message falls back to the generic failure text.
                        ToastUtils.show(TextUtils.isEmpty(response.getMsg()) ? failed() : response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parsing error carries no server message, so only the
                        // generic text is shown.
                        ToastUtils.show(failed());
                    }
                }));
    }
}
