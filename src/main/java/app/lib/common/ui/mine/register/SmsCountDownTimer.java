package app.lib.common.ui.mine.register;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.mine.subactivity.RegisterActivity;

import java.util.function.Supplier;

import app.common.core.util.ResourceUtils;

/**
 * A send-code button's countdown: shows the seconds left, then gives the button back. The button
 * is read at each tick, so a rebuilt view gets the count.
 */
public class SmsCountDownTimer extends CountDownTimer {

    private final Supplier<TextView> button;

    public SmsCountDownTimer(RegisterActivity target, long millisInFuture, long countDownInterval) {
        this(() -> target.sendSmsCode, millisInFuture, countDownInterval);
    }

    protected SmsCountDownTimer(Supplier<TextView> button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (button.get() != null) {
            button.get().setText(ResourceUtils.getString(R.string.sms_code_countdown, (millisUntilFinished + 999) / 1000));
        }
    }

    @Override
    public void onFinish() {
        if (button.get() != null) {
            button.get().setText(R.string.send_sms_code);
            button.get().setClickable(true);
        }
    }
}
