package com.branezo.liveapp.widget.alertDialog;

import android.app.Activity;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatDialog;

import com.branezo.liveapp.R;

/**
 * The slider check shown before an SMS code is sent: dragging the slider to the end passes it,
 * calls the listener once and closes the dialog; letting go earlier puts the slider back.
 */
public class SliderVerifyDialog extends AppCompatDialog {

    public interface OnVerifyListener {
        void onVerified();
    }

    private OnVerifyListener onVerifyListener;
    private boolean verified;

    public SliderVerifyDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_slider_verify);
        SeekBar slider = findViewById(R.id.slider);
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == seekBar.getMax() && !verified) {
                    verified = true;
                    if (onVerifyListener != null) {
                        onVerifyListener.onVerified();
                    }
                    dismiss();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!verified) {
                    seekBar.setProgress(0);
                }
            }
        });
    }

    public void setOnVerifyListener(OnVerifyListener onVerifyListener) {
        this.onVerifyListener = onVerifyListener;
    }
}
