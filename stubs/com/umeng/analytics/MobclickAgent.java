// Stand-in for Umeng analytics' MobclickAgent (analytics service, not served): keeps the page in front.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    static boolean catchUncaughtExceptions;
    static String resumedPage;

    public static void setCatchUncaughtExceptions(boolean enabled) {
        catchUncaughtExceptions = enabled;
    }

    public static void onResume(Context context) {
        resumedPage = context.getClass().getName();
    }

    public static void onPause(Context context) {
        resumedPage = null;
    }
}
