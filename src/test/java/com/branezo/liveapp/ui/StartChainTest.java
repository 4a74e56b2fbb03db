/*
 * Drives app start-up end to end against the test server. The splash screen must fetch and store
 * the global config and the navigate list, stay open until its delay has passed, and then start
 * MainActivity and finish. MainActivity's pager is then built with five pages. A second case
 * checks that a user-info request refused for an unknown token still reaches the view model's
 * LiveData as a failed response that carries a message.
 */
package com.branezo.liveapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.mine.model.UserInfo;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.common.core.util.KeyValueStore;
import app.live.core.util.PrefsHelper;

public class StartChainTest extends ServerTestCase {

    @Test
    public void splashStoresConfigAndNavigatesThenOpensMain() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The config and the navigate list are stored from separate replies, so both are waited
        // for before anything is asserted; checking either one alone could race the other.
        waitFor(() -> PrefsHelper.getGlobalConfig() != null && PrefsHelper.prefs.getString("key_navigate_list", null) != null);
        assertTrue(PrefsHelper.getGlobalConfig().isShowScore());
        assertTrue(PrefsHelper.prefs.getString("key_navigate_list", null).contains("篮球"));
        // The splash must still be open at this point; the 2 seconds of looper time below carry it
        // past its delay to the MainActivity start.
        assertFalse(splash.get().isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(5, main.mViewPager.getAdapter().getCount());
    }

    @Test
    public void refusedRequestReachesTheCallersFailurePath() {
        KeyValueStore.put("key_token", "no-such-token");
        UserViewModel model = new UserViewModel();
        model.getUserInfo();
        // The token stored above is one the server does not know, so the reply is a refusal; the
        // test waits for the LiveData to hold any value and then checks that it is the failure.
        model.requestUserInfo();
        waitFor(() -> model.userInfo.getValue() != null);
        BaseResponseBean<UserInfo> response = model.userInfo.getValue();
        assertFalse(response.isOk());
        assertNotNull(response.getMsg());
    }
}
