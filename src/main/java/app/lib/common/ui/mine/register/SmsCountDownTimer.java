package app.lib.common.ui.mine.register;

import android.os.CountDownTimer;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.mine.subactivity.RegisterActivity;

import app.common.core.util.ResourceUtils;

/**
 * The register send button's countdown: shows the seconds left, then gives the button back.
 */
public class SmsCountDownTimer extends CountDownTimer {

    private final RegisterActivity target;

    public SmsCountDownTimer(RegisterActivity target, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.target = target;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (target.sendSmsCode != null) {
            target.sendSmsCode.setText(ResourceUtils.getString(R.string.sms_code_countdown, (millisUntilFinished + 999) / 1000));
        }
    }

    @Override
    public void onFinish() {
        if (target.sendSmsCode != null) {
            target.sendSmsCode.setText(R.string.send_sms_code);
            target.sendSmsCode.setClickable(true);
        }
    }
}
