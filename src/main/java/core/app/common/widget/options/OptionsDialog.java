package core.app.common.widget.options;

import android.app.Activity;

import shared.app.core.widget.list.ListDialog;

/**
 * The list dialog of the host switcher; it may refuse to close on an outside tap.
 */
public class OptionsDialog extends ListDialog {

    public OptionsDialog(Activity activity) {
        super(activity);
    }

    public void setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }
}
