/*
 * Sets up the process-wide libraries, push handling and an activity tracker, and keeps a static
 * reference to itself for other code. Setup is gated: onCreate runs initApp only when the stored
 * "key_can_init_app" flag is true. Otherwise WelcomeActivity calls initApp after the user accepts
 * the privacy terms. The tracker registered by initLifeCycle is what getCurrentActivity and exit
 * read. The notification click handler uses it to choose between starting pages from the
 * application context or from the activity in front.
 */
package com.branezo.liveapp.activity.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.multidex.MultiDex;

import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.shengrendan.xrich.XRichText;
import com.branezo.keyborad.EmotionKit;
import com.branezo.liveapp.R;
import com.branezo.liveapp.commom.util.MyUncaughtExceptionHandler;
import com.branezo.liveapp.commom.util.SharedPreferencesUtil;
import com.branezo.liveapp.http.Api;
import com.branezo.liveapp.imformation.activity.InfoDetialActivity;
import com.branezo.liveapp.live.liveroom.LiveRoomActivity;
import com.branezo.liveapp.live.viewbinder.StickerViewBinder;
import com.branezo.liveapp.score.MatchDetailActivity;
import com.branezo.liveapp.umeng.utils.UmengUtils;
import com.branezo.liveapp.utils.AppUtil;
import com.branezo.liveapp.utils.ImageUtils;
import com.branezo.liveapp.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.vise.log.ViseLog;
import com.vise.log.inner.LogcatTree;
import com.zhy.http.okhttp.OkHttpUtils;

import me.yokeyword.fragmentation.Fragmentation;

import okhttp3.OkHttpClient;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class MyApp extends Application {
    /**
     * Assigned in onCreate, so getContext returns null until onCreate has run.
     */
    private static MyApp application;
    /**
     * Null until initApp has run; getCurrentActivity reads it without a check, so it must only be
     * called after setup, while exit checks for null.
     */
    private SimpleActivityLifecycleCallbacks callBack;
    private boolean openLog = true;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public static MyApp getContext() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        MultiDex.install(this);
        // Until the user accepts the privacy terms this flag is unset and setup is skipped here.
        // WelcomeActivity then sets it and calls initApp itself, and later launches run setup from
        // this line.
        if (SharedPreferencesUtil.getInstance(this).getBoolean("key_can_init_app")) {
            initApp();
        }
    }

    /**
     * 初始化app
     */
    public void initApp() {
        initFragmentation();
        initVideoConfig();
        initViseLog();

        //初始化错误信息捕获类
        MyUncaughtExceptionHandler.getInstance().init(this);
        initUmeng();
        // The tracker created here backs getCurrentActivity, which the push click handler
        // registered in initUmeng calls whenever a notification is opened.
        initLifeCycle();
        initOkHttp();
        //表情
        EmotionKit.init(this, StickerViewBinder::new);

        // A path with an http or https scheme is loaded from the network with a placeholder
        // drawable; anything else is treated as a local file and passed to loadFileImage.
        XRichText.getInstance().setImageLoader((imagePath, imageView, position) -> {
            Log.w("加载图片", "imagePath:" + imagePath);
            if (URLUtil.isHttpUrl(imagePath) || URLUtil.isHttpsUrl(imagePath)) {
                ImageUtils.loadImage(imageView, imagePath, R.drawable.picture_image_placeholder);
            } else {
                ImageUtils.loadFileImage(imageView, imagePath);
            }
        });

        //第一次安装app读取本地的host，本地host没有保存则读取Api中的HOST
        String hostLocal = SharedPreferencesUtil.getInstance(this).getString("key_zhibo_url");
        // A saved host replaces the default in Api; a missing or empty value keeps the built-in
        // HOST.
        if (!TextUtils.isEmpty(hostLocal)) {
            Api.setHOST(hostLocal);
        }
    }

    /**
     * 初始化okhttp3.0
     */
    private void initOkHttp() {
        // A client built with default settings is shared through OkHttpUtils for all its requests.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * 初始化Activity管理类
     */
    private void initLifeCycle() {
        callBack = new SimpleActivityLifecycleCallbacks();
        registerActivityLifecycleCallbacks(callBack);
    }

    private void initVideoConfig() {
        VideoViewConfig config = VideoViewConfig.newBuilder()
                .setPlayerFactory(ExoMediaPlayerFactory.create())
                .build();
        VideoViewManager.setConfig(config);
    }

    /**
     * configAllowLog(false) switches output off, so ViseLog calls, including the push registration
     * messages below, print nothing even though the Logcat tree is planted.
     */
    private void initViseLog() {
        //日志
        ViseLog.getLogConfig()
                .configAllowLog(false)  //是否输出日志
                .configShowBorders(true) //是否排版显示
                .configFormatTag("%d{HH:mm:ss:SSS} %t %c{-5}")  //日志格式器
                .configLevel(2);				   //日志级别
        ViseLog.plant(new LogcatTree());    //添加打印日志信息到Logcat的树
    }

    private void initFragmentation() {
        Fragmentation.builder()
                .stackViewMode(Fragmentation.NONE)
                .debug(false)
                .install();
    }

    /**
     * 初始化友盟统计与推送
     */
    private void initUmeng() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", AppUtil.getChannelId(), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        /*
        设置统计模式，可选参数有：
        MobclickAgent.PageMode.AUTO
        MobclickAgent.PageMode.MANUAL
         */
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        /*
         * 设置组件化的Log开关
         * 参数: boolean 默认为false，如需查看LOG设置为true
         */
        UMConfigure.setLogEnabled(false);
        MobclickAgent.setDebugMode( true ) ;
        // 捕获未处理的异常
        MobclickAgent.setCatchUncaughtExceptions(true);


        //初始化PushAgent
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setResourcePackageName("com.branezo.liveapp");
        mPushAgent.setNotificationPlaySound(0);
        mPushAgent.setNotificationPlayLights(1);
        mPushAgent.setNotificationPlayVibrate(2);
        //通知免打扰 midnight12,0 - midnight12,0
        mPushAgent.setNoDisturbMode(0,0, 0,0);//0(默认)关闭免打扰

        // Opens a page chosen by the push's extra map: notification_type is first mapped to a
        // number, then that number picks the page. Pushes with no extras, no type, or a type that
        // UmengUtils.allowNotice rejects are ignored.
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler(){
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Log.w("Push", "dealWithCustomAction：" + msg.title + "\n" + msg.text);
                if (msg.extra == null) {
                    return;
                }
                String notificationType = msg.extra.get("notification_type");
                if (TextUtils.isEmpty(notificationType)) {
                    return;
                }
                if (!UmengUtils.allowNotice(notificationType)) {
                    return;
                }
                // Starts at -1, so an allowed type outside the four names falls through to the
                // default branch and opens the home page, the same as "main".
                int type = -1;
                switch (notificationType) {
                    case "match_detail":
                        type = 0;//比赛详情
                        break;
                    case "news":
                        type = 1;//资讯详情页
                        break;
                    case "room":
                        type = 2;//直播间详情页面
                        break;
                    case "main":
                        type = 3;//首页
                        break;
                }
                switch (type) {

                    case 0:
                        int matchId = Utils.parseInt(msg.extra.get("match_id"));
                        int matchType = Utils.parseInt(msg.extra.get("match_type"));
                        // Example: match_id "0" or match_type "3" opens nothing, while match_id
                        // "42" with match_type "1" opens match 42.
                        if (matchId != 0 && (matchType == 1 || matchType == 2)) {
                            MatchDetailActivity.enterMatchDetailActivity(context, matchId, matchType, null);
                            // A match page already in front is finished after the new one is
                            // started, so the pushed match replaces it instead of stacking.
                            if (getCurrentActivity() != null && getCurrentActivity() instanceof MatchDetailActivity) {
                                getCurrentActivity().finish();
                            }
                        }
                        break;
                    case 1:
                        int newsId = Utils.parseInt(msg.extra.get("news_id"));
                        if (newsId != 0) {
                            // With no tracked activity the start comes from the application
                            // context, which Android only allows with FLAG_ACTIVITY_NEW_TASK.
                            if (getCurrentActivity() == null) {
                                startActivity(InfoDetialActivity.getIntent(context, newsId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            } else {
                                InfoDetialActivity.enterImfoDetialActivity(getCurrentActivity(), newsId);
                            }
                        }
                        break;
                    case 2:
                        int roomId = Utils.parseInt(msg.extra.get("room_id"));
                        if (roomId != 0) {
                            if (getCurrentActivity() == null) {
                                LiveRoomActivity.startActivity(MyApp.getContext(), roomId);
                            } else {
                                LiveRoomActivity.startActivity(getCurrentActivity(), roomId);
                            }
                        }
                        break;
                    default:
                        // Covers "main" and unknown types; when MainActivity is already in front,
                        // nothing is started.
                        if (getCurrentActivity() == null) {
                            startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else if (!(getCurrentActivity() instanceof MainActivity)) {
                            getCurrentActivity().startActivity(new Intent(getCurrentActivity(), MainActivity.class));
                        }
                        break;
                }
            }
        });
        // On success the device token is saved through AppUtil; a failed registration is only
        // logged.
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                ViseLog.i("Push", "注册成功：deviceToken：-------->  " + deviceToken);
                AppUtil.saveUmengDeviceToken(deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                ViseLog.e("Push", "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });

        // Vendor push channels are registered only from the app's main process, not from any other
        // process that also creates this Application.
        if (UMUtils.isMainProgress(this)) {
            //华为通道
            HuaWeiRegister.register(this);
            //小米
            MiPushRegistar.register(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        }
    }

    public Activity getCurrentActivity() {
        return callBack.getCurrentActivity();
    }

    /**
     * 退出app
     */
    public void exit() {
        // When setup never ran only the process is killed; otherwise every tracked activity is
        // finished first.
        if (callBack != null) {
            callBack.finishAllActivity();
        }
        System.exit(0);
    }
}
