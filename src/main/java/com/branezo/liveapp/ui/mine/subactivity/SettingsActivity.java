/*
 * Settings screen for playback preferences, cache size display, password entry, logout and
 * switching the server host. initView computes a readable Glide cache size into cacheSize, loads
 * the two playback switches from KeyValueStore and writes them back on change. It then calls
 * checkPassword, which shows the password and logout items for a logged-in user, hides them
 * otherwise and records hasPassword. The binding class reads cacheSize and hasPassword in its
 * click handlers and calls onClickLoginOut and onHostSelected. A host change goes through
 * finalizeChangeBaseUrl, which stores the new base URL and exits the process.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.branezo.liveapp.R;
import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;
import com.branezo.liveapp.widget.SettingItem;

import app.core.base.common.ActivityTracker;
import app.live.core.base.BaseActivity;
import app.common.core.base.net.ApiClient;
import app.common.core.base.rx.RxSchedulers;
import app.core.base.config.UrlConfig;
import core.app.common.ui.mine.listener.HostInputListener;
import core.app.common.ui.mine.request.LogoutObserver;
import app.live.core.ui.pip.PipManager;
import app.common.core.util.AppUtils;
import app.common.core.util.KeyValueStore;
import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;
import app.live.core.widget.floating.FloatWindowRationale;
import core.app.common.widget.dialog.HostInputDialog;
import core.app.common.widget.options.OptionsDialog;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.overlay.OverlayRequest;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.setting_item_wifi_auto_play)
    public SettingItem settingItemWifiAutoPlay;
    @BindView(R.id.setting_item_float_play)
    public SettingItem settingItemFloatPlay;
    @BindView(R.id.setting_item_cache)
    public SettingItem settingItemCache;
    @BindView(R.id.tv_login_out)
    public TextView tvLoginOut;
    @BindView(R.id.ll_root)
    public LinearLayout llRoot;
    @BindView(R.id.setting_item_password)
    public SettingItem settingItemPassword;

    /**
     * Formatted cache size set in initView and quoted in the clear-cache confirmation; it is null
     * until initView runs.
     */
    public String cacheSize;
    /**
     * True when the logged-in user has a non-empty stored password; it chooses between the
     * change-password and set-password screens.
     */
    public boolean hasPassword;

    public UserViewModel viewModel;

    /**
     * Deletes each entry directly inside the app's external "gift" directory and does nothing when
     * no such directory is returned; because File.delete fails on a non-empty directory, any
     * populated subfolder stays.
     */
    public static void deleteGiftFiles(SettingsActivity activity) {
        File giftDir = MyApplication.instance.getExternalFilesDir("gift");
        if (giftDir != null && giftDir.isDirectory()) {
            File[] files = giftDir.listFiles();
            if (files != null && files.length != 0) {
                for (File file : files) {
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                }
            }
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, since
        // there is no calling task to place it in.
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public boolean hasTranslucentBar() {
        return true;
    }

    @Override
    public int getStatusBarColor() {
        return -1;
    }

    @Override
    public void initData() {
        // The ViewModel is scoped to this activity, so it survives configuration changes and is
        // the same instance onClickLoginOut uses.
        viewModel = new ViewModelProvider(SettingsActivity.this)
                .get(UserViewModel.class);
        // bindPhoneResult is created here if absent so observe is never called on null; the
        // observer is tied to this activity's lifecycle.
        if (viewModel.bindPhoneResult == null) {
            viewModel.bindPhoneResult = new MutableLiveData<>();
        }
        viewModel.bindPhoneResult.observe(SettingsActivity.this, ret -> {
        });
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.title_settings);

        // Each larger unit is reached by dividing by 1024 until the next division drops below 1.
        // For example, 1,572,864 bytes gives 1536 KB and then 1.5 MB, and since 1.5 MB is under 1
        // GB the text is "1.50MB" after rounding half up to two places.
        double fileSize = AppUtils.getDirSize(Glide.getPhotoCacheDir(MyApplication.instance));
        double kiloByte = fileSize / 1024;
        if (kiloByte < 1) {
            // Below 1 KB the raw double is concatenated without rounding, so 512 bytes shows as
            // "512.0Byte".
            cacheSize = (fileSize + "Byte");
        } else {
            double megaByte = kiloByte / 1024;
            if (megaByte < 1) {
                // Going through Double.toString makes BigDecimal round the printed decimal value
                // rather than the double's exact binary expansion.
                BigDecimal result = new BigDecimal(Double.toString(kiloByte));
                cacheSize = (result.setScale(2, BigDecimal.ROUND_HALF_UP)
                        .toPlainString() + "KB");
            } else {
                double gigaByte = megaByte / 1024;
                if (gigaByte < 1) {
                    BigDecimal result = new BigDecimal(Double.toString(megaByte));
                    cacheSize = (result.setScale(2, BigDecimal.ROUND_HALF_UP)
                            .toPlainString() + "MB");
                } else {
                    double teraBytes = gigaByte / 1024;
                    if (teraBytes < 1) {
                        BigDecimal result = new BigDecimal(Double.toString(gigaByte));
                        cacheSize = (result.setScale(2, BigDecimal.ROUND_HALF_UP)
                                .toPlainString() + "GB");
                    } else {
                        BigDecimal result = new BigDecimal(teraBytes);
                        cacheSize = (result.setScale(2, BigDecimal.ROUND_HALF_UP)
                                .toPlainString() + "TB");
                    }
                }
            }
        }

        settingItemCache.setRightText(cacheSize);
        // Both switches default to on when no value has been stored yet.
        settingItemWifiAutoPlay.setSwitch(
                KeyValueStore.getBoolean("key_auto_play_on_wifi", true));
        settingItemFloatPlay.setSwitch(
                KeyValueStore.getBoolean("key_float_player", true));
        settingItemWifiAutoPlay.setOnSwitchChangeListener(isChecked -> {
            KeyValueStore.sharedPreferences.putBoolean("key_auto_play_on_wifi", isChecked);
            ToastUtils.show(isChecked ? R.string.toast_wifi_auto_play_on : R.string.toast_wifi_auto_play_off);
        });
        settingItemFloatPlay.setOnSwitchChangeListener(isChecked -> {
            // Turning floating play on is stored only once the overlay permission is granted; on
            // denial the switch is set back off and the stored value is left unchanged.
            if (isChecked) {
                OverlayRequest request = AndPermission.with(this).overlay();
                FloatWindowRationale rationale = new FloatWindowRationale();
                OverlayRequest baseRequest = request;
                baseRequest.rationale(rationale);
                baseRequest.onGranted(view -> KeyValueStore.sharedPreferences.putBoolean("key_float_player", isChecked));
                baseRequest.onDenied(view -> {
                    ToastUtils.show(R.string.toast_permission_overlay);
                    settingItemFloatPlay.setSwitch(false);
                });
                baseRequest.start();
            } else {
                // Turning it off dismisses and releases any current floating player before storing
                // false.
                PipManager.getInstance().dismiss();
                PipManager.getInstance().release();
                KeyValueStore.sharedPreferences.putBoolean("key_float_player", isChecked);
            }
        });

        checkPassword();
    }

    private void checkPassword() {
        if (MyApplication.instance.isLoggedIn()) {
            // The title reflects whether a password already exists, matching the screen the
            // password item will open.
            AppUtils.showViews(settingItemPassword, tvLoginOut);
            hasPassword = !TextUtils.isEmpty(MyApplication.instance.userInfo
                    .getPasswd());
            settingItemPassword.setTitle(ResourceUtils.getString(hasPassword ?
                    R.string.title_change_password : R.string.title_set_password));
        } else {
            AppUtils.hideViews(settingItemPassword, tvLoginOut);
        }
    }

    @OnClick(R.id.tv_login_out)
    public void onClickLoginOut() {
        UserViewModel model = viewModel;
        // The logout request is sent with the client's headers and an empty parameter map, and its
        // observer is registered with the ViewModel under "request_login".
        LogoutObserver observer = new LogoutObserver(model);
        ApiClient apiClient = model.getApiClient();
        HashMap params = new HashMap<>();
        Map commonParams = apiClient.getHeaders();
        apiClient.service.logout(commonParams, params).compose(RxSchedulers::applySchedulers).subscribe(observer);
        model.addDisposable("request_login", observer);
        // Local state is cleared at once without waiting for the server reply: the user info is
        // nulled, the active time marked and the screen closed.
        ToastUtils.show(R.string.login_out_success);
        tvLoginOut.setVisibility(android.view.View.GONE);
        MyApplication.instance.setUserInfo(null);
        MyApplication.instance.markActiveTime();

        finish();
    }

    public void onHostSelected(OptionsDialog optionsDialog, String[] hostArray, int position) {
        optionsDialog.dismiss();
        String url;
        // Positions 0 and 1 choose fixed hosts; any other position opens a manual host dialog
        // whose confirmation goes to HostInputListener, and returns without a toast.
        if (position == 0) {
            url = "https://prod.example";
        } else if (position == 1) {
            url = "http://staging.example/";
        } else {
            HostInputDialog hostInputDialog = new HostInputDialog(this);
            hostInputDialog.show();
            TextView tvTitle = hostInputDialog.tvTitle;
            if (tvTitle != null) {
                tvTitle.setText("手动输入Host");
            }
            hostInputDialog.onConfirmListener = new HostInputListener(this);
            return;
        }
        // A host equal to the current base URL, compared ignoring case, is not reapplied; since
        // finalizeChangeBaseUrl ends in System.exit, the toast below is shown only in that
        // unchanged case.
        if (!url.equalsIgnoreCase(UrlConfig.getBaseUrl())) {
            finalizeChangeBaseUrl(url);
        }
        ToastUtils.show(ResourceUtils.getString(R.string.toast_change_host, hostArray[position]));
    }

    public void finalizeChangeBaseUrl(String url) {
        // A logged-in user is logged out before the switch, which also clears the stored user info
        // and finishes this activity.
        if (MyApplication.instance.isLoggedIn()) {
            ToastUtils.showLong(R.string.toast_login_out_by_host);
            onClickLoginOut();
        }

        // The new URL is written before every tracked activity is finished and the process is
        // ended with System.exit(0).
        KeyValueStore.sharedPreferences.putString("key_base_url", url);

        ActivityTracker activityTracker = MyApplication.instance.activityTracker;
        if (activityTracker != null) {
            activityTracker.finishAll();
        }
        System.exit(0);
    }
}
