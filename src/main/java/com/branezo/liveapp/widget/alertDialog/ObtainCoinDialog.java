package com.branezo.liveapp.widget.alertDialog;

import a.b.a.h_2;

/**
 * Its only constructor passes a null context and theme 0.
 */
public class ObtainCoinDialog extends h_2 {
    /**
     * Protected, so only subclasses or this package can create it.
     */
    protected ObtainCoinDialog() {
        super(null, 0);
    }
}
