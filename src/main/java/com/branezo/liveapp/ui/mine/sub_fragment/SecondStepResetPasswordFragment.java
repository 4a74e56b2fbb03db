/*
 * Handles the second step of a password reset: the user enters a new password and confirms it.
 * Both fields are capped at 20 characters with single typed spaces dropped. A field's clear icon
 * shows only while that field is focused and non-empty, and the next button is selected only when
 * both fields hold text. When a dynamic key reply arrives from UserViewModel, the reset request is
 * built with both passwords encrypted under its key and iv. The result observer hides loading and
 * calls resetSuccessCallback. mobile and verifyCode must be set before the key reply arrives,
 * since they are read only then.
 */
package com.branezo.liveapp.ui.mine.sub_fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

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

import app.common.core.base.net.ApiClient;
import app.common.core.base.rx.RxSchedulers;
import app.common.core.ui.user.account.ResetPasswordObserver;
import app.common.core.util.AppUtils;
import app.live.common.util.EncryptUtils;
import app.common.core.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SecondStepResetPasswordFragment extends BaseFragment {

    /**
     * Invoked after a successful reset response has hidden the loading state, and only when a
     * callback has been assigned.
     */
    public static interface ResetSuccessCallback{
        void onSuccess();
    }


    @BindView(R.id.edit_password)
    public EditText editPassword;

    @BindView(R.id.iv_clear_password)
    public ImageView ivClearPassword;

    @BindView(R.id.iv_show_password)
    public ImageView ivShowPassword;

    @BindView(R.id.edit_confirm_password)
    public EditText editConfirmPassword;

    @BindView(R.id.iv_clear_confirm_password)
    public ImageView ivClearConfirmPassword;

    @BindView(R.id.iv_show_confirm_password)
    public ImageView ivShowConfirmPassword;

    @BindView(R.id.tv_next_step)
    public TextView tvNextStep;

    /**
     * Sent as plain body fields. A null value leaves its entry out, because JSONObject.put removes
     * the name for null.
     */
    public String mobile;
    public String verifyCode;

    public ResetSuccessCallback resetSuccessCallback;

    public UserViewModel userViewModel;

    /**
     * Drops an insertion only when it is exactly one space; null keeps any other input unchanged.
     */
    public InputFilter spaceFilter = (source, start, end, dest, dstart, dend) -> {
        if (source.toString().equals(" ")) {
            return "";
        } else {
            return null;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reset_password_second;
    }

    @Override
    public void initView() {
        editPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20),spaceFilter});
        editConfirmPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20),spaceFilter});

        editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The next button needs both fields filled. For example, a password with an empty
                // confirmation leaves it unselected.
                if(s == null || TextUtils.isEmpty(s.toString())){
                    ivClearPassword.setVisibility(View.GONE);
                    tvNextStep.setSelected(false);
                }else{
                    ivClearPassword.setVisibility(View.VISIBLE);
                    tvNextStep.setSelected(!AppUtils.isEmpty(editConfirmPassword));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Focusing shows the icon only if the field already has text. Losing focus always hides
        // it, so at most the focused field shows one.
        editPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                ivClearPassword.setVisibility(AppUtils.isEmpty(editPassword)?View.GONE:View.VISIBLE);
            }else{
                ivClearPassword.setVisibility(View.GONE);
            }
        });

        editConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s == null || TextUtils.isEmpty(s.toString())){
                    ivClearConfirmPassword.setVisibility(View.GONE);
                    tvNextStep.setSelected(false);
                }else{
                    ivClearConfirmPassword.setVisibility(View.VISIBLE);
                    tvNextStep.setSelected(!AppUtils.isEmpty(editPassword));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editConfirmPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                ivClearConfirmPassword.setVisibility(AppUtils.isEmpty(editConfirmPassword)?View.GONE:View.VISIBLE);
            }else{
                ivClearConfirmPassword.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // A null reply, or a failure without a message, shows the reset-failed toast. A failure
        // with a message shows that text. Each failure path hides the loading state first, and the
        // getActivity check covers replies that arrive after detaching.
        userViewModel.getDynamicKey().observe(this, response -> {
            if (response == null || (!response.isOk() && TextUtils.isEmpty(response.getMsg()))) {
                if (getActivity() == null) {
                    return;
                }
                ((ForgetPasswordActivity) getActivity()).mStateLayout.showContent();
                ToastUtils.show(R.string.toast_reset_failed);
                return;
            }
            if (response.isOk() && response.getData() != null) {
                // The password is read when the key arrives, so edits made after the request began
                // are the ones sent.
                String password = editPassword.getText().toString();
                String key = response.getData().getKey();
                String iv = response.getData().getIv();
                ResetPasswordObserver observer = new ResetPasswordObserver(userViewModel);
                ApiClient apiClient = userViewModel.getApiClient();
                JSONObject body = new JSONObject();
                // If a put throws, the trace is printed and the request still goes out with the
                // entries added before the failure.
                try {
                    body.put("mobile", mobile);
                    body.put("verifyCode", verifyCode);
                    body.put("iv", iv);
                    body.put("key", key);
                    // Both fields are encrypted with the key and iv from this response, and that
                    // same key and iv go in the body too.
                    body.put("passwd", EncryptUtils.encrypt(password, key, iv));
                    body.put("confirmPassword", EncryptUtils.encrypt(editConfirmPassword.getText().toString(), key, iv));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The request uses the client's shared headers and an empty query map.
                Map headers = apiClient.getHeaders();
                HashMap params = new HashMap<>();
                apiClient.service.resetPassword(headers, apiClient.toRequestBody(body), params).compose(RxSchedulers::applySchedulers).subscribe(observer);
                // The subscription is registered with the view model under
                // "request_reset_password".
                userViewModel.addDisposable("request_reset_password", observer);
            } else {
                if (getActivity() == null) {
                    return;
                }
                ((ForgetPasswordActivity) getActivity()).mStateLayout.showContent();
                ToastUtils.show(response.getMsg());
            }
        });
        // observe needs a non-null LiveData, so resetPasswordResult is created here if absent.
        if (userViewModel.resetPasswordResult == null) {
            userViewModel.resetPasswordResult = new MutableLiveData<>();
        }
        userViewModel.resetPasswordResult.observe(this,response -> {
            if (response == null || (!response.isOk() && TextUtils.isEmpty(response.getMsg()))) {
                if (getActivity() == null) {
                    return;
                }
                ((ForgetPasswordActivity) getActivity()).mStateLayout.showContent();
                ToastUtils.show(R.string.toast_reset_failed);
                return;
            }
            // Success requires both an ok status and non-null data. Failure paths mirror the key
            // observer: the generic toast when there is no message, otherwise the server's
            // message.
            if (response.isOk() && response.getData() != null) {
                if (getActivity() == null) {
                    return;
                }
                ((ForgetPasswordActivity) getActivity()).mStateLayout.showContent();
                if(resetSuccessCallback != null){
                    resetSuccessCallback.onSuccess();
                }
            } else {
                if (getActivity() == null) {
                    return;
                }
                ((ForgetPasswordActivity) getActivity()).mStateLayout.showContent();
                ToastUtils.show(response.getMsg());
            }
        });
    }
}
