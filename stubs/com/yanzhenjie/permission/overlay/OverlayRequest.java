// Stand-in for AndPermission 2.x (device permission library, not served): the draw-over-apps request.
// Granted when Settings.canDrawOverlays; otherwise, after the rationale, the platform's overlay setting
// is opened and its answer read on return.
package com.yanzhenjie.permission.overlay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.Boot;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

public class OverlayRequest implements RequestExecutor {
    private final Context context;
    private Rationale<Void> rationale = (context, data, executor) -> executor.execute();
    private Action<Void> granted;
    private Action<Void> denied;

    public OverlayRequest(Context context) {
        this.context = context;
    }

    public OverlayRequest rationale(Rationale<Void> rationale) {
        this.rationale = rationale;
        return this;
    }

    public OverlayRequest onGranted(Action<Void> granted) {
        this.granted = granted;
        return this;
    }

    public OverlayRequest onDenied(Action<Void> denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        if (Settings.canDrawOverlays(context)) {
            callback(true);
        } else {
            rationale.showRationale(context, null, this);
        }
    }

    @Override
    public void execute() {
        ComponentActivity activity = Boot.findActivity(context);
        // With no ComponentActivity behind the context, this stub reports denied. AndPermission
        // itself runs requests through its own bridge activity, so any context can start one.
        if (activity == null) {
            callback(false);
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("overlay#" + System.nanoTime(),
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher[0].unregister();
                    callback(Settings.canDrawOverlays(context));
                });
        launcher[0].launch(intent);
    }

    @Override
    public void cancel() {
        callback(false);
    }

    private void callback(boolean isGranted) {
        Action<Void> action = isGranted ? granted : denied;
        if (action != null) {
            action.onAction(null);
        }
    }
}
