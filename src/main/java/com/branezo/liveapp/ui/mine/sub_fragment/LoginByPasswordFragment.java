/*
 * Runs the password login screen. The phone and password fields are capped at 11 and 20
 * characters, and a typed single space is dropped. As the fields fill or empty, the clear icons
 * show or hide and the login button's selected state changes. The phone text is pushed into an
 * activity-scoped LoginSharedViewModel, and a phone published there as syncedPhone is written back
 * into the field. A login click, handled in the binding class, requests a dynamic key; the key
 * observer in initData then sends the login, and the loginResult observer stores the token and
 * user and finishes the activity. The phone watcher uses loginViewModel, so initData must run
 * before the first phone edit.
 */
package com.branezo.liveapp.ui.mine.sub_fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import app.common.core.base.rx.RxSchedulers;
import app.common.core.ui.user.span.PrivacyPolicySpan;
import app.common.core.ui.user.span.UserAgreementSpan;
import app.common.core.ui.user.account.LoginRequestObserver;
import app.common.core.ui.user.account.LoginSharedViewModel;
import app.common.core.util.AppUtils;
import app.common.core.util.KeyValueStore;
import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;

import java.util.Objects;

public class LoginByPasswordFragment extends BaseFragment {
    @BindView(R.id.edit_phone)
    public EditText editPhone;

    @BindView(R.id.iv_clear_phone)
    public ImageView ivClearPhone;
    @BindView(R.id.edit_password)
    public EditText editPassword;

    @BindView(R.id.iv_clear_password)
    public ImageView ivClearPassword;
    @BindView(R.id.iv_show_password)
    public ImageView ivShowPassword;

    @BindView(R.id.tv_login)
    public TextView tvLogin;

    @BindView(R.id.tv_desc)
    public TextView tvDesc;

    public UserViewModel userViewModel;
    public LoginSharedViewModel loginViewModel;

    /**
     * Drops an insertion only when the inserted text is exactly one space, by returning "" in its
     * place. Returning null keeps the input as typed, so pasted text such as "a b" passes through
     * unchanged.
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
        return R.layout.fragment_login_password;
    }

    @Override
    public void initView() {
        // Filters run in array order, so the length cap is applied before the space check.
        editPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11),spaceFilter});
        editPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20),spaceFilter});
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The login button is selected only when both fields hold text. For example, phone
                // "1" with an empty password leaves it unselected.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    ivClearPhone.setVisibility(View.GONE);
                    tvLogin.setSelected(false);
                } else {
                    ivClearPhone.setVisibility(View.VISIBLE);
                    tvLogin.setSelected(!AppUtils.isEmpty(editPassword));
                }
                // The shared model may not have a phone LiveData yet, so it is created here. Every
                // edit republishes the phone, including text written in by the syncedPhone
                // observer.
                if (loginViewModel.phone == null) {
                    loginViewModel.phone = new MutableLiveData<>();
                }
                loginViewModel.phone.setValue(editPhone.getText().toString());
            }
        });
        editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    ivClearPassword.setVisibility(View.GONE);
                    tvLogin.setSelected(false);
                } else {
                    ivClearPassword.setVisibility(View.VISIBLE);
                    tvLogin.setSelected(!AppUtils.isEmpty(editPhone));
                }
            }
        });
        String s = ResourceUtils.getString(R.string.agreement_tips);
        SpannableStringBuilder spanStr = new SpannableStringBuilder(s);
        UserAgreementSpan userAgreementSpan = new UserAgreementSpan(this);
        PrivacyPolicySpan privacyPolicySpan = new PrivacyPolicySpan(this);
        // Each span starts at the last occurrence of its bracketed title. The +6 covers the six
        // characters of that title, both brackets included.
        int indexStartAgreement = s.lastIndexOf("《用户协议》");
        int indexStartPrivacy = s.lastIndexOf("《隐私政策》");
        spanStr.setSpan(userAgreementSpan,indexStartAgreement,indexStartAgreement + 6,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(privacyPolicySpan,indexStartPrivacy,indexStartPrivacy + 6,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the clickable spans would not reach them.
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        tvDesc.setText(spanStr);
        // the selected state marks the agreement as accepted; it starts out accepted
        tvDesc.setSelected(true);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Scoping to the activity lets this fragment share phone state with the activity's other
        // fragments. requireNonNull throws if the fragment is not attached.
        loginViewModel = new ViewModelProvider(Objects.requireNonNull(getActivity())).get(LoginSharedViewModel.class);
        if (loginViewModel.syncedPhone == null) {
            loginViewModel.syncedPhone = new MutableLiveData<>();
        }
        // Nothing is written back when both values are empty or when they already match ignoring
        // case. Otherwise the field is set, and a null phone clears it. The cursor is moved to the
        // end because setText resets it.
        loginViewModel.syncedPhone.observe(this,phone->{
            if(AppUtils.isEmpty(editPhone) && TextUtils.isEmpty(phone)){
                return;
            }
            if(!AppUtils.isEmpty(editPhone) && !TextUtils.isEmpty(phone) && phone.equalsIgnoreCase(editPhone.getText().toString())){
                return;
            }
            editPhone.setText(phone);
            if(!TextUtils.isEmpty(phone)){
                editPhone.setSelection(phone.length());
            }
        });
        // The key reply is the first of two steps, and it carries the key and iv the login must
        // use. A null reply, or a failure without a message, shows the generic failure toast. A
        // failure with a message shows that message. Each failure path first hides the loading
        // state that the login click showed. The getActivity check covers replies that arrive
        // after the fragment is detached.
        userViewModel.getDynamicKey().observe(this, response -> {
            if (response == null || (!response.isOk() && TextUtils.isEmpty(response.getMsg()))) {
                if (getActivity() == null) {
                    return;
                }
                ((LoginActivity) getActivity()).mStateLayout.showContent();
                ToastUtils.show(R.string.toast_login_failed);
                return;
            }
            if (response.isOk() && response.getData() != null) {
                String key = response.getData().getKey();
                String iv = response.getData().getIv();
                LoginRequestObserver observer = new LoginRequestObserver(userViewModel);
                // The phone and password are read when the key arrives, not when the button was
                // clicked. The subscription is registered with the view model under
                // "request_login".
                userViewModel.getApiClient().login(editPhone.getText().toString(), editPassword.getText().toString(), 0, key, iv).compose(RxSchedulers::applySchedulers).subscribe(observer);
                userViewModel.addDisposable("request_login", observer);
            } else {
                if (getActivity() == null) {
                    return;
                }
                ((LoginActivity) getActivity()).mStateLayout.showContent();
                ToastUtils.show(response.getMsg());
            }
        });
        // observe needs a non-null LiveData, so loginResult is created here if the view model has
        // none.
        if (userViewModel.loginResult == null) {
            userViewModel.loginResult = new MutableLiveData<>();
        }
        userViewModel.loginResult.observe(this,response -> {
            if (response == null || (!response.isOk() && TextUtils.isEmpty(response.getMsg()))) {
                if (getActivity() == null) {
                    return;
                }
                ((LoginActivity) getActivity()).mStateLayout.showContent();
                ToastUtils.show(R.string.toast_login_failed);
                return;
            }
            // On success, the token is saved under "key_token" and a UserInfo holding only the
            // user id becomes the application's user. The active time is then marked and the host
            // activity is finished.
            if (response.isOk() && response.getData() != null) {
                if (getActivity() == null) {
                    return;
                }
                ((LoginActivity) getActivity()).mStateLayout.showContent();
                ToastUtils.show(R.string.toast_login_success);
                String token = response.getData().getToken();
                KeyValueStore.sharedPreferences.putString("key_token",token);
                UserInfo userInfo = new UserInfo();
                userInfo.setId(response.getData().getUserId());
                MyApplication.instance.setUserInfo(userInfo);
                MyApplication.instance.markActiveTime();
                getActivity().finish();
            } else {
                if (getActivity() == null) {
                    return;
                }
                ((LoginActivity) getActivity()).mStateLayout.showContent();
                ToastUtils.show(response.getMsg());
            }
        });
    }
}
