package app.live.core.widget.floating;

import android.content.Context;

import com.branezo.liveapp.R;
import com.branezo.liveapp.widget.alertDialog.BaseDialog;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import app.common.core.widget.dialog.ConfirmDialog;

/**
 * Tells why the floating player needs the draw-over-apps permission; confirm goes on to the
 * platform's setting, cancel drops the request.
 */
public class FloatWindowRationale implements Rationale<Void> {

    @Override
    public void showRationale(Context context, Void data, RequestExecutor executor) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.show();
        dialog.setTitle(R.string.float_window_title);
        dialog.setMessage(R.string.float_window_rationale);
        dialog.setOnClickListener(new BaseDialog.DialogListener() {
            @Override
            public void onCancel() {
                executor.cancel();
            }

            @Override
            public void onConfirm() {
                executor.execute();
            }
        });
        // Back or a touch outside drops the request too.
        dialog.setOnCancelListener(d -> executor.cancel());
    }
}
