/*
 * Binds the settings screen's views into SettingsActivity's fields and attaches its click
 * handlers. The cache item opens a confirmation dialog quoting activity.cacheSize and hands
 * confirmation to CacheClearListener. The password item picks the change or set screen from
 * activity.hasPassword, while logout, protocol and privacy forward to the activity or a web page.
 * Taps on the root layout are counted in FastClickGuard's static fields and, on the fifth rapid
 * tap, open a host list whose selection goes to onHostSelected. unbind nulls the fields, detaches
 * every listener and throws if called twice.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.web.BaseWebViewActivity;
import com.branezo.liveapp.widget.SettingItem;

import core.app.common.ui.mine.listener.CacheClearListener;
import core.app.common.util.FastClickGuard;
import app.common.core.util.ResourceUtils;
import app.common.core.widget.dialog.ConfirmDialog;
import shared.app.core.widget.list.OptionAdapter;
import core.app.common.widget.options.OptionsDialog;

import java.util.Arrays;

public class SettingsActivity_ViewBinding implements Unbinder {
    public SettingsActivity target;

    /**
     * Each of these keeps a clicked view only so unbind can remove its listener; the protocol and
     * privacy items have no field on the activity at all.
     */
    public View cacheView;

    public View loginOutView;

    public View rootView;

    public View passwordView;

    public View protocolView;

    public View privacyView;

    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        target.settingItemWifiAutoPlay = Utils.findRequiredViewAsType(source, R.id.setting_item_wifi_auto_play, "field 'settingItemWifiAutoPlay'", SettingItem.class);
        target.settingItemFloatPlay = Utils.findRequiredViewAsType(source, R.id.setting_item_float_play, "field 'settingItemFloatPlay'", SettingItem.class);
        View view;
        view = Utils.findRequiredView(source, R.id.setting_item_cache, "field 'settingItemCache' and method 'onClickClearCache'");
        target.settingItemCache = Utils.castView(view, R.id.setting_item_cache, "field 'settingItemCache'", SettingItem.class);
        cacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                SettingsActivity activity = target;
                ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                // The message is set only when tvMessage is non-null after show, and it embeds the
                // cache size string computed in initView.
                confirmDialog.show();
                String message = ResourceUtils.getString(R.string.tip_clear_cache, activity.cacheSize);
                TextView tvMessage = confirmDialog.tvMessage;
                if (tvMessage != null) {
                    tvMessage.setText(message);
                }
                confirmDialog.setTitle(R.string.title_clear_cache);
                confirmDialog.setOnClickListener(new CacheClearListener(activity));
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'tvLoginOut' and method 'onClickLoginOut'");
        target.tvLoginOut = Utils.castView(view, R.id.tv_login_out, "field 'tvLoginOut'", TextView.class);
        loginOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLoginOut();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot' and method 'OnFastClick'");
        target.llRoot = Utils.castView(view, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                SettingsActivity activity = target;
                // FastClickGuard's fields are static, so the tap count is shared with any other
                // code using them; this root view's id is compared with the last tapped id.
                View llRoot = activity.llRoot;
                // Five quick taps on the root view open the host switcher.
                if (FastClickGuard.lastViewId == llRoot.getId()) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Taps under 500 ms apart keep counting and a longer gap restarts the count at
                    // 1; for example, taps at 0, 300 and 900 ms give counts 1, 2 and 1.
                    if (currentTimeMillis - FastClickGuard.lastClickTime < 500L) {
                        Log.w("fastclick", "fastClickNum++");
                        FastClickGuard.clickCount++;
                    } else {
                        Log.w("fastclick", "\u8d85\u65f6");
                        FastClickGuard.clickCount = 1;
                    }
                    FastClickGuard.lastClickTime = currentTimeMillis;
                } else {
                    // A tap on a different view id records this id and time and adds one to the
                    // existing count rather than resetting it.
                    Log.w("fastclick", "not eq");
                    FastClickGuard.lastViewId = llRoot.getId();
                    FastClickGuard.lastClickTime = System.currentTimeMillis();
                    FastClickGuard.clickCount++;
                }
                boolean reachedCount;
                // Only a count of exactly 5 opens the dialog, and the count is reset to 0 so the
                // next sequence starts fresh.
                if (FastClickGuard.clickCount == 5) {
                    FastClickGuard.clickCount = 0;
                    reachedCount = true;
                } else {
                    reachedCount = false;
                }
                if (reachedCount) {
                    String[] hosts = {"\u6b63\u5f0f\u73af\u5883", "\u6d4b\u8bd5\u73af\u5883", "\u624b\u52a8\u8f93\u5165"};
                    OptionsDialog optionsDialog = new OptionsDialog(activity);
                    // Outside taps cannot dismiss the host list; each item click forwards the
                    // dialog, the label array and the position to onHostSelected, which dismisses
                    // it.
                    optionsDialog.setOutsideCancelable(false);
                    OptionAdapter optionsAdapter = new OptionAdapter();
                    optionsAdapter.setOnItemClickListener(position -> activity.onHostSelected(optionsDialog, hosts, position));
                    // The adapter is registered for String items before the labels are added, and
                    // notifyDataSetChanged then refreshes the list.
                    optionsDialog.adapter.register(String.class, optionsAdapter);
                    optionsDialog.items.addAll(Arrays.asList(hosts));
                    optionsDialog.adapter.notifyDataSetChanged();
                    optionsDialog.show();
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_item_password, "field 'settingItemPassword' and method 'onClickPassword'");
        target.settingItemPassword = Utils.castView(view, R.id.setting_item_password, "field 'settingItemPassword'", SettingItem.class);
        passwordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                SettingsActivity activity = target;
                // hasPassword is set by checkPassword in initView, so it reflects the user info as
                // it was then.
                if (activity.hasPassword) {
                    ChangePasswordActivity.start(activity);
                } else {
                    SetPasswordActivity.start(activity);
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_item_protocol, "method 'onClickProtocol'");
        protocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both document items open a fixed web page with a localized title, and the final
                // false is passed to BaseWebViewActivity.start unchanged.
                BaseWebViewActivity.start(target, "http://h5-staging.example/user/agreement/xy", ResourceUtils.getString(R.string.title_protocol),
                        false);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_item_privacy, "method 'onClickPrivacy'");
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                BaseWebViewActivity.start(target, "http://h5-staging.example/user/agreement/ys", ResourceUtils.getString(R.string.title_privacy),
                        false);
            }
        });
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // The target is nulled first, so a repeated unbind throws here instead of touching cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.settingItemWifiAutoPlay = null;
        target.settingItemFloatPlay = null;
        target.settingItemCache = null;
        target.tvLoginOut = null;
        target.llRoot = null;
        target.settingItemPassword = null;

        // Detaching each listener removes the anonymous classes' references to the activity from
        // the views.
        cacheView.setOnClickListener(null);
        cacheView = null;

        loginOutView.setOnClickListener(null);
        loginOutView = null;

        rootView.setOnClickListener(null);
        rootView = null;

        passwordView.setOnClickListener(null);
        passwordView = null;

        protocolView.setOnClickListener(null);
        protocolView = null;

        privacyView.setOnClickListener(null);
        privacyView = null;
    }
}
