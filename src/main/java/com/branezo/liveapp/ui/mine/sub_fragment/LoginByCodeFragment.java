/*
 * Signs a user in with a phone number and an SMS code. Sending a code follows a staged chain with
 * the LOGIN type: a slider check, startCountdown, requestVerToken, then the verTokenResult
 * observer calls requestSmsCode. An activity-scoped LoginSharedViewModel carries the phone in both
 * directions: every edit is pushed to phoneInput, and values on phoneData are written into the
 * field unless they already match. The binding's login click sends the request. On success, the
 * loginResult observer clears loading, stores the token, sets a UserInfo holding the user id,
 * records the active time and finishes the activity.
 */
package com.branezo.liveapp.ui.mine.sub_fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.base.BaseFragment;
import com.branezo.liveapp.ui.mine.model.UserInfo;
import com.branezo.liveapp.ui.mine.subactivity.LoginActivity;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;

import common.client.main.ui.mine.fragment.LoginCountdownTimer;
import app.common.core.ui.user.span.UserAgreementSpan;
import app.common.core.ui.user.span.PrivacyPolicySpan;
import app.common.core.ui.user.account.LoginSharedViewModel;
import app.common.core.util.KeyValueStore;
import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;
import app.common.core.util.AppUtils;

import java.util.Objects;

/**
 * 验证码登录
 */
public class LoginByCodeFragment extends BaseFragment {
    /**
     * Fragment-scoped; assigned in observeData and read by startCountdown and by the binding's
     * login click.
     */
    public UserViewModel viewModel;

    /**
     * Activity-scoped, so every fragment of the same activity shares its phone data. The phone
     * watcher dereferences it without a null check, so observeData must run before the first phone
     * edit.
     */
    public LoginSharedViewModel loginViewModel;

    @BindView(R.id.editPhone)
    public EditText editPhone;
    @BindView(R.id.iv_clear_phone)
    public ImageView ivClear;
    @BindView(R.id.editCode)
    public EditText editCode;
    @BindView(R.id.sendSmsCode)
    public TextView sendSmsCode;
    @BindView(R.id.tv_login)
    public TextView tvLogin;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;

    /**
     * 禁止空格
     */
    public InputFilter blockSpaceFilter = (source, start, end, dest, dstart, dend) -> {
        // Rejects only an insertion that is exactly one space, by returning an empty replacement;
        // null keeps the input.
        if (source.toString().equals(" ")) {
            return "";
        }
        return null;
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_code;
    }

    @Override
    public void initView() {
        // The phone is capped at 11 characters and the code at 6, and the login click also rejects
        // codes shorter than 6.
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
                // Login is selected only when both fields are non-empty, while the clear icon
                // tracks the phone alone.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    ivClear.setVisibility(View.VISIBLE);
                    tvLogin.setSelected(!AppUtils.isEmpty(editCode));
                } else {
                    ivClear.setVisibility(View.GONE);
                    tvLogin.setSelected(false);
                }

                // 监听手机号输入
                if (loginViewModel.phoneInput == null) {
                    loginViewModel.phoneInput = new MutableLiveData<>();
                }
                // Every phone edit, including a clear, is published; setValue requires the main
                // thread, which text-change callbacks run on.
                loginViewModel.phoneInput.setValue(editPhone.getText().toString());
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
                    // The first code character selects login only if a phone is already entered.
                    tvLogin.setSelected(!AppUtils.isEmpty(editPhone));
                } else {
                    tvLogin.setSelected(false);
                }
            }
        });

        // 设置 用户协议，隐私政策 的点击事件
        String textSpec = ResourceUtils.getString(R.string.text_register_specification);
        // The spans make the two bracketed titles clickable, and lastIndexOf picks the last
        // occurrence of each. The string resource must contain both titles, because an index of -1
        // would make setSpan throw.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(textSpec);
        UserAgreementSpan agreementSpan = new UserAgreementSpan(this);
        PrivacyPolicySpan policySpan = new PrivacyPolicySpan(this);
        int indexAgreement = textSpec.lastIndexOf("《用户协议》");
        int indexPolicy = textSpec.lastIndexOf("《隐私政策》");
        // Each title is 6 characters including its brackets, so the range from index to index + 6
        // covers it exactly.
        spannableString.setSpan(agreementSpan, indexAgreement, indexAgreement + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(policySpan, indexPolicy, indexPolicy + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is required for taps to reach the clickable spans.
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        tvDesc.setText(spannableString);
        // The selected state doubles as the agreement-accepted flag read by the login click; it
        // starts as accepted, and the tvDesc click toggles it.
        tvDesc.setSelected(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void observeData() {
        // Fragment scope gives this screen its own UserViewModel, unlike the activity-scoped
        // shared model below.
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);

        // requireNonNull throws if observeData runs while the fragment is detached.
        loginViewModel = new ViewModelProvider(Objects.requireNonNull(getActivity())).get(LoginSharedViewModel.class);
        // phoneData can be null on a fresh shared view model and is created before observe.
        if (loginViewModel.phoneData == null) {
            loginViewModel.phoneData = new MutableLiveData<>();
        }
        loginViewModel.phoneData.observe(this, s -> {
            // When both are empty, or they are equal ignoring case, setText is skipped. This keeps
            // the cursor in place and avoids republishing the same phone. E.g. field "138" with s
            // "" clears the field, while s "1380" replaces it and moves the cursor to 4.
            if (AppUtils.isEmpty(editPhone) && TextUtils.isEmpty(s)) {
                return;
            }
            if (!AppUtils.isEmpty(editPhone) && !TextUtils.isEmpty(s) && s.equalsIgnoreCase(editPhone.getText().toString())) {
                return;
            }
            editPhone.setText(s);
            if (!TextUtils.isEmpty(s)) {
                editPhone.setSelection(s.length());
            }
        });

        // Second stage: the token result supplies the phone and value for requestSmsCode with the
        // LOGIN type, and null means the token step failed.
        viewModel.getVerTokenResult().observe(this, verTokenResult -> {
            if(verTokenResult != null){
                viewModel.requestSmsCode(verTokenResult.getPhone(),verTokenResult.getChet(), UserViewModel.SmsCodeType.LOGIN);
            }else{
                ToastUtils.show(R.string.msg_error_get_sms_code);
            }
        });

        viewModel.getSmsCodeResult().observe(this, result -> {
            // Ok with data true is success and focuses the code box; ok=false with a message
            // toasts that message; a null reply or one with an empty message shows the generic
            // error.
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

        // loginResult can be null on a fresh view model, so it is created before observe.
        if (viewModel.loginResult == null) {
            viewModel.loginResult = new MutableLiveData<>();
        }
        viewModel.loginResult.observe(this, result -> {
            // Returns when detached, since the cast and finish need the activity; otherwise
            // showContent clears the loading set by the login click on every outcome.
            if (getActivity() == null) {
                return;
            }
            ((LoginActivity) getActivity()).mStateLayout.showContent();
            if (result != null && (result.isOk() || !TextUtils.isEmpty(result.getMsg()))) {
                // Success here requires non-null data, because the token and user id are read from
                // it.
                if (result.isOk() && result.getData() != null) {
                    ToastUtils.show(R.string.msg_login_success);
                    String token = result.getData().getToken();
                    // The token is persisted under key_token before the in-memory user is set.
                    KeyValueStore.sharedPreferences.putString("key_token", token);
                    // Only the id is set on the new UserInfo; its other fields keep their
                    // defaults.
                    UserInfo userInfo = new UserInfo();
                    userInfo.setId(result.getData().getUserId());
                    MyApplication.instance.setUserInfo(userInfo);
                    MyApplication.instance.markActiveTime();
                    // Finishing the activity ends the flow on success, while failures keep the
                    // screen open.
                    getActivity().finish();
                } else {
                    ToastUtils.show(result.getMsg());
                }
            } else {
                ToastUtils.show(R.string.msg_login_error);
            }
        });
    }

    /**
     * Created on the first send and reused afterwards; cancelled in onDestroyView.
     */
    public CountDownTimer countDownTimer;

    public void startCountdown() {
        // Disabled before the request so further taps cannot start more sends.
        sendSmsCode.setClickable(false);
        if (countDownTimer == null) {
            // Passes this fragment with a 60 000 ms span and 1 000 ms ticks.
            countDownTimer = new LoginCountdownTimer(this, 60 * 1000, 1000);
        }
        countDownTimer.start();

        // Starts the token request, which the verTokenResult observer turns into the SMS request.
        viewModel.requestVerToken(editPhone.getText().toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further timer callbacks after the views are destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
