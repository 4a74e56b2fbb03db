/*
 * Ties SmsCountDownTimer to the code-login fragment's send button. It passes a supplier of
 * target.sendSmsCode along with the given duration and tick interval.
 */
package common.client.main.ui.mine.fragment;

import com.branezo.liveapp.ui.mine.sub_fragment.LoginByCodeFragment;

import app.lib.common.ui.mine.register.SmsCountDownTimer;

/**
 * The code-login send button's countdown.
 */
public class LoginCountdownTimer extends SmsCountDownTimer {

    public LoginCountdownTimer(LoginByCodeFragment target, long millisInFuture, long countDownInterval) {
        super(() -> target.sendSmsCode, millisInFuture, countDownInterval);
    }
}
