/*
 * Binds LoginByPasswordFragment's views by id and attaches a debounced click handler to each
 * clickable view; unbind reverses this. The two clear icons empty their field, and the eye icon
 * switches the password field between masked and plain text. The login click checks the input and
 * the agreement state, shows loading and requests a dynamic key. The fragment's initData observer
 * continues the login from that reply. Each clickable view is kept in a field so that unbind can
 * remove its listener.
 */
package com.branezo.liveapp.ui.mine.sub_fragment;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.mine.subactivity.ForgetPasswordActivity;
import com.branezo.liveapp.ui.mine.subactivity.LoginActivity;
import com.branezo.liveapp.ui.mine.subactivity.RegisterActivity;

import app.common.core.util.AppUtils;
import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;

public class LoginByPasswordFragment_ViewBinding implements Unbinder {
  public LoginByPasswordFragment target;

  public View viewClearPhone;

  public View viewClearPassword;

  public View viewShowPassword;

  public View viewLogin;

  public View viewDesc;

  public View viewForgetPassword;

  public View viewRegister;

  /**
   * A lookup whose id is missing from the layout fails, and the quoted description names the field
   * or method involved.
   */
  public LoginByPasswordFragment_ViewBinding(final LoginByPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'ivClearPhone' and method 'clearPhone'");
    target.ivClearPhone = Utils.castView(view, R.id.iv_clear_phone, "field 'ivClearPhone'", ImageView.class);
    viewClearPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Clearing fires the fragment's text watcher, which hides this icon and unselects the
        // login button.
        target.editPhone.setText("");
        target.editPhone.setSelection(0);
      }
    });
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_password, "field 'ivClearPassword' and method 'clearPassword'");
    target.ivClearPassword = Utils.castView(view, R.id.iv_clear_password, "field 'ivClearPassword'", ImageView.class);
    viewClearPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editPassword.setText("");
        target.editPassword.setSelection(0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_password, "field 'ivShowPassword' and method 'showPassword'");
    target.ivShowPassword = Utils.castView(view, R.id.iv_show_password, "field 'ivShowPassword'", ImageView.class);
    viewShowPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ImageView ivShowPassword = target.ivShowPassword;
        // A selected icon means the password is visible. HideReturnsTransformationMethod shows
        // plain text, and PasswordTransformationMethod masks it again.
        ivShowPassword.setSelected(!ivShowPassword.isSelected());
        if (target.ivShowPassword.isSelected()) {
          target.editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
          target.editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'login'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Checks run in order: phone empty, phone format, password empty, password validity,
        // agreement accepted. The first failing check with a toast stops the flow. The two "not
        // empty" toasts fill the shared format string with the field's label. The request starts
        // only when every check passes.
        if (AppUtils.isEmpty(target.editPhone)) {
          ToastUtils.show(ResourceUtils.getString(R.string.toast_not_empty, "手机号"));
        } else if (!AppUtils.isPhoneNumber(target.editPhone.getText().toString())) {
          ToastUtils.show(R.string.toast_invalid_phone);
        } else if (AppUtils.isEmpty(target.editPassword)) {
          ToastUtils.show(ResourceUtils.getString(R.string.toast_not_empty, "密码"));
        } else if (AppUtils.isValidPassword(target.editPassword.getText().toString())) {
          if (!target.tvDesc.isSelected()) {
            ToastUtils.show(R.string.toast_agreement);
          } else if (target.getActivity() != null) {
            LoginActivity activity = (LoginActivity) target.getActivity();
            // Loading stays up until one of the fragment's response observers calls showContent.
            activity.mStateLayout.showLoading(activity.viewIds);
            target.userViewModel.requestDynamicKey();
          }
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_desc, "field 'tvDesc' and method 'onCheckAgreement'");
    target.tvDesc = Utils.castView(view, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    viewDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        TextView tvDesc = target.tvDesc;
        // Toggles the acceptance state that the login click reads. initView sets it to accepted at
        // start.
        tvDesc.setSelected(!tvDesc.isSelected());
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onForgetPassword'");
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startActivity(new Intent(target.getContext(), ForgetPasswordActivity.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'toRegister'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        RegisterActivity.start(target.getActivity());
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared first, so a second unbind throws. The fragment's view fields and every
    // stored listener are then released.
    LoginByPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.ivClearPhone = null;
    target.editPassword = null;
    target.ivClearPassword = null;
    target.ivShowPassword = null;
    target.tvLogin = null;
    target.tvDesc = null;

    viewClearPhone.setOnClickListener(null);
    viewClearPhone = null;
    viewClearPassword.setOnClickListener(null);
    viewClearPassword = null;
    viewShowPassword.setOnClickListener(null);
    viewShowPassword = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewDesc.setOnClickListener(null);
    viewDesc = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
