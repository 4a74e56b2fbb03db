package app.common.core.widget.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.branezo.liveapp.widget.alertDialog.BaseDialog;

/**
 * A dialog with a title, a message, cancel and confirm. Title and message may be set before or
 * after show().
 */
public class ConfirmDialog extends BaseDialog {

    public TextView tvMessage;

    private int titleId;
    private int messageId;

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        tvMessage = new TextView(getContext());
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvMessage.setTextColor(0xFF333333);
        int padding = (int) (20 * getContext().getResources().getDisplayMetrics().density);
        tvMessage.setPadding(padding, padding, padding, padding);
        refresh();
        return tvMessage;
    }

    @Override
    public void setTitle(int titleId) {
        this.titleId = titleId;
        super.setTitle(titleId);
    }

    public void setMessage(int messageId) {
        this.messageId = messageId;
        refresh();
    }

    /** Puts the stored title and message into the views, once they are bound. */
    public void refresh() {
        if (tvTitle != null && titleId != 0) {
            tvTitle.setText(titleId);
        }
        if (tvMessage != null && messageId != 0) {
            tvMessage.setText(messageId);
        }
    }

}
