/*
 * A dialog subclass whose only constructor is protected and passes a null context with theme 0.
 */
package com.branezo.liveapp.widget.alertDialog;

import androidx.appcompat.app.AppCompatDialog;

public class ObtainCoinDialog extends AppCompatDialog {
    protected ObtainCoinDialog() {
        super(null, 0);
    }
}
