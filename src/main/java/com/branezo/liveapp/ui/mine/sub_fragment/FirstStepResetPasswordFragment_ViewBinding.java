/*
 * Wires FirstStepResetPasswordFragment's views and click handlers through ButterKnife: the
 * constructor looks up each required view, stores it in the fragment's public fields and attaches
 * debounced listeners, and unbind reverses this. The send-code handler validates the phone and
 * puts startCountdown behind a slider check. The next-step handler validates both fields, shows
 * the host activity's loading state and sends the verify request itself. It subscribes a
 * ResetCodeObserver built on the fragment's view model.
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
import com.branezo.liveapp.ui.mine.subactivity.ForgetPasswordActivity;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;
import com.branezo.liveapp.widget.alertDialog.SliderVerifyDialog;

import app.common.core.base.net.ApiClient;
import app.common.core.base.rx.RxSchedulers;
import common.client.main.ui.mine.viewmodel.ResetCodeObserver;
import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;
import app.common.core.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class FirstStepResetPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind relies on null to detect a second call.
   */
  public FirstStepResetPasswordFragment target;

  /**
   * Clickable views are kept here so that unbind can detach their listeners.
   */
  public View viewClearPhone;

  public View viewNextStep;

  public View viewSendSmsCode;

  public FirstStepResetPasswordFragment_ViewBinding(final FirstStepResetPasswordFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequired lookups fail when the layout lacks the id, and the quoted text names the
    // missing field in the error.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'ivClearPhone' and method 'clearPhone'");
    target.ivClearPhone = Utils.castView(view, R.id.iv_clear_phone, "field 'ivClearPhone'", ImageView.class);
    viewClearPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Setting empty text fires the phone watcher, which hides this icon and deselects next
        // step; selection 0 puts the cursor at the start.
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
        // Checks run in order and stop at the first failure: empty phone, then phone format, then
        // a missing host activity, which skips silently.
        if (AppUtils.isEmpty(target.editPhone)) {
          ToastUtils.showFormat(R.string.msg_input_not_empty, new Object[]{"手机号"});
        } else if (!AppUtils.isPhoneNumber(target.editPhone.getText().toString())) {
          ToastUtils.show(R.string.msg_phone_not_rule);
        } else if (target.getActivity() != null) {
          // 滑块验证通过后再发送验证码
          SliderVerifyDialog dialog = new SliderVerifyDialog(target.getActivity());
          dialog.show();
          // Taps outside the dialog do not dismiss it.
          dialog.setCanceledOnTouchOutside(false);
          // Only a passed slider check reaches startCountdown, which disables this button and
          // requests the token.
          dialog.setOnVerifyListener(() -> target.startCountdown());
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onNextStep'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Same order as the send check, followed by an empty-code check and a length check. Given
        // the 6-character cap, "12345" is rejected and only a six-character code proceeds.
        if (AppUtils.isEmpty(target.editPhone)) {
          ToastUtils.show(ResourceUtils.getString(R.string.msg_input_not_empty, "手机号"));
        } else if (!AppUtils.isPhoneNumber(target.editPhone.getText().toString())) {
          ToastUtils.show(R.string.msg_phone_error);
        } else if (AppUtils.isEmpty(target.editCode)) {
          ToastUtils.show(ResourceUtils.getString(R.string.msg_input_not_empty, "验证码"));
        } else if (target.editCode.getText().toString().length() < 6) {
          ToastUtils.show(R.string.msg_paycode_not_rule);
        } else if (target.getActivity() != null) {
          ForgetPasswordActivity activity = (ForgetPasswordActivity) target.getActivity();
          // Loading covers stepViewIds before the request; the fragment's verifySmsCodeResult
          // observer calls showContent.
          activity.mStateLayout.showLoading(activity.stepViewIds);
          UserViewModel model = target.viewModel;
          String phone = target.editPhone.getText().toString();
          String code = target.editCode.getText().toString();
          ResetCodeObserver observer = new ResetCodeObserver(model);
          // target.viewModel must already be set by observeData, or getApiClient is called on
          // null.
          ApiClient apiClient = model.getApiClient();
          HashMap params = new HashMap<>();
          // Request body keys are mobile and verifyCode, and the headers are taken from the same
          // client.
          params.put("mobile", phone);
          params.put("verifyCode", code);
          Map headers = apiClient.getHeaders();
          apiClient.service.verifySmsCode(headers, params).compose(RxSchedulers::applySchedulers).subscribe(observer);
          // The observer is registered with the view model under the key request_verify_sms_code.
          model.addDisposable("request_verify_sms_code", observer);
        }
      }
    });
  }

  @Override
  public void unbind() {
    FirstStepResetPasswordFragment target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed views.
    target.editPhone = null;
    target.ivClearPhone = null;
    target.editCode = null;
    target.sendSmsCode = null;
    target.tvNextStep = null;

    // Detaching listeners releases the anonymous handlers, which capture target.
    viewClearPhone.setOnClickListener(null);
    viewClearPhone = null;
    viewSendSmsCode.setOnClickListener(null);
    viewSendSmsCode = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
  }
}
