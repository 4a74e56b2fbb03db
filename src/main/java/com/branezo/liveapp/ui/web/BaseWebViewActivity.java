/*
 * Shows a URL passed in the intent in a web view, with or without a title bar. start packs the
 * url, title and bar choice as extras, and onCreate reads the bar choice first so the layout
 * matches it. initView wires the progress bar, zoom and, without a bar, a corner tap that closes
 * the page; initData then sets the title and loads the URL. Back steps through the page history
 * before leaving the activity.
 */
package com.branezo.liveapp.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.branezo.liveapp.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import app.live.core.base.BaseActivity;
import app.live.common.ui.web.BaseWebViewClient;
import app.live.common.ui.web.ProgressWebChromeClient;

/**
 * 通用的WebActivity
 */

public class BaseWebViewActivity extends BaseActivity {

    @BindView(R.id.web_view)
    public WebView webView;
    @BindView(R.id.pro_bar)
    public ProgressBar mProgressBar;
    public String url, title;// html的url地址，标题
    public boolean showBar;      //是否显示topbar
    public float touchStartX = 0, touchStartY = 0;

    /**
     * A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK is
     * added in that case, as Android requires.
     */
    public static void start(Context context, String url, String title, boolean showBar) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_show_bar", showBar);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        // showBar must be set before super.onCreate, since getLayoutId picks the layout from it;
        // without the extra it defaults to true, not to the field's false.
        if (getIntent() != null) {
            showBar = getIntent().getBooleanExtra("extra_show_bar", true);
        }
        super.onCreate(savedInstance);
    }

    @Override
    public int getLayoutId() {
        return showBar ? R.layout.activity_web_view : R.layout.activity_web_view_without_bar;
    }

    @Override
    public boolean hasTranslucentBar() {
        return true;
    }

    @Override
    public int getTitleBarId() {
        return -1;
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            url = getIntent().getStringExtra("extra_url");
            title = getIntent().getStringExtra("extra_title");
            // tvTitle comes from the base class and is only touched when the bar layout is in use
            // and a title was passed.
            if (showBar && tvTitle != null && title != null) {
                tvTitle.setText(title);
            }
            webView.loadUrl(url);
        }
    }

    @Override
    public void initView() {
        webView.setWebChromeClient(new ProgressWebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                if (mProgressBar == null) {
                    return;
                }
                // At 100 the load is done and the bar is hidden rather than filled to the end.
                if (newProgress >= 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
        webView.setWebViewClient(new BaseWebViewClient());
        WebSettings settings = webView.getSettings();
        // Pages are always fetched from the network; pinch zoom is on while the on-screen zoom
        // buttons stay hidden.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        if (!showBar) {
            // without a bar, a tap starting in the top-left corner closes the page
            webView.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartX = event.getX();
                        touchStartY = event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        // Only the press point is tested, not the release point: both coordinates
                        // must be under 120 pixels from the view's top-left, e.g. a press at (40,
                        // 90) closes the page on release, while one at (40, 200) does not.
                        if (touchStartX < 120 && touchStartY < 120) {
                            finish();
                        }
                        break;
                }
                // Returning false lets the web view still handle every touch, so a link in the
                // corner also receives the tap.
                return false;
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the activity only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            this.finish();
        }
    }
}
