/*
 * Edits the user's signature in a text box capped at MAX_LENGTH characters. The caller passes the
 * current signature in the "extra_signature" extra, and initData shows it with its length. The
 * text watcher set up in initView then keeps the signature field, the save button's selected state
 * and the length counter in step with every edit. The save click in the view binding reads the
 * signature field and returns it as the activity result.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.branezo.liveapp.R;

import app.live.core.base.BaseActivity;
import app.common.core.util.ResourceUtils;

public class EditSignatureActivity extends BaseActivity {
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.edit_signature)
    public EditText editSignature;
    @BindView(R.id.tv_length)
    public TextView tvLength;

    /**
     * Serves both as the LengthFilter limit, so the box never holds more than 20 characters, and
     * as the limit shown in the counter.
     */
    final int MAX_LENGTH = 20;
    /**
     * Null when the box is empty, otherwise the raw text with spaces included; the binding's save
     * click reads it.
     */
    public String signature;

    /**
     * 启动页面
     */
    public static void start(String signatureStr, Context context, int requestCode) {
        Intent intent = new Intent(context, EditSignatureActivity.class);
        intent.putExtra("extra_signature", signatureStr);
        // Only an Activity context gets the edited signature back through onActivityResult with
        // requestCode. Any other context starts the screen in a new task and receives no result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_signature;
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public void initData() {
        signature = getIntent().getStringExtra("extra_signature");
        // Moves the cursor to the end, marks the save button selected and shows the existing
        // length, so a 7-character signature shows 7 against 20.
        if (!TextUtils.isEmpty(signature)) {
            editSignature.setText(signature);
            editSignature.setSelection(signature.length());
            tvRight.setSelected(true);
            tvLength.setText(ResourceUtils.getString(R.string.input_length, signature.length(), MAX_LENGTH));
        } else {
            tvLength.setText(ResourceUtils.getString(R.string.input_length, 0, MAX_LENGTH));
        }

    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.title_edit_signature);
        tvRight.setText(R.string.save);
        editSignature.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        editSignature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text resets the field to null, so a cleared box has nothing to save.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    signature = null;
                    tvRight.setSelected(false);
                    tvLength.setText(ResourceUtils.getString(R.string.input_length, 0, MAX_LENGTH));
                } else {
                    signature = s.toString();
                    // Only non-blank text selects the save button: three spaces leave it
                    // unselected while signature still holds them.
                    tvRight.setSelected(signature.trim().length() > 0);
                    tvLength.setText(ResourceUtils.getString(R.string.input_length, signature.length(), MAX_LENGTH));
                    // The filter stops input at 20, so this branch runs once the text is exactly
                    // 20 long. The counter shifts up to 10 pixels sideways, and
                    // CycleInterpolator(2) makes it swing back and forth twice over 500 ms.
                    if (signature.length() >= MAX_LENGTH) {
                        // 达到字数上限时抖动提示
                        Animation animation = new TranslateAnimation(0f, 10f, 0f, 0f);
                        animation.setInterpolator(new CycleInterpolator(2f));
                        animation.setDuration(500L);
                        tvLength.setAnimation(animation);
                        animation.start();
                    } else {
                        // Below the limit, any shake still running is stopped.
                        tvLength.clearAnimation();
                    }
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the counter shake so it does not go on while the screen is not visible.
        tvLength.clearAnimation();
    }
}
