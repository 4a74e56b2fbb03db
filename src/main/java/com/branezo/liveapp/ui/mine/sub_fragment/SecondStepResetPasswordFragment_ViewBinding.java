/*
 * Wires the second password-reset step. It binds the two password fields, their clear and show
 * toggles, and the next button onto the fragment. Each click handler acts directly on the target's
 * fields. The next button validates both entries before asking the host activity to show loading
 * and requesting a dynamic key. unbind() nulls the fields and detaches every listener, and it may
 * run only once.
 */
package com.branezo.liveapp.ui.mine.sub_fragment;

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

import app.common.core.util.AppUtils;
import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;

/**
 * Binds the second reset step's views and click handlers, as the other steps' bindings do.
 */
public class SecondStepResetPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(). A null here marks the binding as already released.
   */
  public SecondStepResetPasswordFragment target;

  /**
   * The clickable views are kept so unbind() can remove their listeners, since each listener holds
   * the target.
   */
  public View viewClearPassword;

  public View viewShowPassword;

  public View viewClearConfirmPassword;

  public View viewShowConfirmPassword;

  public View viewNextStep;

  /**
   * Views are looked up in declaration order. Any required id missing from the layout makes the
   * constructor throw before later views are bound.
   */
  public SecondStepResetPasswordFragment_ViewBinding(final SecondStepResetPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_password, "field 'ivClearPassword' and method 'clearPassword'");
    target.ivClearPassword = Utils.castView(view, R.id.iv_clear_password, "field 'ivClearPassword'", ImageView.class);
    viewClearPassword = view;
    // DebouncingOnClickListener ignores a rapid repeat click, so one tap clears the field once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editPassword.setText("");
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_password, "field 'ivShowPassword' and method 'showPassword'");
    target.ivShowPassword = Utils.castView(view, R.id.iv_show_password, "field 'ivShowPassword'", ImageView.class);
    viewShowPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The selected state is flipped first, and the transformation follows the new state.
        // Selected shows the text plainly, and unselected masks it again.
        target.ivShowPassword.setSelected(!target.ivShowPassword.isSelected());
        target.editPassword.setTransformationMethod(target.ivShowPassword.isSelected()
            ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
      }
    });
    target.editConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edit_confirm_password, "field 'editConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_confirm_password, "field 'ivClearConfirmPassword' and method 'clearConfirmPassword'");
    target.ivClearConfirmPassword = Utils.castView(view, R.id.iv_clear_confirm_password, "field 'ivClearConfirmPassword'", ImageView.class);
    viewClearConfirmPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editConfirmPassword.setText("");
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_confirm_password, "field 'ivShowConfirmPassword' and method 'showConfirmPassword'");
    target.ivShowConfirmPassword = Utils.castView(view, R.id.iv_show_confirm_password, "field 'ivShowConfirmPassword'", ImageView.class);
    viewShowConfirmPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Same toggle as for the first field, kept separate so each field shows or hides on its
        // own.
        target.ivShowConfirmPassword.setSelected(!target.ivShowConfirmPassword.isSelected());
        target.editConfirmPassword.setTransformationMethod(target.ivShowConfirmPassword.isSelected()
            ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onNextStep'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Same checks as SetPasswordActivity; the request goes out once the dynamic key arrives.
        String password = target.editPassword.getText().toString();
        // Checks run in order and stop at the first failure: empty password, invalid password,
        // empty confirmation, then mismatch. Only if all pass is the key requested.
        if (AppUtils.isEmpty(target.editPassword)) {
          // The string passed in is the field label filled into the toast_not_empty format.
          ToastUtils.show(ResourceUtils.getString(R.string.toast_not_empty, "密码"));
        } else if (!AppUtils.isValidPassword(password)) {
          return;
        } else if (AppUtils.isEmpty(target.editConfirmPassword)) {
          ToastUtils.show(ResourceUtils.getString(R.string.toast_not_empty, "再次确认密码"));
        } else if (!target.editConfirmPassword.getText().toString().equals(password)) {
          ToastUtils.show(R.string.toast_password_not_same);
        } else if (target.getActivity() != null) {
          // The host must be a ForgetPasswordActivity, or this cast throws.
          ForgetPasswordActivity activity = (ForgetPasswordActivity) target.getActivity();
          // Loading is shown over the activity's step views before the key request starts, so it
          // stays up until later code changes it.
          activity.mStateLayout.showLoading(activity.stepViewIds);
          target.userViewModel.requestDynamicKey();
        }
      }
    });
  }

  @Override
  public void unbind() {
    SecondStepResetPasswordFragment target = this.target;
    // A second call throws rather than nulling an already-released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPassword = null;
    target.ivClearPassword = null;
    target.ivShowPassword = null;
    target.editConfirmPassword = null;
    target.ivClearConfirmPassword = null;
    target.ivShowConfirmPassword = null;
    target.tvNextStep = null;

    // Detaching the listeners drops their captured target, so the fragment can be collected after
    // unbinding.
    viewClearPassword.setOnClickListener(null);
    viewClearPassword = null;
    viewShowPassword.setOnClickListener(null);
    viewShowPassword = null;
    viewClearConfirmPassword.setOnClickListener(null);
    viewClearConfirmPassword = null;
    viewShowConfirmPassword.setOnClickListener(null);
    viewShowConfirmPassword = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
  }
}
