// Stand-in for AndPermission 2.x (device permission library, not served): the request kinds for one context.
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.activity.ComponentActivity;

import com.yanzhenjie.permission.overlay.OverlayRequest;
import com.yanzhenjie.permission.runtime.Runtime;

public class Boot {
    private final Context context;

    public Boot(Context context) {
        this.context = context;
    }

    public OverlayRequest overlay() {
        return new OverlayRequest(context);
    }

    public Runtime runtime() {
        return new Runtime(context);
    }

    /** The activity behind a context (a dialog's context wraps it), whose result registry runs the request. */
    public static ComponentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof ComponentActivity) {
                return (ComponentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
