/*
 * Binds LoginByCodeFragment's views and clicks through ButterKnife, storing each required view in
 * the fragment's fields and attaching debounced listeners that unbind later removes. Send-code
 * validates the phone and calls startCountdown only after a slider check. Login validates the
 * phone, the code and the agreement flag held in tvDesc's selected state. It then shows the
 * activity's loading state and subscribes a LoginObserver, built on the fragment's view model, to
 * the login call. Two more views toggle that agreement flag and open registration.
 */
package com.branezo.liveapp.ui.mine.sub_fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.mine.subactivity.LoginActivity;
import com.branezo.liveapp.ui.mine.subactivity.RegisterActivity;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;
import com.branezo.liveapp.widget.alertDialog.SliderVerifyDialog;

import app.common.core.base.rx.RxSchedulers;
import common.client.main.ui.mine.viewmodel.LoginObserver;
import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;
import app.common.core.util.AppUtils;

public class LoginByCodeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null target makes a second unbind throw.
   */
  public LoginByCodeFragment target;

  public View viewClearPhone;

  public View viewSendSmsCode;

  public View viewLogin;

  public View viewDesc;

  /**
   * The register view is kept only so its listener can be detached, and it is not stored on the
   * fragment.
   */
  public View viewRegister;

  public LoginByCodeFragment_ViewBinding(final LoginByCodeFragment target, View source) {
    this.target = target;

    View view;
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'ivClear' and method 'clearPhone'");
    target.ivClear = Utils.castView(view, R.id.iv_clear_phone, "field 'ivClear'", ImageView.class);
    viewClearPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Empty text fires the phone watcher, which hides the icon, deselects login and publishes
        // an empty phone to the shared view model.
        target.editPhone.setText("");
        target.editPhone.setSelection(0);
      }
    });
    target.editCode = Utils.findRequiredViewAsType(source, R.id.editCode, "field 'editCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sendSmsCode, "field 'sendSmsCode' and method 'sendSmsCode'");
    target.sendSmsCode = Utils.castView(view, R.id.sendSmsCode, "field 'sendSmsCode'", TextView.class);
    viewSendSmsCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The first failing check wins: empty phone, then bad format, then a missing activity,
        // which does nothing.
        if (AppUtils.isEmpty(target.editPhone)) {
          ToastUtils.showFormat(R.string.msg_input_not_empty, new Object[]{"手机号"});
        } else if (!AppUtils.isPhoneNumber(target.editPhone.getText().toString())) {
          ToastUtils.show(R.string.msg_phone_not_rule);
        } else if (target.getActivity() != null) {
          // 滑块验证通过后再发送验证码
          SliderVerifyDialog dialog = new SliderVerifyDialog(target.getActivity());
          dialog.show();
          dialog.setCanceledOnTouchOutside(false);
          // startCountdown runs only after the slider passes; it disables the send button and
          // requests the token.
          dialog.setOnVerifyListener(() -> target.startCountdown());
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'login'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Checks run in order: empty phone, phone format, empty code, code shorter than 6 ("12345"
        // fails), then agreement not selected; the request is sent only after all of them pass.
        if (AppUtils.isEmpty(target.editPhone)) {
          ToastUtils.show(ResourceUtils.getString(R.string.msg_input_not_empty, "手机号"));
        } else if (!AppUtils.isPhoneNumber(target.editPhone.getText().toString())) {
          ToastUtils.show(R.string.msg_phone_error);
        } else if (AppUtils.isEmpty(target.editCode)) {
          ToastUtils.show(ResourceUtils.getString(R.string.msg_input_not_empty, "验证码"));
        } else if (target.editCode.getText().toString().length() < 6) {
          ToastUtils.show(R.string.msg_paycode_not_rule);
        } else if (!target.tvDesc.isSelected()) {
          ToastUtils.show(R.string.msg_please_check_agreement);
        } else if (target.getActivity() != null) {
          LoginActivity activity = (LoginActivity) target.getActivity();
          // Loading covers viewIds until the loginResult observer calls showContent.
          activity.mStateLayout.showLoading(activity.viewIds);
          UserViewModel model = target.viewModel;
          String phone = target.editPhone.getText().toString();
          String code = target.editCode.getText().toString();
          LoginObserver observer = new LoginObserver(model);
          // Phone and code go to login together with 1 and two nulls as the remaining arguments;
          // target.viewModel must already be set by observeData, or getApiClient is called on
          // null.
          model.getApiClient().login(phone, code, 1, null, null).compose(RxSchedulers::applySchedulers).subscribe(observer);
          // The observer is registered with the view model under the key request_login.
          model.addDisposable("request_login", observer);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_desc, "field 'tvDesc' and method 'onCheckAgreement'");
    target.tvDesc = Utils.castView(view, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    viewDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Toggles the agreement flag that the login click checks.
        target.tvDesc.setSelected(!target.tvDesc.isSelected());
      }
    });
    // Bound by id only, so no fragment field holds this view.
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
    LoginByCodeFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.ivClear = null;
    target.editCode = null;
    target.sendSmsCode = null;
    target.tvLogin = null;
    target.tvDesc = null;

    // Removing the listeners releases the handlers that capture target.
    viewClearPhone.setOnClickListener(null);
    viewClearPhone = null;
    viewSendSmsCode.setOnClickListener(null);
    viewSendSmsCode = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewDesc.setOnClickListener(null);
    viewDesc = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
