/*
 * Extends the set-password screen with an old-password field that has its own 20-character and
 * space filter, a clear icon and a show/hide toggle. The confirm button is marked selected only
 * when the inherited password fields and the old password are all non-empty. onNextStep checks the
 * old password first and passes control to the parent's flow only when it is present and valid.
 * sendPasswordRequest takes a dynamic-key response and posts the old and new passwords together
 * with its key and iv through the view model's API service.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.branezo.liveapp.R;
import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.mine.model.DynamicKey;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;

import app.common.core.base.rx.RxSchedulers;
import app.common.core.ui.mine.account.PasswordObserver;
import app.common.core.util.AppUtils;
import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;

public class ChangePasswordActivity extends SetPasswordActivity {
    @BindView(R.id.edit_old_password)
    public EditText editOldPassword;
    @BindView(R.id.iv_clear_old_password)
    public ImageView ivClearOldPassword;
    @BindView(R.id.iv_show_old_password)
    public ImageView ivShowOldPassword;

    /**
     * A non-Activity context has no task to start into, so FLAG_ACTIVITY_NEW_TASK is added in that
     * case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public int getTitleResId() {
        return R.string.change_password;
    }

    @Override
    public boolean arePasswordsFilled() {
        return super.arePasswordsFilled() && !AppUtils.isEmpty(editOldPassword);
    }

    @Override
    public void initView() {
        // The parent's view setup runs first, then the old-password field gets the same
        // 20-character limit plus the inherited spaceFilter.
        super.initView();
        editOldPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), spaceFilter});
        editOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty old password always makes arePasswordsFilled false, so confirm is
                // unselected directly without calling it.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    ivClearOldPassword.setVisibility(View.GONE);
                    tvConfirm.setSelected(false);
                } else {
                    ivClearOldPassword.setVisibility(View.VISIBLE);
                    tvConfirm.setSelected(arePasswordsFilled());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The clear icon shows only while the field has focus and holds text; losing focus always
        // hides it.
        editOldPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ivClearOldPassword.setVisibility(AppUtils.isEmpty(editOldPassword) ? View.GONE : View.VISIBLE);
            } else {
                ivClearOldPassword.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.iv_clear_old_password, R.id.iv_show_old_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_old_password: {
                // Setting empty text fires onTextChanged, which hides the clear icon and unselects
                // the confirm button.
                editOldPassword.setText("");
                editOldPassword.setSelection(0);
                break;
            }
            case R.id.iv_show_old_password: {
                // The icon's selected state is flipped first and then read back: selected means
                // the password is shown in plain text.
                ivShowOldPassword.setSelected(!ivShowOldPassword.isSelected());
                if (ivShowOldPassword.isSelected()) {
                    editOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    editOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // The same focus rule as the focus listener is reapplied after the toggle, so the
                // clear icon never shows on an unfocused field.
                if (editOldPassword.isFocused()) {
                    ivClearOldPassword.setVisibility(AppUtils.isEmpty(editOldPassword) ? View.GONE : View.VISIBLE);
                } else {
                    ivClearOldPassword.setVisibility(View.GONE);
                }
                break;
            }
            default:
        }
    }

    @Override
    public void onNextStep() {
        if (AppUtils.isEmpty(editOldPassword)) {
            // An empty old password stops here with a toast, and none of the parent's checks run.
            ToastUtils.show(ResourceUtils.getString(R.string.account_cannot_be_empty, "\u65e7\u5bc6\u7801"));
            return;
        }
        // An invalid old password also stops before super.onNextStep, and this method shows no
        // toast of its own in that case.
        if (!AppUtils.isValidPassword(editOldPassword.getText().toString())) {
            return;
        }
        super.onNextStep();
    }

    @Override
    public void sendPasswordRequest(BaseResponseBean<DynamicKey> responseBean) {
        UserViewModel model = viewModel;
        String oldPassword = editOldPassword.getText().toString();
        String newPassword = editNewPassword.getText().toString();
        // The response must carry data; key and iv are read from it and sent along with both
        // passwords.
        String key = responseBean.getData().getKey();
        String iv = responseBean.getData().getIv();
        PasswordObserver observer = new PasswordObserver(model);
        // The request runs on the schedulers applied by RxSchedulers, and the observer is then
        // registered with the view model under "request_set_password".
        model.getApiService().changePassword(oldPassword, newPassword, key, iv).compose(RxSchedulers::applySchedulers).subscribe(observer);
        model.addDisposable("request_set_password", observer);
    }
}
