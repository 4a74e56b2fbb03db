package lib.core.common.ui.widget;

import android.app.Activity;

import app.core.common.widget.dialog.ContactMethodDialog;

/**
 * The bottom list of image sources (gallery, camera); ImagePickerBinder rows hand on the pick.
 */
public class ImagePickerDialog extends ContactMethodDialog {

    public ImagePickerDialog(Activity activity) {
        super(activity);
    }

    public void setTitleVisible(boolean visible) {
        setShowTitle(visible);
    }
}
