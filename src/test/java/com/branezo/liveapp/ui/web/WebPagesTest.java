/*
 * Checks the web page activity and the web tab of the main page. A page opened with a title bar
 * shows its title and loads the given URL, and the back key steps back through the page's own
 * history before it finishes the activity. A page opened without the bar has no title view. The
 * main page hands the back key to its web tab first.
 */
package com.branezo.liveapp.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.base.WebViewFragment;
import com.branezo.liveapp.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class WebPagesTest extends ServerTestCase {

    @Test
    public void pageWithBarShowsTitleAndBackGoesBackInItsHistory() {
        // start is given the application context, so the intent it starts is read from the
        // application's shadow and then built into an activity by hand.
        BaseWebViewActivity.start(MyApplication.instance, server.url() + "user/agreement/xy", "用户协议", true);
        Intent intent = shadowOf(MyApplication.instance).getNextStartedActivity();
        BaseWebViewActivity activity = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // webView wraps the WebView; getView gives the real view, whose Robolectric shadow records
        // the loaded URL and every goBack call.
        ShadowWebView web = shadowOf((android.webkit.WebView) activity.webView.getView());
        assertEquals(server.url() + "user/agreement/xy", web.getLastLoadedUrl());

        // With history to return to, back calls goBack once and keeps the activity open. With none
        // left, back finishes the activity.
        web.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        BaseWebViewActivity.start(MyApplication.instance, server.url() + "user/agreement/ys", "隐私政策", false);
        BaseWebViewActivity bare = Robolectric.buildActivity(BaseWebViewActivity.class,
                shadowOf(MyApplication.instance).getNextStartedActivity()).setup().get();
        // Passing false as the last argument leaves the title bar out, so no view with the title
        // id exists at all.
        assertNull(bare.findViewById(R.id.tv_title));
    }

    @Test
    public void scoreTabShowsItsPageAndTakesBackFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(MyApplication.instance, MainActivity.class).putExtra("extra_page_index", 2)).setup().get();
        // The adapter is asked for item 2 directly to get the fragment behind the tab the intent
        // opened.
        WebViewFragment score = (WebViewFragment) main.mViewPager.getAdapter().instantiateItem(main.mViewPager, 2);
        ShadowWebView web = shadowOf((android.webkit.WebView) score.webView.getView());
        assertEquals("http://scores.example/live/hot", web.getLastLoadedUrl());
        web.setCanGoBack(true);
        // The back key goes to the activity's onKeyDown. One goBack on the tab's web view shows
        // the key was passed on to the page.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
    }
}
