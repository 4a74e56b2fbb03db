/*
 * Logs a user in, taps the logout entry on the settings page, and checks every place the session
 * must end. The page must finish with a toast, the stored token and user info must be cleared, and
 * the application must report no login. The server must also refuse the old token. A settings page
 * built afterwards must hide logout and password, and the main page's mine tab must show its login
 * prompt again.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import static com.branezo.liveapp.ui.mine.subactivity.LoginActivityTest.click;
import static com.branezo.liveapp.ui.mine.subactivity.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.ui.MainActivity;
import com.branezo.liveapp.ui.mine.MineFragment;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.common.core.base.net.ApiClient;
import app.common.core.util.KeyValueStore;

public class SettingsLogoutTest extends ServerTestCase {

    @Test
    public void logoutEndsTheSessionEverywhere() {
        login("13800000001");
        // The token is kept before logging out so the server can be asked with it directly
        // afterwards. This shows the session ended there and not only on the device.
        String token = KeyValueStore.get("key_token");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.tvLoginOut.getVisibility());
        click(settings.tvLoginOut);
        assertTrue(settings.isFinishing());
        assertEquals("已退出登录", toast());
        assertNull(KeyValueStore.get("key_token"));
        assertNull(KeyValueStore.get("key_user_info"));
        assertFalse(MyApplication.instance.isLoggedIn());
        ApiClient c = new ApiClient();
        Map<String, Object> headers = Map.of("token", token);
        // Waits until a user-info call carrying only the old token no longer comes back ok.
        waitFor(() -> !c.service.requestUserInfo(headers, new HashMap<>()).blockingFirst().isOk());

        // A fresh settings page reads the logged-out state, so both account-only entries are gone
        // rather than merely disabled.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.GONE, settings.tvLoginOut.getVisibility());
        assertEquals(View.GONE, settings.settingItemPassword.getVisibility());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("extra_page_index", 4)).setup().get();
        waitFor(() -> true);
        // The fragment is found by its type among those the main page attached, so the check does
        // not depend on which tab position holds it.
        Fragment mine = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment).findFirst().get();
        assertEquals("登录/注册", ((MineFragment) mine).tvLoginOrRegister.getText().toString());
    }
}
