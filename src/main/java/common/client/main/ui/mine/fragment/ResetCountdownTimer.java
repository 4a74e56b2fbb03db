/*
 * Ties SmsCountDownTimer to the first reset-password step's send button. It passes a supplier of
 * target.sendSmsCode along with the given duration and tick interval.
 */
package common.client.main.ui.mine.fragment;

import com.branezo.liveapp.ui.mine.sub_fragment.FirstStepResetPasswordFragment;

import app.lib.common.ui.mine.register.SmsCountDownTimer;

/**
 * The reset step 1 send button's countdown.
 */
public class ResetCountdownTimer extends SmsCountDownTimer {

    public ResetCountdownTimer(FirstStepResetPasswordFragment target, long millisInFuture, long countDownInterval) {
        super(() -> target.sendSmsCode, millisInFuture, countDownInterval);
    }
}
