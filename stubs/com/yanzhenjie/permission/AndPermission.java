// Stand-in for AndPermission 2.x (device permission library, not served): plain; it answers from the
// platform and opens the platform's own request.
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class AndPermission {

    public static Boot with(Context context) {
        return new Boot(context);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
