/*
 * Application subclass that starts the app's SDKs when the process starts and holds app-wide
 * session state, which other code reaches through the static instance. onCreate sets instance and
 * sets up push and analytics in every process. It then checks whether this is the main process,
 * and only there runs the key-value store, player, startup tasks, activity tracking, user restore,
 * base URL, Lelink and X5 setup. The logged-in user is kept in userInfo and mirrored as JSON in
 * KeyValueStore by setUserInfo. The push click handler uses the activity tracker to decide how to
 * open the main screen.
 */
package com.branezo.liveapp;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;
import com.google.gson.Gson;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.branezo.liveapp.ui.MainActivity;
import com.branezo.liveapp.ui.live.LiveRoomActivity;
import com.branezo.liveapp.ui.mine.model.UserInfo;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import app.core.startup.Bootstrapper;
import app.core.base.common.ActivityTracker;
import app.common.core.base.net.ApiClient;
import app.core.base.config.UrlConfig;
import app.core.base.ui.launch.task.BootstrapTask;
import app.common.core.util.KeyValueStore;
import app.common.core.util.AppUtils;
import app.core.base.widget.refresh.AppRefreshFooter;
import app.core.base.widget.refresh.AppRefreshHeader;

import java.util.HashMap;
import java.util.List;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class MyApplication extends MultiDexApplication {

    /**
     * Assigned at the start of onCreate and null before that, so static access is only valid once
     * the application has been created.
     */
    @SuppressLint("StaticFieldLeak")
    public static MyApplication instance;
    public static final String TAG = MyApplication.class.getSimpleName();

    /**
     * 初始化smart refresh
     */
    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new AppRefreshHeader(context));
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new AppRefreshFooter(context));
    }

    /**
     * Created only in the main process by initActivityTracker. getTopActivity dereferences it, so
     * callers need the main process after onCreate has run.
     */
    public ActivityTracker activityTracker;
    //用户信息
    public UserInfo userInfo;
    //推送token
    public String pushToken;
    //最后一次活动时间
    public long lastActiveTime = 0;

    /**
     * MultiDex.install runs right after the base context is attached, before onCreate or any code
     * that may load classes from secondary dex files.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Overrides UrlConfig only when a non-empty URL was stored under key_base_url; otherwise the
     * default base URL stays in effect.
     */
    public final void initBaseUrl() {
        String baseUrl = KeyValueStore.get("key_base_url");
        Log.w("切换环境", "url:" + baseUrl);
        if (!TextUtils.isEmpty(baseUrl)) {
            Log.w("切换环境", "设置url:" + baseUrl);
            UrlConfig.setBaseUrl(baseUrl);
        }
    }

    /**
     * Binding completes asynchronously; the callback only logs the boolean result, and nothing
     * else waits for it.
     */
    public final void initLelinkSdk() {
        LelinkSourceSDK.getInstance().bindSdk(this, "YOUR_LELINK_APP_ID", "YOUR_LELINK_APP_SECRET", b -> {
            Log.w("投屏", "SDK初始化OK?" + b);
        });
    }

    /**
     * Uses the static instance, so onCreate must set it first; the tracker only sees lifecycle
     * events of activities created after registration.
     */
    public final void initActivityTracker() {
        activityTracker = new ActivityTracker();
        instance.registerActivityLifecycleCallbacks(activityTracker);
    }

    /**
     * Installs a global player config with the IJK player factory and logging off; onCreate calls
     * it before Bootstrapper.start.
     */
    public final void initPlayer() {
        Log.w(TAG, "initPlayer");
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setLogEnabled(false)
                .setPlayerFactory(IjkPlayerFactory.create())
                .build());
    }

    /**
     * Passes two boolean flags to QbSdk as a settings map; the main-process branch of onCreate
     * calls it last.
     */
    public final void initX5Settings() {
        HashMap<String, Object> settings = new HashMap<>();
        settings.put("use_speedy_classloader", true);
        settings.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(settings);
    }

    /**
     * 友盟推送与统计
     */
    public final void initPushAndAnalytics() {
        UMConfigure.setLogEnabled(false);
        // The channel argument is ApiClient's numeric channel id turned into a string.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", String.valueOf(ApiClient.getChannelId()), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        PushAgent mPushAgent = PushAgent.getInstance(this);

        //设置app在前台展示通知
        mPushAgent.setNotificaitonOnForeground(true);
        mPushAgent.setNotificationPlaySound(0);
        mPushAgent.setNotificationPlayLights(1);
        mPushAgent.setNotificationPlayVibrate(2);
        // Start hour and minute, then end hour and minute: the quiet window runs from 23:00 to
        // 07:00.
        mPushAgent.setNoDisturbMode(23, 0, 7, 0);

        // Runs when a notification with a custom action is tapped; routing depends only on the
        // extra map's notification_type entry.
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Log.w("Push", "dealWithCustomAction：" + msg.title + "\n" + msg.text);

                // Messages without extras, or with an empty notification_type, are ignored and
                // open nothing.
                if (null == msg.extra)
                    return;

                String notificationType = msg.extra.get("notification_type");
                if (TextUtils.isEmpty(notificationType))
                    return;

                switch (notificationType) {
                    // A live notification opens the room whose id is parsed from the roomId extra.
                    case "live":
                        //启动房间
                        LiveRoomActivity.start(context, AppUtils.parseNumber(msg.extra.get("roomId")));
                        break;
                    case "main":
                    // main and any unknown type share this branch and bring up MainActivity.
                    default:
                        //启动app
                        if (null == getTopActivity()) {
                            // With no tracked activity there is no activity to start from, so the
                            // application context is used, and that requires
                            // FLAG_ACTIVITY_NEW_TASK.
                            MyApplication.this.startActivity(new Intent(MyApplication.this.getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else {
                            //推送进来，启动主页
                            if (!(getTopActivity() instanceof MainActivity)) {
                                // Skipped when MainActivity is already on top, so tapping does not
                                // stack a second copy.
                                getTopActivity().startActivity(new Intent(getTopActivity(), MainActivity.class));
                            }
                        }
                        break;
                }
            }
        };

        //设置点击通知的行为
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

        IUmengRegisterCallback callback = new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                Log.i("Push", "注册成功：deviceToken：-------->  " + deviceToken);
                // pushToken is written only from these callbacks, so it stays null until
                // registration reports back.
                pushToken = deviceToken;
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("Push", "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
                // On failure pushToken holds the two error strings joined by ';' rather than a
                // device token. For example, codes "a" and "b" give "a;b".
                pushToken = s + ";" + s1;
            }
        };

        mPushAgent.register(callback);


        // Lets the analytics agent catch uncaught exceptions; vendor push channels are registered
        // after the main push agent.
        MobclickAgent.setCatchUncaughtExceptions(true);
        HuaWeiRegister.register(this);
        MiPushRegistar.register(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
    }

    /**
     * Goes through setUserInfo, so the parsed user is re-serialized and written back under
     * key_user_info.
     */
    public final void restoreUserInfo() {
        String userInfoStr = KeyValueStore.get("key_user_info");
        if (!TextUtils.isEmpty(userInfoStr)) {
            setUserInfo(new Gson().fromJson(userInfoStr, UserInfo.class));
        }
    }

    /**
     * True when either a token is stored or a user is held in memory; either one alone is enough.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(KeyValueStore.get("key_token")) || null != userInfo;
    }

    public void markActiveTime() {
        lastActiveTime = System.currentTimeMillis();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        //友盟统计
        initPushAndAnalytics();

        // The main process is the one whose pid matches this process and whose name equals the
        // application's processName. A secondary process of the same app has a different name and
        // fails the check.
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        boolean isMainProcess = false;
        // If the ActivityManager is unavailable, isMainProcess stays false and all main-process
        // setup below is skipped.
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            String mainProcessName = getApplicationInfo().processName;
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    isMainProcess = true;
                    break;
                }
            }
        }

        //只在主进程初始化
        if (isMainProcess) {
            // MMKV is initialized before the other main-process steps, which all run after it in
            // this order.
            MMKV.initialize(this);
            //前置初始化播放器
            initPlayer();
            //启动任务
            Bootstrapper.start(this, BootstrapTask::new);
            //初始化Activity Tracker
            initActivityTracker();

            //恢复用户信息
            restoreUserInfo();
            //初始化基础域名配置
            initBaseUrl();
            //乐播
            initLelinkSdk();
            //QbSdk
            initX5Settings();
        }
    }

    /**
     * Returns the tracker's top activity, or null when it has none; the push click handler relies
     * on that null.
     */
    public Activity getTopActivity() {
        return activityTracker.getTopActivity();
    }

    /**
     * Returns 0 when no user is held, so 0 means "not logged in" to callers.
     */
    public long getLoginUserId() {
        return (null == userInfo) ? 0 : userInfo.getId();
    }

    /**
     * Passing null clears both the stored user JSON and the token. A non-null user rewrites only
     * the user JSON and leaves the stored token untouched.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        if (null == userInfo) {
            KeyValueStore.put("key_user_info", null);
            KeyValueStore.put("key_token", null);
        } else KeyValueStore.put("key_user_info", new Gson().toJson(userInfo));
    }
}
