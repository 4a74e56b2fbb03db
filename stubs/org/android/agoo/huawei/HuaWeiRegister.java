// Stand-in for Umeng's Huawei push channel registrar (vendor push service, not served): records the call.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {
    static boolean registered;

    public static void register(Context context) {
        registered = true;
    }
}
