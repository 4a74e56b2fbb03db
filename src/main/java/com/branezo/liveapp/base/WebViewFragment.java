/*
 * Shows one web page inside a fragment. The URL, the title and whether a title bar is shown all
 * come from the arguments. onCreateView picks the layout, wires the page and starts loading.
 * handleBackPressed lets the host step back through the page history before closing the screen,
 * and onDestroyView drops the web view so that back falls through afterwards.
 */
package com.branezo.liveapp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.branezo.liveapp.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import app.live.common.ui.web.BaseWebViewClient;
import app.live.common.ui.web.ProgressWebChromeClient;
import app.live.core.ui.base.BackHandler;

/**
 * A web page as a tab: arguments extra_url, extra_title and extra_show_bar (a title bar). Back
 * goes back in the page's history first.
 */
public class WebViewFragment extends Fragment implements BackHandler {

    public WebView webView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments an empty bundle stands in, so the bar stays hidden and the URL and
        // title read as null.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        boolean showBar = args.getBoolean("extra_show_bar", false);
        // Both layouts must contain web_view and pro_bar, because the lines below look them up
        // whichever layout was chosen.
        View view = inflater.inflate(showBar ? R.layout.activity_web_view : R.layout.activity_web_view_without_bar, container, false);
        webView = view.findViewById(R.id.web_view);
        // The chrome client is given the pro_bar view from the inflated layout to show load
        // progress.
        webView.setWebChromeClient(new ProgressWebChromeClient(view.findViewById(R.id.pro_bar)));
        webView.setWebViewClient(new BaseWebViewClient());
        // LOAD_NO_CACHE makes each load fetch from the network instead of reusing cached copies.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (showBar) {
            ((TextView) view.findViewById(R.id.tv_title)).setText(args.getString("extra_title"));
        }
        webView.loadUrl(args.getString("extra_url"));
        return view;
    }

    @Override
    public boolean handleBackPressed() {
        // Returns true only when a history step was taken. False tells the host to handle back
        // itself, which is also the answer once the view is destroyed.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView = null;
    }
}
