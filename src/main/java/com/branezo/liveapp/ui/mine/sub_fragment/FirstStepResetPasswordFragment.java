/*
 * Collects a phone number and an SMS code as the first step of resetting a password, and hands the
 * pair to a listener once the server accepts them. Sending a code runs in stages: a slider check,
 * then startCountdown, then requestVerToken, then the verTokenResult observer calls
 * requestSmsCode, and the smsCodeResult observer toasts the reply. The binding class's next-step
 * click sends the verify request. The verifySmsCodeResult observer then clears the loading state
 * and calls verifiedListener. Two text watchers keep the next-step button's selected state in step
 * with whether both fields are filled.
 */
package com.branezo.liveapp.ui.mine.sub_fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.branezo.liveapp.R;
import com.branezo.liveapp.base.BaseFragment;
import com.branezo.liveapp.ui.mine.subactivity.ForgetPasswordActivity;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;

import common.client.main.ui.mine.fragment.ResetCountdownTimer;
import app.common.core.util.ToastUtils;
import app.common.core.util.AppUtils;

/**
 * 重置密码 1
 */
public class FirstStepResetPasswordFragment extends BaseFragment {

    /**
     * Callback for a successful verification; it receives the phone and code as read from the
     * fields when the reply arrives.
     */
    public interface ResetVerifiedListener{
        void onVerified(String phone,String code);
    }

    /**
     * Assigned from outside this class; while it is null, a successful verification produces no
     * visible effect.
     */
    public ResetVerifiedListener verifiedListener;


    /**
     * Scoped to this fragment and assigned only in observeData, so startCountdown and the
     * binding's next-step click need observeData to have run first.
     */
    public UserViewModel viewModel;


    @BindView(R.id.editPhone)
    public EditText editPhone;
    @BindView(R.id.iv_clear_phone)
    public ImageView ivClearPhone;
    @BindView(R.id.editCode)
    public EditText editCode;
    @BindView(R.id.sendSmsCode)
    public TextView sendSmsCode;
    @BindView(R.id.tv_next_step)
    public TextView tvNextStep;

    /**
     * 禁止空格
     */
    public InputFilter blockSpaceFilter = (source, start, end, dest, dstart, dend) -> {
        // Rejects an insertion only when the inserted text is exactly one space, by returning an
        // empty replacement; returning null keeps the input as typed.
        if (source.toString().equals(" ")) {
            return "";
        }
        return null;
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reset_password_first;
    }

    @Override
    public void initView() {
        // The phone is capped at 11 characters and the code at 6; the next-step click rejects
        // codes shorter than 6, so exactly 6 is the only accepted code length.
        editPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11), blockSpaceFilter});
        editCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6), blockSpaceFilter});
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the phone has text; next step is selected only
                // when the code is also non-empty, e.g. phone "138" with an empty code leaves it
                // unselected.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    ivClearPhone.setVisibility(View.VISIBLE);
                    tvNextStep.setSelected(!AppUtils.isEmpty(editCode));
                } else {
                    ivClearPhone.setVisibility(View.GONE);
                    tvNextStep.setSelected(false);
                }
            }
        });

        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    // Mirrors the phone watcher: typing the first code character selects next step
                    // only if a phone is already present.
                    tvNextStep.setSelected(!AppUtils.isEmpty(editPhone));
                } else {
                    tvNextStep.setSelected(false);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void observeData() {

        viewModel = new ViewModelProvider(this).get(UserViewModel.class);

        // Second stage of sending a code: a non-null token result supplies the phone and value
        // passed to requestSmsCode with the reset-password type, while null means the token step
        // failed.
        viewModel.getVerTokenResult().observe(this, verTokenResult -> {
            if(verTokenResult != null){
                viewModel.requestSmsCode(verTokenResult.getPhone(),verTokenResult.getChet(), UserViewModel.SmsCodeType.RESETPASSWORD);
            }else{
                ToastUtils.show(R.string.msg_error_get_sms_code);
            }
        });

        viewModel.getSmsCodeResult().observe(this, result -> {
            // A reply is readable when it is ok or carries a message; ok with data true is success
            // and moves focus to the code box, ok=false with message "m" toasts "m", and a null
            // reply or one with an empty message falls to the generic error.
            if (result != null && (result.isOk() || !TextUtils.isEmpty(result.getMsg()))) {
                if (result.isOk() && result.getData()) {
                    ToastUtils.show(R.string.msg_success_get_sms_code);
                    editCode.requestFocus();
                } else {
                    ToastUtils.show(result.getMsg());
                }
            } else {
                ToastUtils.show(R.string.msg_error_get_sms_code);
            }
        });

        // The field can be null on a fresh view model, so it is created here before observe is
        // called on it.
        if (viewModel.verifySmsCodeResult == null) {
            viewModel.verifySmsCodeResult = new MutableLiveData<>();
        }
        viewModel.verifySmsCodeResult.observe(this, result -> {
            // The reply can arrive after the fragment is detached, and returning early avoids
            // casting null. Otherwise showContent runs before any branch, clearing the loading set
            // by the next-step click on every outcome.
            if (getActivity() == null) {
                return;
            }
            ((ForgetPasswordActivity) getActivity()).mStateLayout.showContent();
            if (result != null && (result.isOk() || !TextUtils.isEmpty(result.getMsg()))) {
                if (result.isOk() && result.getData()) {
                    if(verifiedListener != null){
                        // Phone and code are read from the fields at reply time, not captured when
                        // the request was sent.
                        verifiedListener.onVerified(editPhone.getText().toString(),editCode.getText().toString());
                    }
                } else {
                    ToastUtils.show(result.getMsg());
                }
            } else {
                ToastUtils.show(R.string.error_msg_10006);
            }
        });
    }

    /**
     * Created on the first send and reused afterwards; cancelled in onDestroyView.
     */
    public CountDownTimer countDownTimer;

    public void startCountdown() {
        // Disabled before the request so further taps cannot start more sends while this one is in
        // progress.
        sendSmsCode.setClickable(false);
        if (countDownTimer == null) {
            // Passes this fragment with a 60 000 ms span and a 1 000 ms tick, which is 60 ticks;
            // lazy creation keeps a single timer instance per fragment.
            countDownTimer = new ResetCountdownTimer(this, 60 * 1000, 1000);
        }
        countDownTimer.start();

        // Starts the token request, which the verTokenResult observer turns into the actual SMS
        // request.
        viewModel.requestVerToken(editPhone.getText().toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further timer callbacks once the views are destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
