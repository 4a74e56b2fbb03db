/*
 * Tests the settings screen: two stored switches, showing and clearing the cache size, entries
 * that open other screens, logout, and a hidden server switch reached by five quick taps on the
 * root view. Each test builds its own SettingsActivity with open. tap clicks and drains the main
 * looper, and started reduces the next started activity to its simple class name. Stored values
 * are read straight from KeyValueStore, and server-side effects are polled with waitFor.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.ui.MainActivity;
import com.branezo.liveapp.ui.mine.MineFragment;
import com.branezo.liveapp.widget.alertDialog.BaseDialog;
import com.bumptech.glide.Glide;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import app.common.core.base.net.ApiClient;
import app.common.core.util.KeyValueStore;
import app.common.core.widget.dialog.ConfirmDialog;
import core.app.common.widget.dialog.HostInputDialog;
import core.app.common.widget.options.OptionsDialog;

public class SettingsActivityTest extends ServerTestCase {

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * replaceAll drops everything up to the last dot, so
     * ".ui.mine.subactivity.ChangePasswordActivity" becomes "ChangePasswordActivity".
     */
    private static String started(SettingsActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void switchesAreStored() {
        SettingsActivity activity = open();
        // Both switches are expected to start out on.
        assertTrue(activity.settingItemWifiAutoPlay.switchView.isChecked());
        assertTrue(activity.settingItemFloatPlay.switchView.isChecked());
        tap(activity.settingItemWifiAutoPlay.switchView);
        assertFalse(KeyValueStore.getBoolean("key_auto_play_on_wifi", true));
        assertEquals("已关闭WiFi下自动播放", ShadowToast.getTextOfLatestToast());
        // The first tap turns floating play off. Turning it back on is checked only after overlay
        // permission is granted through ShadowSettings.
        tap(activity.settingItemFloatPlay.switchView);
        assertFalse(KeyValueStore.getBoolean("key_float_player", true));
        ShadowSettings.setCanDrawOverlays(true);
        tap(activity.settingItemFloatPlay.switchView);
        assertTrue(KeyValueStore.getBoolean("key_float_player", false));
        // A new activity reads the stored value, which shows the switch state outlives the screen.
        assertFalse(open().settingItemWifiAutoPlay.switchView.isChecked());
    }

    @Test
    public void cacheSizeIsShownAndClearedOnConfirm() throws Exception {
        Glide.tearDown(); // Glide's singleton still holds the folders of an earlier test
        File cache = Glide.getPhotoCacheDir(MyApplication.instance);
        // Writes 2048 bytes to Glide's cache and 10 bytes to the gift folder. The label must read
        // "2.00KB", not about 2.01KB for 2058 bytes, so the gift file is left out of the figure,
        // yet clearing is expected to delete it.
        Files.write(new File(cache, "picture").toPath(), new byte[2048]);
        File gift = new File(MyApplication.instance.getExternalFilesDir("gift"), "1_gift.png");
        Files.write(gift.toPath(), new byte[10]);
        SettingsActivity activity = open();
        assertEquals("2.00KB", activity.settingItemCache.tvRight.getText().toString());
        tap(activity.settingItemCache);
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前缓存2.00KB，确定清除吗？", ((ConfirmDialog) dialog).tvMessage.getText().toString());
        tap(dialog.tvConfirm);
        // Clearing is polled until the label shows "0.0Byte", since it does not finish within the
        // tap.
        waitFor(() -> "0.0Byte".contentEquals(activity.settingItemCache.tvRight.getText()));
        assertFalse(gift.exists());
    }

    @Test
    public void passwordAndPageEntriesOpenTheirScreens() {
        login("13800000001");
        // Opens the main screen on page index 4 and picks the MineFragment from the attached
        // fragments. Waiting for the nickname shows the user info has loaded before the settings
        // icon is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("extra_page_index", 4)).setup().get();
        MineFragment mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = (MineFragment) f;
        }
        TextView nick = mine.tvLoginOrRegister;
        waitFor(() -> "球迷小王".contentEquals(nick.getText()));
        tap(main.findViewById(R.id.icon_setting));
        // Builds SettingsActivity from the exact intent that MainActivity started.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("修改密码", activity.settingItemPassword.tvTitle.getText().toString());
        tap(activity.settingItemPassword);
        assertEquals("ChangePasswordActivity", started(activity));
        // Each view reached by a raw resource id is tapped, and the intent it starts is checked
        // for its title and URL.
        tap(activity.findViewById(2131296790));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("用户协议", page.getStringExtra("extra_title"));
        assertTrue(page.getStringExtra("extra_url").endsWith("/user/agreement/xy"));
        tap(activity.findViewById(2131296789));
        assertEquals("隐私政策", shadowOf(activity).getNextStartedActivity().getStringExtra("extra_title"));
    }

    @Test
    public void logoutEndsTheSessionOnBothSides() {
        login("13800000001");
        String token = KeyValueStore.get("key_token");
        SettingsActivity activity = open();
        // Logout is expected to act within the tap: the toast, finishing the activity and the
        // logged-out state all happen before any wait.
        tap(activity.tvLoginOut);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertFalse(MyApplication.instance.isLoggedIn());
        ApiClient client = new ApiClient();
        // Puts the old token back just for one request, then clears it again, and polls until the
        // server rejects that token, which shows the session also ended on the server.
        waitFor(() -> {
            KeyValueStore.put("key_token", token);
            boolean ok = client.service.requestUserInfo(client.getHeaders(), new HashMap<>()).blockingFirst().isOk();
            KeyValueStore.put("key_token", null);
            return !ok;
        });
    }

    @Test
    public void fiveQuickTapsSwitchToATypedServer() {
        login("13800000001");
        SettingsActivity activity = open();
        for (String typed : new String[]{"not a server", "http://127.0.0.1:8080/"}) {
            // A 600 ms gap separates this pass's five taps from the previous pass, so they are
            // counted as a new series.
            long pause = System.currentTimeMillis() + 600; // five taps after a pause, not six
            waitFor(() -> System.currentTimeMillis() > pause);
            for (int i = 0; i < 5; i++) {
                tap(activity.llRoot);
            }
            // Advancing 100 ms lets any delayed handling of the taps run before the dialog is
            // read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            OptionsDialog options = (OptionsDialog) ShadowDialog.getLatestDialog();
            ViewGroup root = (ViewGroup) ((ViewGroup) options.findViewById(android.R.id.content)).getChildAt(0);
            // The third row of the options list is expected to open the host input dialog.
            tap(((RecyclerView) root.getChildAt(0)).getChildAt(2));
            HostInputDialog input = (HostInputDialog) ShadowDialog.getLatestDialog();
            input.editHost.setText(typed);
            if (typed.startsWith("http")) {
                // Confirming a valid host is expected to call System.exit. This SecurityManager
                // allows everything except exit, which it turns into the SecurityException that
                // assertThrows expects. It is removed in finally so the JVM can exit normally
                // afterwards.
                System.setSecurityManager(new SecurityManager() {
                    @Override
                    public void checkPermission(java.security.Permission permission) {
                    }

                    @Override
                    public void checkExit(int status) {
                        throw new SecurityException("exit");
                    }
                });
                try {
                    assertThrows(SecurityException.class, input.tvConfirm::performClick);
                } finally {
                    System.setSecurityManager(null);
                }
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                // An invalid host must leave the base URL at the test server's address.
                tap(input.tvConfirm);
                assertEquals(server.url(), KeyValueStore.get("key_base_url"));
            }
        }
        // The valid host is stored before the exit call, and the user ends up logged out.
        assertEquals("http://127.0.0.1:8080/", KeyValueStore.get("key_base_url"));
        assertFalse(MyApplication.instance.isLoggedIn());
    }
}
