/*
 * Splash and consent screen. When the stored "key_can_init_app" flag is set, each resume posts a
 * two-second delayed jump to the guide or home page and fires background requests. Otherwise it
 * shows a privacy dialog whose confirm works only after both document links have been tapped, then
 * asks for storage permissions. Once those are granted it sets the flag and calls MyApp.initApp,
 * and the next onResume takes the normal path. Denying the permissions closes the screen.
 */
package com.branezo.liveapp.activity.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.branezo.liveapp.R;
import com.branezo.liveapp.commom.dialog.CustomUserDialog;
import com.branezo.liveapp.commom.util.SharedPreferencesUtil;
import com.branezo.liveapp.http.Api;
import com.branezo.liveapp.http.RequestCallback;
import com.branezo.liveapp.mine.entity.GlobalConfig;
import com.branezo.liveapp.mine.login.activity.AgreementPrivacyActivity;
import com.branezo.liveapp.utils.AppUtil;
import com.branezo.liveapp.utils.MenuUtil;
import com.branezo.liveapp.utils.ResourceUtils;
import com.branezo.liveapp.utils.ShareUtil;
import com.branezo.liveapp.utils.ToastUtils;

public class WelcomeActivity extends AppCompatActivity {
    /**
     * Both flags are set when the user taps the matching link in the dialog, not when the document
     * is finished; the confirm button checks them.
     */
    private boolean readAgreement = false;
    private boolean readPrivacyPolicy = false;
    /**
     * Matched in onRequestPermissionsResult to pick out the storage request.
     */
    private int REQUEST_CODE_STORAGE = 101;
    private Runnable enterNext;
    private CustomUserDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarView(R.id.status_bar_view).navigationBarColor(R.color.white).init();
        setContentView(R.layout.activity_welcome);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SharedPreferencesUtil.getInstance(this).getBoolean("key_can_init_app")) {
            doNormal();
        } else {
            //读取是否同意隐私政策
            readPrivate();
        }
    }

    private void doNormal() {
        Log.w("doNormal", "doNormal");
        // Navigation waits 2000 ms so the requests in requestData run during the splash. onPause
        // takes it back, and the next onResume posts it again.
        getWindow().getDecorView().postDelayed(enterNext = () -> {
            // AppUtil.isFirstInstall decides between the guide pages and the home page.
            if (AppUtil.isFirstInstall()) {
                startActivity(new Intent(WelcomeActivity.this, GuideMainActivity.class));
            } else {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            }
            // Finishing after the start keeps the splash out of the back stack.
            WelcomeActivity.this.finish();
        }, 2000);

        requestData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().getDecorView().removeCallbacks(enterNext);
    }

    /**
     * 请求菜单、分享地址及全局配置
     */
    private void requestData() {
        //获取菜单
        MenuUtil.getMenu();
        //分享的serverUrl
        ShareUtil.getShareServerUrl();
        //获取全局配置
        Api.requestConfig(new RequestCallback<GlobalConfig>() {
            @Override
            public void onError() {

            }

            @Override
            public void onSucceed(GlobalConfig data) {
                // Only a non-null config overwrites the cached JSON; errors and failures leave any
                // previously saved config in place.
                if (data != null) {
                    SharedPreferencesUtil.putSP("key_global_config", JSON.toJSONString(data));
                }
            }

            @Override
            public void onFailed(int code, String message) {

            }
        });
    }

    private void readPrivate() {
        // Back from a linked document, the dialog still shown is kept rather than stacked.
        if (AppUtil.isReadPrivacy() && (dialog == null || !dialog.isShowing())) {
            String privacyStr = ResourceUtils.getString(R.string.privacy_main_popup);
            dialog = new CustomUserDialog(this);
            dialog.setTitle("用户隐私政策概要");
            dialog.setMessage(privacyStr);
            dialog.setBtn_color_confirm(R.color.colorPrimary);
            // Declining clears the privacy-read mark and quits the app.
            dialog.setCancel("退出APP", d -> {
                dialog.dismiss();
                AppUtil.readPrivacy(false);
                AppUtil.exit();
            });
            dialog.setConfirm("同意", d -> {
                // Example: tapping only the agreement link and then pressing confirm shows the
                // privacy-policy toast, and the dialog stays open.
                if (!readAgreement){
                    ToastUtils.show("请先阅读《用户协议》");
                    return;
                }
                if (!readPrivacyPolicy){
                    ToastUtils.show("请先阅读《隐私政策》");
                    return;
                }
                dialog.dismiss();
                requestStoragePermissions();
            });
            dialog.setUserListener(v -> {
                AgreementPrivacyActivity.enter(this, 0);
                readAgreement = true;
            });
            dialog.setOnPrivateListener(v -> {
                AgreementPrivacyActivity.enter(this, 1);
                readPrivacyPolicy = true;
            });
            dialog.show();
        }
    }

    private void requestStoragePermissions() {
        // Below Android 6.0 permissions are granted at install, so the check is skipped and setup
        // proceeds directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] STORAGE_PERMISSIONS = {
                    // 读写权限
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            };
            for (String str : STORAGE_PERMISSIONS) {
                if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    // One missing permission is enough to request both; the flow then continues in
                    // onRequestPermissionsResult.
                    requestPermissions(STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
                    return;
                }
            }
        }
        //权限已全部授予，直接初始化app并进入
        AppUtil.readPrivacy(true);
        SharedPreferencesUtil.getInstance(this).putBoolean("key_can_init_app", true);
        MyApp.getContext().initApp();
        doNormal();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (REQUEST_CODE_STORAGE == requestCode) {
            // An interrupted request delivers no results and counts as denied.
            boolean allGranted = grantResults.length > 0;
            for (int r : grantResults) {
                if (r == PackageManager.PERMISSION_DENIED) {
                    allGranted = false;
                    break;
                }
            }
            // Navigation is left to onResume, which runs after the permission dialog closes and
            // now finds the flag set.
            if (allGranted) {
                AppUtil.readPrivacy(true);
                SharedPreferencesUtil.getInstance(this).putBoolean("key_can_init_app", true);
                //初始化app,如果同意了所有权限
                MyApp.getContext().initApp();
            } else {
                // Closing here leaves the flag unset, so consent is not recorded.
                finish();
            }
        }
    }
}
