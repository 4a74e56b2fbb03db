// Stand-in for Umeng's Xiaomi push channel registrar (vendor push service, not served): records the app id.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    static String appId;

    public static void register(Context context, String appId, String appKey) {
        MiPushRegistar.appId = appId;
    }
}
