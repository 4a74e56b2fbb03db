/*
 * Exercises the login screen's two tabs, password login and SMS-code login, through real view
 * clicks against the test server. It also holds the static click, toast, find and slide helpers
 * that other activity tests in this package import. Checks that fail before any request are
 * asserted right after click. Checks that need a server reply are polled with waitFor. A
 * successful login is confirmed through the stored token, the application's user info and its last
 * active time.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.ui.mine.sub_fragment.LoginByCodeFragment;
import com.branezo.liveapp.ui.mine.sub_fragment.LoginByPasswordFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.core.util.KeyValueStore;
import app.live.core.base.LiveRoomPagerAdapter;

public class LoginActivityTest extends ServerTestCase {

    /**
     * Rebuilt by open before each test, so no test sees another's screen state.
     */
    private LoginActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Reaches into the pager adapter's fragment list, where the tests use index 0 as the password
     * tab and index 1 as the code tab. The cast is unchecked, so a wrong type only fails at the
     * caller's assignment.
     */
    private <T> T page(int i) {
        return (T) ((LiveRoomPagerAdapter) activity.mViewPager.getAdapter()).fragments.get(i);
    }

    /**
     * performClick can queue work on the main looper; idling the looper runs that work so toasts
     * and view changes are visible to the next assertion. Replies from the network are not covered
     * by this and still need waitFor.
     */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the text of the most recent toast Robolectric recorded, so a check only holds if no
     * later toast replaced it.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly,
     * returning null when nothing matches. Because the instanceof check sits in the loop
     * condition, a plain view that is not a ViewGroup ends the search at once.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Assumes the latest dialog is the slider check; setting its SeekBar to 100 completes the
     * slide.
     */
    static void slide() {
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.slider)).setProgress(100);
    }

    @Test
    public void tabsSharePhone() {
        LoginByPasswordFragment password = page(0);
        LoginByCodeFragment code = page(1);
        // The two tabs mirror each other's phone field, and idling lets the text watcher's copy
        // land before the other tab is read.
        password.editPhone.setText("13800000001");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13800000001", code.editPhone.getText().toString());
        // A ten-digit number is mirrored as well, so syncing does not wait for a complete valid
        // number.
        code.editPhone.setText("1380000000");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1380000000", password.editPhone.getText().toString());
        // The code tab is found by its visible label inside the indicator.
        click(find(activity.mIndicator, activity.getString(R.string.tab_login_code)));
        assertEquals(1, activity.mViewPager.getCurrentItem());
    }

    @Test
    public void passwordLogin() {
        LoginByPasswordFragment f = page(0);
        // Local checks run in order: empty phone, phone format, empty password, password rule,
        // agreement, and only then the server. For example "23800000001" fails the format check
        // while "13800000001" passes it.
        click(f.tvLogin);
        assertEquals("手机号不能为空", toast());
        f.editPhone.setText("23800000001");
        click(f.tvLogin);
        assertEquals(activity.getString(R.string.toast_invalid_phone), toast());
        f.editPhone.setText("13800000001");
        click(f.tvLogin);
        assertEquals("密码不能为空", toast());
        f.editPassword.setText("abc");
        click(f.tvLogin);
        assertEquals(activity.getString(R.string.password_rule), toast());
        f.editPassword.setText("abc12346");
        // One tap on tvDesc makes login stop at the agreement toast, and a second tap lets it
        // through again, so the tap toggles acceptance.
        click(f.tvDesc);
        click(f.tvLogin);
        assertEquals(activity.getString(R.string.toast_agreement), toast());
        click(f.tvDesc);
        click(f.tvLogin);
        waitFor(() -> "手机号或密码错误".equals(toast()));
        // A rejected login must not leave a token behind.
        assertNull(KeyValueStore.get("key_token"));
        f.editPassword.setText("abc12345");
        click(f.tvLogin);
        waitFor(() -> activity.isFinishing());
        assertEquals(activity.getString(R.string.toast_login_success), toast());
        assertNotNull(KeyValueStore.get("key_token"));
        // The logged-in user id must equal the id the server holds for that number.
        assertEquals(server.user("13800000001").get("id").getAsLong(), MyApplication.instance.userInfo.getId());
        assertTrue(KeyValueStore.get("key_user_info").contains("\"id\""));
        assertTrue(MyApplication.instance.lastActiveTime > 0);
    }

    @Test
    public void codeLogin() {
        LoginByCodeFragment f = page(1);
        // Makes the code tab the current page before its button is used.
        activity.mViewPager.setCurrentItem(1);
        click(f.tvLogin);
        assertEquals("手机号不能为空", toast());
        f.editPhone.setText("13800000003");
        // A five-digit code is rejected by the local format check before any request is sent.
        f.editCode.setText("12345");
        click(f.tvLogin);
        assertEquals(activity.getString(R.string.msg_paycode_not_rule), toast());
        click(f.sendSmsCode);
        slide();
        // Completing the slider closes its dialog and disables the send button straight away,
        // before the server has answered.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(f.sendSmsCode.isClickable());
        waitFor(() -> "验证码已发送".equals(toast()));
        // Advancing the clock 10 s shows the countdown label. The 60 s advance at the end lets the
        // countdown finish and makes the button clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(f.sendSmsCode.getText().toString().endsWith("秒后重新获取"));
        // Types a code that cannot be the issued one, using the same "000000" or "000001" choice
        // as the reset test.
        f.editCode.setText("000000".equals(server.smsCode("13800000003", 3)) ? "000001" : "000000");
        click(f.tvLogin);
        waitFor(() -> "验证码错误".equals(toast()));
        f.editCode.setText(server.smsCode("13800000003", 3));
        click(f.tvLogin);
        waitFor(() -> activity.isFinishing());
        assertNotNull(KeyValueStore.get("key_token"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(f.sendSmsCode.isClickable());
    }
}
