/*
 * Shows the logged-in user's icon, nickname, signature and gender as setting rows and submits
 * changes made through the edit screens, the image picker or the gender dialog. initData takes the
 * user from MyApplication and fetches it again when it is missing, empty or in audit state 0. It
 * also observes one result LiveData per kind of change in UserViewModel, while onActivityResult
 * collects the edits and starts the requests. The nickname, signature and icon rows change as soon
 * as a request is sent. Each observer then either copies the row's value into userInfo and stores
 * that back in MyApplication, or redraws the row from userInfo.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.URLUtil;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.branezo.liveapp.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.ui.mine.model.UserInfo;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;
import com.branezo.liveapp.widget.SettingItem;
import com.youqiu.statelayout.StateLinearLayout;

import app.live.core.base.BaseActivity;
import app.common.core.base.net.ApiClient;
import app.common.core.base.rx.RxSchedulers;
import shared.app.core.ui.mine.listener.ConfirmClickListener;
import shared.app.core.ui.mine.observer.ChangeNickCallback;
import shared.app.core.ui.mine.observer.ChangeSignatureCallback;
import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;
import app.common.core.widget.dialog.ConfirmDialog;
import shared.app.core.widget.list.ListDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditUserInfoActivity extends BaseActivity {
    @BindView(com.branezo.liveapp.R.id.setting_item_nick)
    public SettingItem settingItemNick;
    @BindView(com.branezo.liveapp.R.id.setting_item_gender)
    public SettingItem settingItemGender;
    @BindView(com.branezo.liveapp.R.id.setting_item_signature)
    public SettingItem settingItemSignature;
    @BindView(com.branezo.liveapp.R.id.mStateLayout)
    public StateLinearLayout mStateLayout;

    @BindView(com.branezo.liveapp.R.id.setting_item_icon)
    public SettingItem settingItemIcon;


    /**
     * Scoped to this activity by ViewModelProvider, so it and its LiveData survive configuration
     * changes.
     */
    public UserViewModel viewModel;

    /**
     * The user this screen shows and edits; refreshIcon, refreshGender and the observers read and
     * write it, then hand it to MyApplication.
     */
    public UserInfo userInfo;
    /**
     * Passed to showLoading; initView fills it with the toolbar and the four setting rows.
     */
    public List<Integer> ignoredViewIds = new ArrayList<>();

    /**
     * 启动页面
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EditUserInfoActivity.class);
        // This screen returns no result, so an Activity context uses a plain startActivity, and
        // any other context needs FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        MyApplication application = MyApplication.instance;
        userInfo = application.userInfo;
        // A logged-out user gets a toast and the screen closes, but the observers below are still
        // registered.
        if (!application.isLoggedIn()) {
            ToastUtils.show(R.string.toast_login_first);
            finish();
        } else {
            // A cached user is shown directly unless it is null, empty or in audit state 0.
            // Otherwise the loading state is shown and the user is requested, with the reply
            // arriving through getUserInfo().
            if (null != userInfo && !userInfo.isEmpty() && userInfo.getAuditState() != 0) {
                fillUserInfo(userInfo);
            } else {
                mStateLayout.showLoading(ignoredViewIds);
                viewModel.requestUserInfo();
            }
        }
        viewModel.getUserInfo().observe(this, res -> {
            // Every response ends loading. A failed or empty response also clears the user held by
            // the application, which logs out, and closes the screen.
            mStateLayout.showContent();
            if (null == res || !res.isOk() || null == res.getData()) {
                //清除用户数据
                MyApplication.instance.setUserInfo(null);
                finish();
            } else {
                // The fresh user replaces both the local and the application copy before the rows
                // are filled, because fillUserInfo's helpers read the field.
                this.userInfo = res.getData();
                MyApplication.instance.setUserInfo(res.getData());
                fillUserInfo(res.getData());
            }
        });
        // Each result LiveData is created only when absent, so a view model kept across recreation
        // keeps its existing instance.
        if (viewModel.iconResult == null) {
            viewModel.iconResult = new MutableLiveData<>();
        }
        viewModel.iconResult.observe(this, res -> {
            // Three outcomes are possible. No response, or a failure with no message, gets the
            // generic failure toast. Success with a valid URL is accepted. Anything else,
            // including success with a URL that URLUtil rejects, shows the server message. Both
            // failure paths redraw the icon row from userInfo, replacing the local file shown when
            // the upload began.
            if (null == res || (!res.isOk() && TextUtils.isEmpty(res.getMsg()))) {
                ToastUtils.show(R.string.toast_change_icon_failed);
                refreshIcon();
            } else if (res.isOk() && URLUtil.isValidUrl(res.getData())) {
                ToastUtils.show(R.string.toast_change_icon_success);
                // The new URL goes into iconUrlNew rather than iconUrl, and the row is labelled as
                // under audit.
                userInfo.setIconUrlNew(res.getData());
                settingItemIcon.setContent(ResourceUtils.getString(R.string.icon_auditing));
                MyApplication.instance.setUserInfo(userInfo);
            } else {
                ToastUtils.show(res.getMsg(), 0);
                refreshIcon();
            }
        });

        if (viewModel.nickResult == null) {
            viewModel.nickResult = new MutableLiveData<>();
        }
        viewModel.nickResult.observe(this, res -> {
            // On failure the nickname item is reset from userInfo.
            if (null == res || (!res.isOk() && TextUtils.isEmpty(res.getMsg()))) {
                ToastUtils.show(R.string.toast_change_nick_failed);
                settingItemNick.setContent(userInfo.getNickName());
            } else if (res.isOk() && res.getData()) {
                ToastUtils.show(R.string.toast_change_nick_success);
                // The row already shows the nickname set in onActivityResult, so on success that
                // text becomes the stored nickname.
                userInfo.setNickName(settingItemNick.getContent());
                MyApplication.instance.setUserInfo(userInfo);
            } else {
                ToastUtils.show(res.getMsg(), 0);
                settingItemNick.setContent(userInfo.getNickName());
            }
        });
        if (viewModel.signatureResult == null) {
            viewModel.signatureResult = new MutableLiveData<>();
        }
        viewModel.signatureResult.observe(this, res -> {
            if (null == res || (!res.isOk() && TextUtils.isEmpty(res.getMsg()))) {
                ToastUtils.show(R.string.toast_change_signature_failed);
                // On failure the signature item is reset from userInfo.
                settingItemSignature.setContent(userInfo.getMotto());
            } else if (res.isOk() && res.getData()) {
                ToastUtils.show(R.string.toast_change_signature_success);
                // Likewise, the signature row already holds the submitted text, which becomes the
                // stored motto.
                userInfo.setMotto(settingItemSignature.getContent());
                MyApplication.instance.setUserInfo(userInfo);
            } else {
                ToastUtils.show(res.getMsg(), 0);
                settingItemSignature.setContent(userInfo.getMotto());
            }
        });

        if (viewModel.genderResult == null) {
            viewModel.genderResult = new MutableLiveData<>();
        }
        viewModel.genderResult.observe(this, res -> {
            if (null == res || (!res.isOk() && TextUtils.isEmpty(res.getMsg()))) {
                ToastUtils.show(R.string.toast_change_sex_failed);
                refreshGender();
            } else if (res.isOk() && res.getData()) {
                ToastUtils.show(R.string.toast_change_sex_success);
                String gender = settingItemGender.getContent();
                // Maps the row text back to the code refreshGender reads: the unset label gives
                // null, the male label gives 1 and any other text gives 2. For example, a row
                // showing the female label stores 2, and refreshGender then shows female and marks
                // the row selected.
                userInfo.setGender(gender.equalsIgnoreCase(ResourceUtils.getString(R.string.gender_unset)) ? null : (gender.equalsIgnoreCase(ResourceUtils.getString(R.string.male)) ? 1 : 2));
                MyApplication.instance.setUserInfo(userInfo);
                // Selected again, so the gender cannot be picked a second time.
                refreshGender();
            } else {
                ToastUtils.show(res.getMsg(), 0);
                refreshGender();
            }
        });
    }

    /**
     * Prefers the iconUrlNew set after an upload over iconUrl and falls back to an empty URL.
     * Audit state 0 labels the icon as under audit and 2 as failed; any other state leaves the
     * label empty.
     */
    public final void refreshIcon() {
        if (!TextUtils.isEmpty(userInfo.getIconUrlNew())) {
            settingItemIcon.setIconUrl(userInfo.getIconUrlNew());
        } else if (!TextUtils.isEmpty(userInfo.getIconUrl())) {
            settingItemIcon.setIconUrl(userInfo.getIconUrl());
        } else {
            settingItemIcon.setIconUrl("");
        }
        if (userInfo.getAuditState() == 0) {
            settingItemIcon.setContent(ResourceUtils.getString(R.string.icon_auditing));
        } else if (userInfo.getAuditState() == 2) {
            settingItemIcon.setContent(ResourceUtils.getString(R.string.icon_audit_failed));
        } else {
            settingItemIcon.setContent("");
        }
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.title_edit_user_info);

        ignoredViewIds.clear();
        ignoredViewIds.add(R.id.toolbar);
        ignoredViewIds.add(com.branezo.liveapp.R.id.setting_item_icon);
        ignoredViewIds.add(com.branezo.liveapp.R.id.setting_item_nick);
        ignoredViewIds.add(com.branezo.liveapp.R.id.setting_item_signature);
        ignoredViewIds.add(com.branezo.liveapp.R.id.setting_item_gender);
    }

    /**
     * An empty nickname or motto leaves that row's current content in place. Icon and gender are
     * always redrawn, and from the userInfo field rather than from info.
     */
    public final void fillUserInfo(UserInfo info) {
        refreshIcon();
        if (!TextUtils.isEmpty(info.getNickName())) {
            settingItemNick.setContent(info.getNickName());
        }
        if (!TextUtils.isEmpty(info.getMotto())) {
            settingItemSignature.setContent(info.getMotto());
        }
        refreshGender();
    }

    /**
     * 设置性别信息展示
     */
    public final void refreshGender() {
        // A null or 0 gender counts as unset. A set gender marks the row selected, and the gender
        // click in the view binding checks that flag to refuse a second change.
        if (null != userInfo.getGender() && userInfo.getGender() != 0) {
            settingItemGender.setContent(ResourceUtils.getString(userInfo.getGender() == 1 ? R.string.male : R.string.female));
            settingItemGender.setSelected(true);
        } else {
            settingItemGender.setContent(ResourceUtils.getString(R.string.gender_unset));
            settingItemGender.setSelected(false);
        }
    }

    /**
     * Called from the gender list with the picked index. The list closes, and the index is handed
     * to ConfirmClickListener together with this activity in a confirm dialog.
     */
    public void onGenderPicked(ListDialog dialog, int position) {
        dialog.dismiss();
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setOnClickListener(new ConfirmClickListener(this, position));
        confirmDialog.show();
        confirmDialog.setMessage(R.string.tip_gender);
        confirmDialog.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes match those used in the view binding: 1111 for the nickname screen,
        // 2222 for the signature screen and 188 for the image picker. A cancelled result or
        // missing data does nothing.
        if (requestCode == 1111 && resultCode == RESULT_OK && null != data) {
            String nick = data.getStringExtra("extra_nick");
            // An empty nickname, or one equal to the current nickname ignoring case, sends
            // nothing, so changing "Tom" to "tom" is dropped.
            if (!TextUtils.isEmpty(nick) && !nick.equalsIgnoreCase(userInfo.getNickName())) {
                settingItemNick.setContent(nick);
                // 提交昵称修改请求
                ChangeNickCallback callback = new ChangeNickCallback(viewModel);
                ApiClient apiClient = viewModel.getApiClient();
                HashMap params = new HashMap();
                params.put("nickName", nick);
                Map headers = apiClient.getHeaders();
                apiClient.service.changeNickName(headers, params).compose(RxSchedulers::applySchedulers).subscribe(callback);
                // The callback subscribes to the request, which runs on RxSchedulers' schedulers,
                // and is handed to the view model under a fixed key.
                viewModel.addDisposable("request_change_nick_name", callback);
            }
        } else if (requestCode == 2222 && resultCode == RESULT_OK && null != data) {
            String signature = data.getStringExtra("extra_signature");
            // The signature follows the same rule, compared with the stored motto.
            if (!TextUtils.isEmpty(signature) && !signature.equalsIgnoreCase(userInfo.getMotto())) {
                settingItemSignature.setContent(signature);
                // 提交签名修改请求
                ChangeSignatureCallback callback = new ChangeSignatureCallback(viewModel);
                ApiClient apiClient = viewModel.getApiClient();
                HashMap params = new HashMap();
                params.put("motto", signature);
                Map headers = apiClient.getHeaders();
                apiClient.service.changeSignature(headers, params).compose(RxSchedulers::applySchedulers).subscribe(callback);
                viewModel.addDisposable("request_change_signature", callback);
            }
        } else if (requestCode == 188 && resultCode == RESULT_OK && null != data) {
            List<LocalMedia> selectedList = PictureSelector.obtainMultipleResult(data);
            // The compressed file is preferred, and the cropped file is used if the first item is
            // not compressed. With no selection, or with neither flag set, nothing happens.
            if (null == selectedList || selectedList.size() <= 0 || !selectedList.get(0).isCompressed()) {
                if (null == selectedList || selectedList.size() <= 0 || !selectedList.get(0).isCut()) {
                    return;
                } else {
                    File file = new File(selectedList.get(0).getCutPath());
                    // The upload starts only for a file that exists, after the row shows it
                    // locally.
                    if (file.exists()) {
                        settingItemIcon.setIconFilePath(file.getPath());
                        viewModel.requestSetUserIcon(file);
                    }
                }
            } else {
                File file = new File(selectedList.get(0).getCompressPath());
                if (file.exists()) {
                    settingItemIcon.setIconFilePath(file.getPath());
                    viewModel.requestSetUserIcon(file);
                }
            }
        }
    }
}
