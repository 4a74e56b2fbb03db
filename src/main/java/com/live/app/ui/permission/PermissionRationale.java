package com.live.app.ui.permission;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.branezo.liveapp.R;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * Explains why the storage permissions are asked for, then goes on with the request or drops it.
 */
public class PermissionRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.permission_storage_rationale)
                .setPositiveButton(R.string.permission_continue, (dialog, which) -> executor.execute())
                .setNegativeButton(R.string.permission_cancel, (dialog, which) -> executor.cancel())
                .setCancelable(false)
                .show();
    }
}
