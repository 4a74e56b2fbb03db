// Stand-in for Umeng push's PushAgent (push service, not served): records the settings, registers with a
// device token it makes, and keeps the app's click handler, through which a notification click is delivered.
package com.umeng.message;

import android.content.Context;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private UmengNotificationClickHandler clickHandler;
    private String registrationId;
    boolean notificationOnForeground = true;
    int soundMode, lightsMode, vibrateMode;
    int[] noDisturbMode;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setNotificaitonOnForeground(boolean show) {
        notificationOnForeground = show;
    }

    public void setNotificationPlaySound(int mode) {
        soundMode = mode;
    }

    public void setNotificationPlayLights(int mode) {
        lightsMode = mode;
    }

    public void setNotificationPlayVibrate(int mode) {
        vibrateMode = mode;
    }

    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
        noDisturbMode = new int[]{startHour, startMinute, endHour, endMinute};
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** The handler a notification click goes to: the app's, or the default one (opens the app). */
    public UmengNotificationClickHandler getNotificationClickHandler() {
        if (clickHandler == null) {
            clickHandler = new UmengNotificationClickHandler();
        }
        return clickHandler;
    }

    public void register(IUmengRegisterCallback callback) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(context.getPackageName().hashCode());
        }
        if (callback != null) {
            callback.onSuccess(registrationId);
        }
    }

    public String getRegistrationId() {
        return registrationId;
    }
}
