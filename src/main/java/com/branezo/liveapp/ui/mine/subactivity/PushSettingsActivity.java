/*
 * Shows whether the app's notifications are enabled as the content text of one SettingItem.
 * refreshNotificationSetting reads the state and sets the on or off string. From API 24 it reads
 * the state through NotificationManagerCompat, and below that through reflection on AppOpsManager.
 * It runs from initData and again on each resume after the first.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import androidx.core.app.NotificationManagerCompat;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import butterknife.BindView;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.widget.SettingItem;

import app.live.core.base.BaseActivity;
import app.common.core.util.ResourceUtils;

import java.lang.reflect.InvocationTargetException;

/**
 * 推送设置
 */
public class PushSettingsActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PushSettingsActivity.class);
        if (context instanceof Activity){
            context.startActivity(intent);
        }else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @BindView(R.id.settingItem)
    public SettingItem settingItem;

    @Override
    public void initData() {
        refreshNotificationSetting();
    }

    //第一次onResume时不刷新状态
    public boolean firstResume = true;

    /**
     * initData already does one read, so the flag suppresses the first resume; each later resume
     * reads the setting again to pick up changes made while the screen was away.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(firstResume){
            firstResume = false;
        }else{
            refreshNotificationSetting();
        }
    }

    public final void refreshNotificationSetting(){
        MyApplication application = MyApplication.instance;
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(application);
        boolean isNotify;
        // API 24 and above answer directly; older versions need the reflective app-op lookup
        // below.
        if (Build.VERSION.SDK_INT >= 24) {
            isNotify = notificationManager.areNotificationsEnabled();
        } else {
            //低版本通过反射查询 AppOpsManager 的通知权限,查询失败时视为开启
            AppOpsManager appOpsManager = (AppOpsManager) application.getSystemService("appops");
            ApplicationInfo applicationInfo = application.getApplicationInfo();
            String packageName = application.getApplicationContext().getPackageName();
            int uid = applicationInfo.uid;
            try {
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                // Reads the static OP_POST_NOTIFICATION code; for a static field the argument
                // passed to get is ignored.
                int op = (Integer) appOpsClass.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class);
                int mode = (Integer) appOpsClass.getMethod("checkOpNoThrow", int.class, int.class, String.class)
                        .invoke(appOpsManager, op, uid, packageName);
                // Mode 0 is AppOpsManager.MODE_ALLOWED; every other mode returned, including
                // ignored, errored or default, counts as off.
                isNotify = mode == 0;
            } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                isNotify = true;
            }
        }
        Log.w("推送设置","areNotificationsEnabled："+isNotify);
        //推送是否开启 true 开启 false关闭
        if(isNotify) {
            // The displayed text depends only on the boolean, so each refresh fully overwrites the
            // previous content.
            settingItem.setContent(ResourceUtils.getString(R.string.push_on));
        }else{
            settingItem.setContent(ResourceUtils.getString(R.string.push_off));
        }
    }

    @Override
    public void initView() {
        settingItem = findViewById(R.id.settingItem);
        tvTitle.setText(R.string.title_push_settings);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_push_settings;
    }

    @Override
    public boolean isPipSupported() {
        return true;
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

}
