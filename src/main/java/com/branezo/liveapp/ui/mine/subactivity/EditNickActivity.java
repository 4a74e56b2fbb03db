/*
 * Lets the user edit a nickname that arrives as the "extra_nick" extra and is shown in an EditText
 * limited to 20 characters. A text watcher keeps the nick field in step with the input and updates
 * a length counter that reads against 20. It marks the save button selected when the text is not
 * blank and shakes the counter at the limit. The save and clear clicks live in the binding class,
 * which reads nick, so nick must reflect the latest text when save is pressed. The shake
 * animations are cleared in onStop.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.branezo.liveapp.R;

import app.live.core.base.BaseActivity;
import app.common.core.util.ResourceUtils;

public class EditNickActivity extends BaseActivity {
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.edit_nick)
    public EditText editNick;
    @BindView(R.id.tv_length)
    public TextView tvLength;
    @BindView(R.id.tv_tips_format)
    public TextView tvTipsFormat;
    @BindView(R.id.tv_tips_rule)
    public TextView tvTipsRule;

    /**
     * Holds the raw text including spaces, or null when the field is empty; the save handler in
     * the binding validates and returns it.
     */
    public String nick;

    /**
     * Only an Activity context can receive a result; otherwise the screen starts in a new task,
     * requestCode is not used and no result comes back.
     */
    public static void start(String nick, Context context, int requestCode) {
        Intent intent = new Intent(context, EditNickActivity.class);
        intent.putExtra("extra_nick", nick);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void initData() {
        nick = getIntent().getStringExtra("extra_nick");
        if (!TextUtils.isEmpty(nick)) {
            editNick.setText(nick);
            editNick.setSelection(nick.length());
            tvRight.setSelected(true);
            // The counter is formatted with the current length and the limit, for example 7 and
            // 20.
            tvLength.setText(ResourceUtils.getString(R.string.nick_must_be_5_20_digits_length, nick.length(), 20));
        } else {
            tvLength.setText(ResourceUtils.getString(R.string.nick_must_be_5_20_digits_length, 0, 20));
        }
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.nick_name);
        tvRight.setText(R.string.save);
        SpannableStringBuilder builder = new SpannableStringBuilder(ResourceUtils.getString(R.string.nick_must_be_5_20_digits_length_rule));
        // Only the first character of the rule text, span 0 to 1, is given the foreground color.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F00707")), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvTipsRule.setText(builder);
        // The filter's 20 matches the limit passed to every counter update, so the count cannot
        // exceed it.
        editNick.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        editNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // nick keeps untrimmed text, but save is only marked selected when it is not
                // blank: three spaces give a counter of 3 and save unselected.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    nick = s.toString();
                    tvRight.setSelected(nick.trim().length() > 0);
                    tvLength.setText(ResourceUtils.getString(R.string.nick_must_be_5_20_digits_length, nick.length(), 20));
                    // The filter caps the text at 20, so this fires exactly at the limit and moves
                    // the counter 10 pixels back and forth for 2 cycles over 500 ms.
                    if (nick.length() >= 20) {
                        // shake the length counter once the limit is reached
                        Animation animation = new TranslateAnimation(0, 10f, 0, 0);
                        animation.setInterpolator(new CycleInterpolator(2));
                        animation.setDuration(500);
                        tvLength.setAnimation(animation);
                        animation.start();
                    } else {
                        tvLength.clearAnimation();
                    }
                } else {
                    // nick becomes null so that the save handler's empty check sends it to the
                    // "cannot be empty" toast.
                    nick = null;
                    tvRight.setSelected(false);
                    tvLength.setText(ResourceUtils.getString(R.string.nick_must_be_5_20_digits_length, 0, 20));
                }
            }
        });
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_nick;
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    /**
     * Stopping cancels any running shake on the counter and the format tip.
     */
    @Override
    public void onStop() {
        super.onStop();
        tvLength.clearAnimation();
        tvTipsFormat.clearAnimation();
    }
}
