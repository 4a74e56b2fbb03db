/*
 * Connects MineFragment to its inflated layout: the constructor looks up each required view by id,
 * stores the typed ones in the fragment's fields and attaches debounced click handlers, and unbind
 * reverses all of it. The clickable views are also kept in this object's own fields so unbind can
 * detach their listeners, including views the fragment has no field for. The sign-in, earn-coin,
 * user-info, browsing-history and subscription handlers first check MyApplication's login state
 * and open LoginActivity instead when nobody is logged in. unbind may run once per binding; a
 * second call throws.
 */
package com.branezo.liveapp.ui.mine;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.MainActivity;
import com.branezo.liveapp.ui.mine.subactivity.AboutUsActivity;
import com.branezo.liveapp.ui.mine.subactivity.BrowsingHistoryActivity;
import com.branezo.liveapp.ui.mine.subactivity.EditUserInfoActivity;
import com.branezo.liveapp.ui.mine.subactivity.FeedBackActivity;
import com.branezo.liveapp.ui.mine.subactivity.LoginActivity;
import com.branezo.liveapp.ui.mine.subactivity.MySubscribeActivity;
import com.branezo.liveapp.ui.mine.subactivity.PushSettingsActivity;
import com.branezo.liveapp.ui.mine.subactivity.SettingsActivity;
import com.branezo.liveapp.ui.mine.subactivity.TaskActivity;
import com.branezo.liveapp.widget.CircleImageView;
import com.branezo.liveapp.widget.SettingItem;

import app.common.core.util.ToastUtils;

public class MineFragment_ViewBinding implements Unbinder {
    public MineFragment target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    public View signInView;
    public View earnCoinView;
    public View settingVersionView;
    public View userInfoView;
    public View settingView;
    public View browsingHistoryView;
    public View mySubscribeView;
    public View pushSettingView;
    public View feedBackView;
    public View aboutUsView;
    public View startLiveView;

    /**
     * Each findRequired lookup throws if source lacks the id; the description string names the
     * field or method for that error, and castView also checks the view's type.
     */
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        target.iconMine = Utils.findRequiredViewAsType(source, R.id.icon_mine, "field 'iconMine'", CircleImageView.class);
        target.tvLoginOrRegister = Utils.findRequiredViewAsType(source, R.id.tv_login_or_register, "field 'tvLoginOrRegister'", TextView.class);
        target.tvUserSignature = Utils.findRequiredViewAsType(source, R.id.tv_user_signature, "field 'tvUserSignature'", TextView.class);
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.mCardView, "field 'mCardView'", CardView.class);
        target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_sign_in, "field 'tvSignIn' and method 'signIn'");
        target.tvSignIn = Utils.castView(view, R.id.tv_sign_in, "field 'tvSignIn'", TextView.class);
        signInView = view;
        // Debounced, so a tap arriving right after another is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Logged out opens login with a toast. A selected button, set by MineFragment
                // after a successful sign-in or a signState of 1, only shows the already-signed
                // toast. Otherwise the request goes out, and its result reaches MineFragment's
                // getUserLevelInfo observer.
                if (!MyApplication.instance.isLoggedIn()) {
                    LoginActivity.start(target.getActivity());
                    ToastUtils.show(R.string.toast_login_first);
                } else if (target.tvSignIn.isSelected()) {
                    ToastUtils.show(R.string.toast_signed);
                } else {
                    target.viewModel.requestSignIn();
                }
            }
        });
        target.redDot = Utils.findRequiredView(source, R.id.red_dot, "field 'redDot'");
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        // tv_earn_coin is type-checked as a TextView but stored on no fragment field; only this
        // binding keeps it, for unbind.
        view = Utils.findRequiredView(source, R.id.tv_earn_coin, "field 'tvEarnCoin' and method 'enterTask'");
        Utils.castView(view, R.id.tv_earn_coin, "field 'tvEarnCoin'", TextView.class);
        earnCoinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (!MyApplication.instance.isLoggedIn()) {
                    LoginActivity.start(target.getActivity());
                    ToastUtils.show(R.string.toast_login_first);
                } else {
                    TaskActivity.start(target.getActivity());
                }
            }
        });
        target.tvLevelProgress = Utils.findRequiredViewAsType(source, R.id.tv_level_progress, "field 'tvLevelProgress'", TextView.class);
        target.mLevelProgressBar = Utils.findRequiredViewAsType(source, R.id.mLevelProgressBar, "field 'mLevelProgressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.settingItem_version, "field 'settingItemVersion' and method 'checkVersion'");
        target.settingItemVersion = Utils.castView(view, R.id.settingItem_version, "field 'settingItemVersion'", SettingItem.class);
        settingVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The host activity must be a MainActivity, since any other host makes this cast
                // throw ClassCastException.
                if (target.getActivity() != null) {
                    // 手动检查版本更新
                    MainActivity activity = (MainActivity) target.getActivity();
                    // manualUpdateCheck is set before checkUpdate so the flag is already in effect
                    // during that call.
                    activity.manualUpdateCheck = true;
                    activity.viewModel.checkUpdate();
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info, "method 'onClickUserInfo'");
        userInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike the other login checks, this one opens LoginActivity without the
                // login-first toast.
                if (MyApplication.instance.isLoggedIn()) {
                    EditUserInfoActivity.start(target.getActivity());
                } else {
                    LoginActivity.start(target.getActivity());
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.icon_setting, "method 'onClickSetting'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Settings, push settings, feedback and about-us open whether or not a user is
                // logged in.
                SettingsActivity.start(target.getActivity());
            }
        });
        view = Utils.findRequiredView(source, R.id.browsingHistory, "method 'onClickBrowsingHistory'");
        browsingHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (!MyApplication.instance.isLoggedIn()) {
                    LoginActivity.start(target.getActivity());
                    ToastUtils.show(R.string.toast_login_first);
                } else {
                    BrowsingHistoryActivity.start(target.getActivity());
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.mySubscribe, "method 'onClickMySubscribe'");
        mySubscribeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (!MyApplication.instance.isLoggedIn()) {
                    LoginActivity.start(target.getActivity());
                    ToastUtils.show(R.string.toast_login_first);
                } else {
                    MySubscribeActivity.start(target.getActivity());
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.pushSetting, "method 'onClickPushSetting'");
        pushSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                PushSettingsActivity.start(target.getActivity());
            }
        });
        view = Utils.findRequiredView(source, R.id.feedBack, "method 'onClickFeedBack'");
        feedBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                FeedBackActivity.start(target.getActivity());
            }
        });
        view = Utils.findRequiredView(source, R.id.aboutUs, "method 'onClickAboutUs'");
        aboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AboutUsActivity.launch(target.getActivity());
            }
        });
        view = Utils.findRequiredView(source, R.id.start_live, "method 'startLive'");
        startLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Starting a live stream only shows a tip here; no screen is opened.
                ToastUtils.show(R.string.tip_start_live);
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // target doubles as the bound flag: it is nulled right after this check, so a second
        // unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the fragment's view fields are null, so MineFragment code that touches them
        // must not run after unbind.
        target.iconMine = null;
        target.tvLoginOrRegister = null;
        target.tvUserSignature = null;
        target.mCardView = null;
        target.tvCoin = null;
        target.tvSignIn = null;
        target.redDot = null;
        target.tvLevel = null;
        target.tvLevelProgress = null;
        target.mLevelProgressBar = null;
        target.settingItemVersion = null;

        // Removing each listener drops the handler's reference to the fragment as well as the
        // stored view.
        signInView.setOnClickListener(null);
        signInView = null;
        earnCoinView.setOnClickListener(null);
        earnCoinView = null;
        settingVersionView.setOnClickListener(null);
        settingVersionView = null;
        userInfoView.setOnClickListener(null);
        userInfoView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        browsingHistoryView.setOnClickListener(null);
        browsingHistoryView = null;
        mySubscribeView.setOnClickListener(null);
        mySubscribeView = null;
        pushSettingView.setOnClickListener(null);
        pushSettingView = null;
        feedBackView.setOnClickListener(null);
        feedBackView = null;
        aboutUsView.setOnClickListener(null);
        aboutUsView = null;
        startLiveView.setOnClickListener(null);
        startLiveView = null;
    }
}
