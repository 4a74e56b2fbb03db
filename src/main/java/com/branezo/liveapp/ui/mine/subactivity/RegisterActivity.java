/*
 * Drives the phone-number registration screen: it wires input limits, clear icons and the register
 * button's selected state to the edit fields, and turns the registration request into a chain of
 * LiveData observers on a shared UserViewModel. Asking for an SMS code starts a 60-second
 * countdown and requests a verification token, whose result triggers the actual code request. A
 * successful resetPasswordResult triggers a dynamic-key request, and the returned key and iv
 * encrypt the password for the register call. The registration outcome arrives on
 * loginWithSmsResult, where the token is stored and the page either just closes or opens
 * MainActivity first, depending on the launch extra.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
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
import com.branezo.liveapp.ui.MainActivity;
import com.branezo.liveapp.ui.mine.model.UserInfo;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;
import com.youqiu.statelayout.StateConstraintLayout;

import app.live.core.base.BaseActivity;
import app.common.core.base.net.ApiClient;
import app.common.core.base.rx.RxSchedulers;
import app.common.core.ui.user.span.PrivacyPolicySpan;
import app.lib.common.ui.mine.register.SmsCountDownTimer;
import app.common.core.ui.user.span.UserAgreementSpan;
import app.lib.common.ui.mine.viewmodel.RegisterCallback;
import app.common.core.util.AppUtils;
import app.live.common.util.EncryptUtils;
import app.common.core.util.KeyValueStore;
import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.send_sms_code)
    public TextView sendSmsCode;
    @BindView(R.id.tv_register)
    public TextView tvRegister;
    @BindView(R.id.iv_clear)
    public ImageView ivClear;
    @BindView(R.id.iv_clear_password)
    public ImageView ivClearPassword;
    @BindView(R.id.iv_clear_confirm_password)
    public ImageView ivClearConfirmPassword;
    @BindView(R.id.iv_clear_nick)
    public ImageView ivClearNick;
    @BindView(R.id.iv_show_password)
    public ImageView ivShowPassword;
    @BindView(R.id.iv_show_confirm_password)
    public ImageView ivShowConfirmPassword;
    @BindView(R.id.edit_phone)
    public EditText editPhone;
    @BindView(R.id.edit_sms_code)
    public EditText editCode;
    @BindView(R.id.edit_password)
    public EditText editPassword;
    @BindView(R.id.edit_confirm_password)
    public EditText editConfirmPassword;
    @BindView(R.id.edit_nick)
    public EditText editNick;
    @BindView(R.id.stateLayout)
    public StateConstraintLayout mStateLayout;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;

    public UserViewModel userViewModel;
    /**
     * Created lazily on the first SMS request and reused afterwards, so it stays null until then;
     * resetSendButton checks for that before cancelling.
     */
    public CountDownTimer countDownTimer;
    public boolean onlyFinish = false;  // 注册成功后只关闭页面


    //过滤输入  禁止输入空格
    public InputFilter spaceFilter = (source, start, end, dest, dstart, dend) -> {
        String input = source.subSequence(start, end).toString();
        if (input.contains(" ")) return input.replace(" ", "");
        return null;
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public int getStatusBarColor() {
        return -1;
    }

    @Override
    public void initData() {
        // The extra is only set by startOnlyFinish; with a plain start it defaults to false, so
        // successful registration opens MainActivity.
        if (getIntent() != null) {
            onlyFinish = getIntent().getBooleanExtra("extra_only_finish", false);
        }

        // Scoped to this activity, so every observer below shares one view model and the requests
        // it issues.
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        //验证token获取参数，请求验证码
        userViewModel.getVerTokenResult().observe(this, result -> {
            // A null token result means the verification step failed, so the countdown is stopped
            // at once instead of leaving the user waiting 60 seconds.
            if (result != null) {
                userViewModel.requestSmsCode(result.getPhone(), result.getChet(), UserViewModel.SmsCodeType.REGISTER);
            } else {
                ToastUtils.show(R.string.toast_sms_code_failed);
                resetSendButton();
            }
        });
        //获取验证码结果
        userViewModel.getSmsCodeResult().observe(this, result -> {
            // A response counts as a usable reply if it succeeded or carries a server message; a
            // null result or a failure with an empty message falls to the generic failure toast.
            if (result != null && (result.isOk() || !TextUtils.isEmpty(result.getMsg()))) {
                if (result.isOk()) {
                    ToastUtils.show(R.string.toast_sms_code_sent);
                    editCode.requestFocus();
                } else {
                    ToastUtils.show(result.getMsg());
                    resetSendButton();
                }
            } else {
                ToastUtils.show(R.string.toast_sms_code_failed);
                resetSendButton();
            }
        });
        //重置密码返回成功后，再请求动态秘钥
        if (userViewModel.resetPasswordResult == null) {
            userViewModel.resetPasswordResult = new MutableLiveData<>();
        }
        userViewModel.resetPasswordResult.observe(this, result -> {
            if (result != null && (result.isOk() || !TextUtils.isEmpty(result.getMsg()))) {
                // Both the response status and its Boolean payload must be true before the flow
                // moves on to the key request; any other reply shows its server message and
                // restores the content view.
                if (result.isOk() && result.getData()) {
                    userViewModel.requestDynamicKey();
                } else {
                    mStateLayout.showContent();
                    ToastUtils.show(result.getMsg());
                }

            } else {
                mStateLayout.showContent();
                ToastUtils.show(R.string.toast_nick_check_failed);
            }
        });
        //获取动态秘钥后，加密密码并提交注册
        userViewModel.getDynamicKey().observe(this, result -> {
            if (result != null && (result.isOk() || !TextUtils.isEmpty(result.getMsg()))) {
                // Key and iv come from the same response and must be used as a pair: iv is sent in
                // plain form so the server can decrypt passwd with the matching key.
                if (result.isOk() && result.getData() != null) {
                    UserViewModel viewModel = userViewModel;
                    String phone = editPhone.getText().toString();
                    String code = editCode.getText().toString();
                    String password = editPassword.getText().toString();
                    String nick = editNick.getText().toString();
                    String key = result.getData().getKey();
                    String iv = result.getData().getIv();
                    RegisterCallback callback = new RegisterCallback(viewModel);
                    ApiClient apiClient = viewModel.getApiClient();
                    JSONObject params = new JSONObject();
                    try {
                        params.put("channelId", ApiClient.getChannelId());
                        params.put("mobile", phone);
                        params.put("verifyCode", code);
                        params.put("iv", iv);
                        // Only the password is encrypted; mobile, verification code and nickname
                        // are sent as typed.
                        params.put("passwd", EncryptUtils.encrypt(password, key, iv));
                        // The nickname is optional, which matches isFormFilled not requiring it;
                        // an empty nick leaves the field out of the request entirely.
                        if (!TextUtils.isEmpty(nick)) {
                            params.put("nickName", nick);
                        }
                        // platform carries the same channel id as channelId.
                        params.put("platform", ApiClient.getChannelId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Map headers = apiClient.getHeaders();
                    HashMap queryMap = new HashMap<>();
                    // Headers come from the shared ApiClient, the JSON body is converted with its
                    // toRequestBody, and the query map is sent empty.
                    apiClient.service.register(headers, apiClient.toRequestBody(params), queryMap).compose(RxSchedulers::applySchedulers).subscribe(callback);
                    // Registering the callback under the key "request_register" hands its
                    // subscription to the view model rather than to this activity.
                    viewModel.addDisposable("request_register", callback);

                } else {
                    mStateLayout.showContent();
                    ToastUtils.show(result.getMsg());

                }
            } else {
                mStateLayout.showContent();
                ToastUtils.show(R.string.toast_register_failed);

            }

        });

        //注册结果，成功后返回用户token
        if (userViewModel.loginWithSmsResult == null) {
            userViewModel.loginWithSmsResult = new MutableLiveData<>();
        }
        userViewModel.loginWithSmsResult.observe(this, loginResult -> {
            // Same success-or-message test as the other observers; both failure branches also
            // reset the send button so a fresh code can be requested.
            if (loginResult != null && (loginResult.isOk() || !TextUtils.isEmpty(loginResult.getMsg()))) {
                if (loginResult.isOk() && loginResult.getData() != null) {
                    mStateLayout.showContent();
                    ToastUtils.show(R.string.toast_register_success);

                    String token = loginResult.getData().getToken();
                    // Persists the token so later sessions find it under "key_token"; the
                    // in-memory UserInfo below carries only the user id.
                    KeyValueStore.sharedPreferences.putString("key_token", token);

                    UserInfo userInfo = new UserInfo();
                    userInfo.setId(loginResult.getData().getUserId());
                    MyApplication.instance.setUserInfo(userInfo);
                    MyApplication.instance.markActiveTime();
                    // With onlyFinish set, the page just closes back to its caller. Otherwise
                    // MainActivity opens on the mine tab (4) in a new task before this page finishes.
                    if (!onlyFinish) {
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("extra_page_index", 4);
                        Intent inte = intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(inte);
                    }
                    // Runs on both paths, so the register page never stays on the back stack after
                    // a successful registration.
                    finish();
                } else {
                    mStateLayout.showContent();
                    ToastUtils.show(loginResult.getMsg());
                    resetSendButton();
                }
            } else {
                mStateLayout.showContent();
                ToastUtils.show(R.string.toast_register_failed);
                resetSendButton();
            }
        });
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Called to request a code for the phone number currently in the field; no length or format
     * check happens here beyond the input filters.
     */
    public void requestSmsCode() {
        if (countDownTimer == null) {
            countDownTimer = new SmsCountDownTimer(this, 60 * 1000, 1000);
        }
        // The countdown starts before the network request, and every failure branch in the
        // observers cancels it through resetSendButton.
        countDownTimer.start();
        userViewModel.requestVerToken(editPhone.getText().toString());
    }

    /**
     * Safe to call at any time: it tolerates a timer that was never created and a view that is not
     * bound, and restores the button's text and clickability.
     */
    public final void resetSendButton() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (sendSmsCode != null) {
            sendSmsCode.setText(R.string.send_sms_code);
            sendSmsCode.setClickable(true);
        }
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.register);

        // Filters run in array order, so length is cut before spaces are removed: pasting "138
        // 0013 8000" (13 chars) is trimmed to "138 0013 80" and then to "138001380".
        editPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11), spaceFilter});//设置输入长度限制
        editCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6), spaceFilter});
        editPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), spaceFilter});
        editConfirmPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), spaceFilter});
        editNick.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30), spaceFilter});

        //号码编辑的监听
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override//输入前
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override//输入中
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override//输入后
            public void afterTextChanged(Editable s) {
                // Register is enabled only when the phone field and every other required field are
                // non-empty; clearing the phone disables it without checking the rest.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    ivClear.setVisibility(View.VISIBLE);//显示imageView
                    tvRegister.setSelected(isFormFilled(RegisterActivity.this));
                } else {
                    ivClear.setVisibility(View.GONE);
                    tvRegister.setSelected(false);//注册按钮取消选中
                }
            }
        });


        // The clear icon shows only while the field is focused and non-empty, so at most the
        // focused field's icon is visible.
        editPhone.setOnFocusChangeListener((v, hasFocus) -> {//焦点变化时显示或隐藏清除按钮
            if (hasFocus) {
                ivClear.setVisibility(AppUtils.isEmpty(editPhone) ? View.GONE : View.VISIBLE);
            } else {
                ivClear.setVisibility(View.GONE);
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
                    // Same rule as the phone watcher, but the code field has no clear icon to
                    // toggle.
                    tvRegister.setSelected(isFormFilled(RegisterActivity.this));
                } else {
                    tvRegister.setSelected(false);

                }
            }
        });


        editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reacts in onTextChanged rather than afterTextChanged; the effect on the icon and
                // register button is the same as in the phone watcher.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    ivClearPassword.setVisibility(View.VISIBLE);
                    tvRegister.setSelected(isFormFilled(RegisterActivity.this));
                } else {
                    ivClearPassword.setVisibility(View.GONE);
                    tvRegister.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ivClearPassword.setVisibility(AppUtils.isEmpty(editPassword) ? View.GONE : View.VISIBLE);
            } else {
                ivClearPassword.setVisibility(View.GONE);
            }
        });

        editConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    ivClearConfirmPassword.setVisibility(View.VISIBLE);
                    tvRegister.setSelected(isFormFilled(RegisterActivity.this));
                } else {
                    ivClearConfirmPassword.setVisibility(View.GONE);
                    tvRegister.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editConfirmPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ivClearConfirmPassword.setVisibility(AppUtils.isEmpty(editConfirmPassword) ? View.GONE : View.VISIBLE);
            } else {
                ivClearConfirmPassword.setVisibility(View.GONE);
            }
        });

        editNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The nickname only toggles its clear icon and never touches the register button,
                // since it is not a required field.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    ivClearNick.setVisibility(View.VISIBLE);
                } else {
                    ivClearNick.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editNick.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ivClearNick.setVisibility(AppUtils.isEmpty(editNick) ? View.GONE : View.VISIBLE);
            } else {
                ivClearNick.setVisibility(View.GONE);
            }
        });

        String strUnderline = ResourceUtils.getString(R.string.agreement_tips);
        SpannableStringBuilder spannable = new SpannableStringBuilder(strUnderline);
        UserAgreementSpan agreementSpan = new UserAgreementSpan(this);
        PrivacyPolicySpan policySpan = new PrivacyPolicySpan(this);
        // The agreement_tips string must contain both titles; otherwise lastIndexOf returns -1 and
        // setSpan throws on the negative start index.
        int indexUser = strUnderline.lastIndexOf("《用户协议》");
        // One length serves both spans because each title, brackets included, is six characters
        // long.
        int len = "《用户协议》".length();
        int indexPrivacy = strUnderline.lastIndexOf("《隐私政策》");
        // 0x21 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not
        // extend the clickable region.
        spannable.setSpan(agreementSpan, indexUser, indexUser + len, 0x21);
        spannable.setSpan(policySpan, indexPrivacy, indexPrivacy + len, 0x21);
        // Without LinkMovementMethod the clickable spans would be drawn but taps on them would not
        // reach the spans.
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());//协议文本可点击
        tvDesc.setText(spannable);
        tvDesc.setSelected(true);
    }

    /**
     * Requires phone, code, password and confirmation to be non-empty; it does not check that the
     * two passwords match, and the nickname is optional.
     */
    public static boolean isFormFilled(RegisterActivity activity) {
        return !AppUtils.isEmpty(activity.editPhone) &&
                !AppUtils.isEmpty(activity.editCode) &&
                !AppUtils.isEmpty(activity.editPassword) &&
                !AppUtils.isEmpty(activity.editConfirmPassword);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the page cancels the countdown and makes the send button usable again.
        resetSendButton();
    }

    /**
     * A non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is added; without it
     * startActivity would throw.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, RegisterActivity.class);
        if (context instanceof Activity) {
            context.startActivity(starter);
        } else {
            context.startActivity(starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * 启动注册页面并添加标志，注册成功后直接关闭
     */
    public static void startOnlyFinish(Context context) {
        // Same launch rules as start, plus the extra that makes initData set onlyFinish, so after
        // success the page closes and returns to its caller.
        Intent starter = new Intent(context, RegisterActivity.class);
        starter.putExtra("extra_only_finish", true);
        if (context instanceof Activity) {
            context.startActivity(starter);
        } else {
            context.startActivity(starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
