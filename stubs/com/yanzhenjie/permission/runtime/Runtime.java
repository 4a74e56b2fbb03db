// Stand-in for AndPermission 2.x (device permission library, not served): runtime permission requests.
package com.yanzhenjie.permission.runtime;

import android.content.Context;

public class Runtime {
    private final Context context;

    public Runtime(Context context) {
        this.context = context;
    }

    public PermissionRequest permission(String... permissions) {
        return new PermissionRequest(context, permissions);
    }
}
