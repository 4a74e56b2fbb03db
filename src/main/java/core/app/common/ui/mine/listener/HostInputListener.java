package core.app.common.ui.mine.listener;

import android.webkit.URLUtil;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.mine.subactivity.SettingsActivity;

import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;
import app.core.base.config.UrlConfig;
import core.app.common.widget.dialog.HostInputDialog;

/**
 * Applies a server address typed into HostInputDialog, as SettingsActivity.onHostSelected does for
 * the fixed ones: a new http(s) address is stored as key_base_url and the app restarts on it.
 */
public class HostInputListener implements HostInputDialog.OnConfirmListener {

    public final SettingsActivity activity;

    public HostInputListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String host) {
        if (!URLUtil.isNetworkUrl(host)) {
            return;
        }
        if (!host.equalsIgnoreCase(UrlConfig.getBaseUrl())) {
            activity.finalizeChangeBaseUrl(host);
        }
        ToastUtils.show(ResourceUtils.getString(R.string.toast_change_host, host));
    }
}
