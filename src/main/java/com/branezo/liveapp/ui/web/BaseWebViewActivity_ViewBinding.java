/*
 * Binds the web activity's two views. The constructor finds web_view and pro_bar in the given root
 * view and stores them in the activity's fields, failing if either view is missing or has the
 * wrong type.
 */
package com.branezo.liveapp.ui.web;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.branezo.liveapp.R;
import com.tencent.smtt.sdk.WebView;

public class BaseWebViewActivity_ViewBinding implements Unbinder {
    public BaseWebViewActivity target;

    public BaseWebViewActivity_ViewBinding(BaseWebViewActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pro_bar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        BaseWebViewActivity target = this.target;
        // unbind can run only once: it clears target, so a second call throws instead of nulling
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.mProgressBar = null;
    }
}
