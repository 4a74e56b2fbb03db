/*
 * Drives the three-page password reset screen end to end against the test server: page one checks
 * the phone's SMS code, page two takes the new password, and page three leads back to login. The
 * click, slide and toast helpers come from LoginActivityTest. Server-backed results are awaited
 * with waitFor, because click only drains the main looper and does not wait for network replies.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import static com.branezo.liveapp.ui.mine.subactivity.LoginActivityTest.click;
import static com.branezo.liveapp.ui.mine.subactivity.LoginActivityTest.slide;
import static com.branezo.liveapp.ui.mine.subactivity.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.ui.mine.sub_fragment.FirstStepResetPasswordFragment;
import com.branezo.liveapp.ui.mine.sub_fragment.SecondStepResetPasswordFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ForgetPasswordActivityTest extends ServerTestCase {

    @Test
    public void resetPasswordInThreeSteps() {
        ForgetPasswordActivity a = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        FirstStepResetPasswordFragment first = a.firstStepFragment;
        first.editPhone.setText("13800000002");
        click(first.sendSmsCode);
        // The send button first opens a slider dialog, and the SMS request only goes out once the
        // slider is pushed to full progress.
        slide();
        waitFor(() -> "验证码已发送".equals(toast()));
        String code = server.smsCode("13800000002", 2);
        // Picks a code that always differs from the real one: if the server issued "000000" the
        // test types "000001", otherwise it types "000000".
        first.editCode.setText(code.equals("000000") ? "000001" : "000000");
        click(first.tvNextStep);
        waitFor(() -> "验证码错误".equals(toast()));
        assertEquals(0, a.viewPager.getCurrentItem());
        first.editCode.setText(code);
        click(first.tvNextStep);
        waitFor(() -> a.viewPager.getCurrentItem() == 1);
        assertTrue(a.tvSecondStep.isSelected());
        // Back on page two is expected to return to page one and clear the step-two highlight
        // rather than close the activity.
        a.onBackPressed();
        assertEquals(0, a.viewPager.getCurrentItem());
        assertFalse(a.tvSecondStep.isSelected());
        click(first.tvNextStep);
        waitFor(() -> a.viewPager.getCurrentItem() == 1);

        SecondStepResetPasswordFragment second = a.secondStepFragment;
        second.editPassword.setText("newpass1");
        second.editConfirmPassword.setText("newpass2");
        // The password mismatch is caught without a server call, so the toast is asserted right
        // after the click with no wait.
        click(second.tvNextStep);
        assertEquals(a.getString(R.string.toast_password_not_same), toast());
        second.editConfirmPassword.setText("newpass1");
        click(second.tvNextStep);
        waitFor(() -> a.viewPager.getCurrentItem() == 2);
        assertTrue(a.tvThirdStep.isSelected());
        assertEquals("newpass1", server.user("13800000002").get("passwd").getAsString());
        a.onBackPressed();
        assertEquals(1, a.viewPager.getCurrentItem());
        assertFalse(a.tvThirdStep.isSelected());
        // Submitting page two again after the reset has succeeded is expected to fail with the
        // wrong-code toast.
        click(second.tvNextStep);
        waitFor(() -> "验证码错误".equals(toast()));
        // The back-to-login button on page three is expected to finish the whole activity.
        click(a.thirdStepFragment.getView().findViewById(R.id.tv_back_login));
        assertTrue(a.isFinishing());
    }
}
