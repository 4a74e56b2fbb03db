/*
 * Tests the registration screen in two parts. The first checks the links in the agreement text.
 * The second runs a full sign-up against the test server, covering SMS code, password confirmation
 * and nickname checks. The controller is kept so the lifecycle can be cycled in the middle of a
 * test.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import static com.branezo.liveapp.ui.mine.subactivity.LoginActivityTest.click;
import static com.branezo.liveapp.ui.mine.subactivity.LoginActivityTest.slide;
import static com.branezo.liveapp.ui.mine.subactivity.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.ui.MainActivity;
import com.branezo.liveapp.ui.web.BaseWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.common.core.util.KeyValueStore;

public class RegisterActivityTest extends ServerTestCase {

    /**
     * Kept next to a so the same instance can be paused, stopped, restarted and resumed.
     */
    private ActivityController<RegisterActivity> controller;
    private RegisterActivity a;

    @Before
    public void open() {
        controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        a = controller.get();
    }

    @Test
    public void agreementLinksOpenTheSettingsPages() {
        // The test expects the span at index i to open urls[i] in the web page activity.
        ClickableSpan[] spans = ((Spanned) a.tvDesc.getText()).getSpans(0, a.tvDesc.length(), ClickableSpan.class);
        String[] urls = {"http://h5-staging.example/user/agreement/xy", "http://h5-staging.example/user/agreement/ys"};
        for (int i = 0; i < 2; i++) {
            spans[i].onClick(a.tvDesc);
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the activity its own click started.
            Intent web = shadowOf(a).getNextStartedActivity();
            assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(urls[i], web.getStringExtra("extra_url"));
        }
    }

    @Test
    public void registerWithNickname() {
        // A number that is already registered is refused after the slider, and the send button
        // becomes clickable again.
        a.editPhone.setText("13800000001");
        click(a.sendSmsCode);
        slide();
        waitFor(() -> "该手机号已注册".equals(toast()));
        assertTrue(a.sendSmsCode.isClickable());
        a.editPhone.setText("13900000009");
        click(a.sendSmsCode);
        // For a new number the button is disabled as soon as it is tapped, before the slider is
        // even done.
        assertFalse(a.sendSmsCode.isClickable());
        slide();
        waitFor(() -> "验证码已发送".equals(toast()));
        // Taking the activity through stop and restart is expected to reset the countdown, leaving
        // the button clickable with its original label.
        controller.pause().stop().restart().start().resume();
        assertTrue(a.sendSmsCode.isClickable());
        assertEquals(a.getString(R.string.send_sms_code), a.sendSmsCode.getText().toString());

        // The five-digit code fails first, which shows the code rule is checked before the
        // password mismatch. With the real code entered, the mismatch is reported next.
        a.editCode.setText("12345");
        a.editPassword.setText("pass1234");
        a.editConfirmPassword.setText("pass1235");
        click(a.tvRegister);
        assertEquals(a.getString(R.string.toast_invalid_sms_code), toast());
        a.editCode.setText(server.smsCode("13900000009", 1));
        click(a.tvRegister);
        assertEquals(a.getString(R.string.toast_password_not_same), toast());
        a.editConfirmPassword.setText("pass1234");
        a.editNick.setText("球迷小王");
        click(a.tvRegister);
        // A nickname that is already taken is refused by the server, and no user may be created
        // for the number.
        waitFor(() -> "昵称已被占用".equals(toast()));
        assertNull(server.user("13900000009"));
        a.editNick.setText("新球迷");
        click(a.tvRegister);
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.toast_register_success), toast());
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // On success the app opens MainActivity on page index 4, stores a token, and the server
        // saves the password and nickname.
        assertEquals(4, main.getIntExtra("extra_page_index", 0));
        assertEquals("pass1234", server.user("13900000009").get("passwd").getAsString());
        assertEquals("新球迷", server.user("13900000009").get("nickName").getAsString());
        assertNotNull(KeyValueStore.get("key_token"));
    }
}
