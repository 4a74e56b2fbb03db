package com.branezo.liveapp.widget.gift;

import com.branezo.liveapp.widget.GiftInputLayout;
import com.branezo.liveapp.widget.alertDialog.BaseDialog;

/**
 * The gold-short dialog of the gift panel: confirm goes where gold is earned (the send listener's
 * onSendClick), cancel just closes.
 */
public class ConfirmClickListener implements BaseDialog.DialogListener {
    private final GiftInputLayout layout;

    public ConfirmClickListener(GiftInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        if (layout.sendListener != null) {
            layout.sendListener.onSendClick();
        }
    }
}
