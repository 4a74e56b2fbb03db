// Stand-in for AndPermission 2.x (device permission library, not served): a runtime permission request.
// Granted when every permission is held; otherwise, after the rationale, the platform's request dialog
// (ActivityCompat.requestPermissions through the activity's result registry) decides.
package com.yanzhenjie.permission.runtime;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Boot;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PermissionRequest implements RequestExecutor {
    private final Context context;
    private final String[] permissions;
    private Rationale<List<String>> rationale = (context, data, executor) -> executor.execute();
    private Action<List<String>> granted;
    private Action<List<String>> denied;

    public PermissionRequest(Context context, String[] permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    public PermissionRequest rationale(Rationale<List<String>> rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionRequest onGranted(Action<List<String>> granted) {
        this.granted = granted;
        return this;
    }

    public PermissionRequest onDenied(Action<List<String>> denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        if (AndPermission.hasPermissions(context, permissions)) {
            callback(new ArrayList<>());
        } else {
            rationale.showRationale(context, Arrays.asList(permissions), this);
        }
    }

    @Override
    public void execute() {
        ComponentActivity activity = Boot.findActivity(context);
        // With no ComponentActivity behind the context, this stub reports every permission as
        // denied. AndPermission itself runs requests through its own bridge activity, so any
        // context can start one.
        if (activity == null) {
            callback(Arrays.asList(permissions));
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("runtime#" + System.nanoTime(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    List<String> deniedList = new ArrayList<>();
                    for (String permission : permissions) {
                        if (!Boolean.TRUE.equals(result.get(permission))) {
                            deniedList.add(permission);
                        }
                    }
                    callback(deniedList);
                });
        launcher[0].launch(permissions);
    }

    @Override
    public void cancel() {
        callback(Arrays.asList(permissions));
    }

    /** onGranted gets every permission asked for; onDenied those that were refused. */
    private void callback(List<String> deniedList) {
        if (deniedList.isEmpty()) {
            if (granted != null) granted.onAction(Arrays.asList(permissions));
        } else if (denied != null) {
            denied.onAction(deniedList);
        }
    }
}
