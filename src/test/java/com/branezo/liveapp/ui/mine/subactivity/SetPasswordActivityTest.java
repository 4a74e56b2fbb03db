/*
 * Tests two password flows: setting a first password for an account that logged in by SMS code,
 * and changing a password only after the old one is checked. The first test performs the code
 * login directly through ApiClient. It gets a verification token, sends it encrypted in the SMS
 * request, reads the issued code from the test server and logs in. It then stores the token and
 * user info that the activity relies on. The second test uses the base class login for a user who
 * already has a password.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import static com.branezo.liveapp.ui.mine.subactivity.LoginActivityTest.click;
import static com.branezo.liveapp.ui.mine.subactivity.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.ui.MainActivity;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.common.core.base.net.ApiClient;
import app.common.core.util.KeyValueStore;
import app.live.common.util.EncryptUtils;

public class SetPasswordActivityTest extends ServerTestCase {

    @Test
    public void setPasswordAfterCodeLogin() throws Exception {
        ApiClient c = new ApiClient();
        // The SMS request carries the verification token encrypted by EncryptUtils, and its type 3
        // matches the code lookup two lines below.
        String chet = c.service.requestVerToken(c.getHeaders(), new HashMap<>()).blockingFirst().getData().getChet();
        JSONObject body = new JSONObject().put("mobile", "13800000003").put("type", 3)
                .put("chet", EncryptUtils.encrypt(chet, "YOUR_AES_KEY_16B", "YOUR_AES_IV_16B_"));
        c.service.requestSmsCode(c.getHeaders(), c.toRequestBody(body), new HashMap<>()).blockingFirst();
        String code = server.smsCode("13800000003", 3);
        // Stores the token under the key the app reads and then loads the user info, so the
        // activity opens with a logged-in user.
        KeyValueStore.put("key_token", c.login("13800000003", code, 1, null, null).blockingFirst().getData().getToken());
        MyApplication.instance.setUserInfo(c.service.requestUserInfo(c.getHeaders(), new HashMap<>()).blockingFirst().getData());

        SetPasswordActivity a = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        // "new 1" breaks the password rule, which is reported even though the confirmation field
        // is still empty.
        a.editNewPassword.setText("new 1");
        click(a.tvConfirm);
        assertEquals(a.getString(R.string.password_rule), toast());
        a.editNewPassword.setText("newpass1");
        a.editConfirmPassword.setText("newpass1");
        click(a.tvConfirm);
        waitFor(a::isFinishing);
        assertEquals("设置密码成功", toast());
        // A successful set is expected to reopen the main screen on page index 4.
        assertEquals(4, shadowOf(a).getNextStartedActivity().getIntExtra("extra_page_index", 0));
        assertEquals("newpass1", server.user("13800000003").get("passwd").getAsString());
        // Once a password exists, the settings entry is expected to read as changing the password.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("修改密码", settings.settingItemPassword.tvTitle.getText().toString());
    }

    @Test
    public void changePasswordChecksTheOldOne() {
        login("13800000001");
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        assertEquals("修改密码", a.tvTitle.getText().toString());
        a.editNewPassword.setText("newpass1");
        a.editConfirmPassword.setText("newpass1");
        click(a.tvConfirm);
        // The old password is required even when the new password and its confirmation match.
        assertEquals("旧密码不能为空", toast());
        a.editOldPassword.setText("abc12346");
        click(a.tvConfirm);
        waitFor(() -> "原密码错误".equals(toast()));
        // A wrong old password must leave the stored password unchanged.
        assertEquals("abc12345", server.user("13800000001").get("passwd").getAsString());
        a.editOldPassword.setText("abc12345");
        click(a.tvConfirm);
        waitFor(a::isFinishing);
        assertEquals("修改密码成功", toast());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("newpass1", server.user("13800000001").get("passwd").getAsString());
    }
}
