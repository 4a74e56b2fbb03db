/*
 * Builds a single-line URI input as the dialog's content. On confirm it runs BaseDialog's own
 * confirm handling first. Then, if a listener is set, it passes the typed text with surrounding
 * whitespace trimmed.
 */
package core.app.common.widget.dialog;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.branezo.liveapp.R;
import com.branezo.liveapp.widget.alertDialog.BaseDialog;

/**
 * Asks for a server address; confirm hands the trimmed text to onConfirmListener.
 */
public class HostInputDialog extends BaseDialog {

    public EditText editHost;
    public OnConfirmListener onConfirmListener;

    public HostInputDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createContentView() {
        editHost = new EditText(getContext());
        editHost.setSingleLine(true);
        editHost.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
        editHost.setHint(R.string.host_input_hint);
        return editHost;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        // With no listener set, the typed text is dropped.
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm(editHost.getText().toString().trim());
        }
    }

    public interface OnConfirmListener {
        void onConfirm(String host);
    }
}
