/*
 * Binds the register screen's views into a RegisterActivity and wires ten click handlers,
 * implementing ButterKnife's Unbinder. The constructor finds each required view in the source
 * layout and stores it on the activity. It then attaches a debounced listener whose body works
 * directly on the activity's fields. The register handler checks the form in a fixed order and
 * puts the layout into its loading state. It then either checks the nickname first or goes
 * straight to a dynamic key request through the activity's UserViewModel. unbind may run once; a
 * second call throws.
 */
package com.branezo.liveapp.ui.mine.subactivity;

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
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;
import com.branezo.liveapp.widget.alertDialog.SliderVerifyDialog;
import com.youqiu.statelayout.StateConstraintLayout;

import app.common.core.base.net.ApiClient;
import app.common.core.base.rx.RxSchedulers;
import shared.app.common.ui.mine.observer.CheckNicknameObserver;
import app.common.core.util.AppUtils;
import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind reads and nulls it first so that a repeat call can detect it.
   */
  public RegisterActivity target;

  /**
   * Each View field below keeps a clicked view so unbind can detach its listener. The anonymous
   * listeners capture the final target, so leaving them attached would keep the activity reachable
   * from the views.
   */
  public View ivClearPhoneView;

  public View sendSmsCodeView;

  public View ivClearPasswordView;

  public View ivShowPasswordView;

  public View ivClearConfirmPasswordView;

  public View ivShowConfirmPasswordView;

  public View ivClearNickView;

  public View tvRegisterView;

  public View tvDescView;

  public View backView;

  /**
   * Every lookup uses the required variants, so a layout lacking any of these ids fails binding
   * with the quoted field/method description instead of leaving a null field. Listeners that read
   * fields set later, such as register reading tvDesc, are safe only because clicks arrive after
   * the constructor has set every field.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'mStateLayout'", StateConstraintLayout.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    // One view serves as both a field and a click target, so it is found once as a plain View and
    // then cast. The same view variable is reused for each later pair.
    View view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'clearPhone'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearPhoneView = view;
    ivClearPhoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Emptying the text and moving the caret to 0 clears the phone field in place; focus is
        // left where it is.
        target.editPhone.setText("");
        target.editPhone.setSelection(0);
      }
    });
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_sms_code, "field 'editCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_sms_code, "field 'sendSmsCode' and method 'sendSmsCode'");
    target.sendSmsCode = Utils.castView(view, R.id.send_sms_code, "field 'sendSmsCode'", TextView.class);
    sendSmsCodeView = view;
    sendSmsCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // An empty phone shows the not-empty toast with the phone label. A malformed number shows
        // the phone error. Only a number passing both checks opens the slider check.
        if (AppUtils.isEmpty(target.editPhone)) {
          ToastUtils.showFormat(R.string.toast_not_empty, new Object[] { "手机号" });
        } else if (!AppUtils.isPhoneNumber(target.editPhone.getText().toString())) {
          ToastUtils.show(R.string.toast_phone_error);
        } else {
          // The button stops taking clicks before the dialog opens, so further taps do nothing
          // while it is up. The cancel listener below makes it clickable again, while a passed
          // check hands off to requestSmsCode.
          target.sendSmsCode.setClickable(false);
          SliderVerifyDialog dialog = new SliderVerifyDialog(target);
          dialog.show();
          // An outside tap does not close the dialog; only a cancel, such as the back key, runs
          // the cancel listener.
          dialog.setCanceledOnTouchOutside(false);
          dialog.setOnVerifyListener(() -> target.requestSmsCode());
          // A dialog closed with the back key gives the button back.
          dialog.setOnCancelListener(d -> target.sendSmsCode.setClickable(true));
        }
      }
    });
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_password, "field 'ivClearPassword' and method 'clearPassword'");
    target.ivClearPassword = Utils.castView(view, R.id.iv_clear_password, "field 'ivClearPassword'", ImageView.class);
    ivClearPasswordView = view;
    ivClearPasswordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editPassword.setText("");
        target.editPassword.setSelection(0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_password, "field 'ivShowPassword' and method 'showPassword'");
    target.ivShowPassword = Utils.castView(view, R.id.iv_show_password, "field 'ivShowPassword'", ImageView.class);
    ivShowPasswordView = view;
    ivShowPasswordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The icon's selected flag is the show/hide toggle. After flipping, selected means
        // HideReturnsTransformationMethod shows the text plainly, and unselected restores masking
        // with PasswordTransformationMethod.
        ImageView ivShowPassword = target.ivShowPassword;
        ivShowPassword.setSelected(!ivShowPassword.isSelected());
        if (target.ivShowPassword.isSelected()) {
          target.editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
          target.editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // The clear icon is then worked out again: it shows only when the field is focused and
        // holds text. For example, focused with "abc" gives VISIBLE, and unfocused gives GONE
        // whatever the text.
        if (target.editPassword.isFocused()) {
          target.ivClearPassword.setVisibility(!AppUtils.isEmpty(target.editPassword) ? View.VISIBLE
              : View.GONE);
        } else {
          target.ivClearPassword.setVisibility(View.GONE);
        }
      }
    });
    target.editConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edit_confirm_password, "field 'editConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_confirm_password, "field 'ivClearConfirmPassword' and method 'clearConfirmPassword'");
    target.ivClearConfirmPassword = Utils.castView(view, R.id.iv_clear_confirm_password, "field 'ivClearConfirmPassword'", ImageView.class);
    ivClearConfirmPasswordView = view;
    ivClearConfirmPasswordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editConfirmPassword.setText("");
        target.editConfirmPassword.setSelection(0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_confirm_password, "field 'ivShowConfirmPassword' and method 'showConfirmPassword'");
    target.ivShowConfirmPassword = Utils.castView(view, R.id.iv_show_confirm_password, "field 'ivShowConfirmPassword'", ImageView.class);
    ivShowConfirmPasswordView = view;
    ivShowConfirmPasswordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Same toggle as the password field, applied to the confirm field and its own clear icon.
        ImageView ivShowConfirmPassword = target.ivShowConfirmPassword;
        ivShowConfirmPassword.setSelected(!ivShowConfirmPassword.isSelected());
        if (target.ivShowConfirmPassword.isSelected()) {
          target.editConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
          target.editConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        if (target.editConfirmPassword.isFocused()) {
          target.ivClearConfirmPassword.setVisibility(!AppUtils.isEmpty(target.editConfirmPassword) ? View.VISIBLE
              : View.GONE);
        } else {
          target.ivClearConfirmPassword.setVisibility(View.GONE);
        }
      }
    });
    target.editNick = Utils.findRequiredViewAsType(source, R.id.edit_nick, "field 'editNick'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_nick, "field 'ivClearNick' and method 'clearNick'");
    target.ivClearNick = Utils.castView(view, R.id.iv_clear_nick, "field 'ivClearNick'", ImageView.class);
    ivClearNickView = view;
    ivClearNickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editNick.setText("");
        target.editNick.setSelection(0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'register'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    tvRegisterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Checks stop at the first failing rule: phone present, phone well formed, code present,
        // code at least 6 characters, password present, password valid, confirmation present,
        // confirmation equal to the password, and the agreement text selected. On the length rule,
        // "12345" is rejected while "123456" passes.
        if (AppUtils.isEmpty(target.editPhone)) {
          ToastUtils.show(ResourceUtils.getString(R.string.toast_not_empty, "手机号"));
        } else if (!AppUtils.isPhoneNumber(target.editPhone.getText().toString())) {
          ToastUtils.show(R.string.toast_invalid_phone);
        } else if (AppUtils.isEmpty(target.editCode)) {
          ToastUtils.show(ResourceUtils.getString(R.string.toast_not_empty, "验证码"));
        } else if (target.editCode.getText().toString().length() < 6) {
          ToastUtils.show(R.string.toast_invalid_sms_code);
        } else if (AppUtils.isEmpty(target.editPassword)) {
          ToastUtils.show(ResourceUtils.getString(R.string.toast_not_empty, "密码"));
        } else if (AppUtils.isValidPassword(target.editPassword.getText().toString())) {
          if (AppUtils.isEmpty(target.editConfirmPassword)) {
            ToastUtils.show(ResourceUtils.getString(R.string.toast_not_empty, "再次确认密码"));
          } else if (!target.editConfirmPassword.getText().toString()
              .equals(target.editPassword.getText().toString())) {
            ToastUtils.show(R.string.toast_password_not_same);
          } else if (!target.tvDesc.isSelected()) {
            ToastUtils.show(R.string.toast_agreement);
          } else {
            // Ids of the form's views, handed to the state layout's loading call.
            ArrayList<Integer> list = new ArrayList<>();
            list.add(R.id.toolbar);
            list.add(R.id.divider_toolbar);
            list.add(R.id.edit_phone);
            list.add(R.id.iv_clear);
            list.add(R.id.phone_line);
            list.add(R.id.edit_sms_code);
            list.add(R.id.send_sms_code);
            list.add(R.id.sms_code_line);
            list.add(R.id.edit_password);
            list.add(R.id.layout_password);
            list.add(R.id.password_line);
            list.add(R.id.edit_confirm_password);
            list.add(R.id.layout_confirm_password);
            list.add(R.id.confirm_password_line);
            list.add(R.id.edit_nick);
            list.add(R.id.iv_clear_nick);
            list.add(R.id.nick_line);
            list.add(R.id.tv_register);
            list.add(R.id.tv_desc);
            target.mStateLayout.showLoading(list);
            // A typed nickname is sent for a server check before anything else. With an empty
            // nickname the flow goes straight to the dynamic key request.
            if (!AppUtils.isEmpty(target.editNick)) {
              UserViewModel model = target.userViewModel;
              String nick = target.editNick.getText().toString();
              CheckNicknameObserver observer = new CheckNicknameObserver(model);
              ApiClient client = model.getApiClient();
              // The request carries the nickname under "nickName" together with the client's
              // headers. It runs through RxSchedulers.applySchedulers and reports to a
              // CheckNicknameObserver built on the same model.
              HashMap params = new HashMap();
              params.put("nickName", nick);
              Map headers = client.getHeaders();
              client.service.checkNickname(headers, params).compose(RxSchedulers::applySchedulers).subscribe(observer);
              // The observer is stored in the view model's disposables under the key
              // "request_check_nickname".
              model.addDisposable((Object) "request_check_nickname", (DisposableObserver) observer);
            } else {
              target.userViewModel.requestDynamicKey();
            }
          }
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_desc, "field 'tvDesc' and method 'onCheckAgreement'");
    target.tvDesc = Utils.castView(view, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    tvDescView = view;
    tvDescView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // tvDesc's selected state works as the agreement checkbox that the register handler reads;
        // each click flips it.
        TextView tvDesc = target.tvDesc;
        tvDesc.setSelected(!tvDesc.isSelected());
      }
    });
    // The back view is bound only for its click, so the activity gets no field for it and unbind
    // only detaches its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    backView = view;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read and nulled before anything else, so a second unbind finds null and throws
    // IllegalStateException rather than clearing twice.
    RegisterActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the activity fields drops its references to the bound views.
    target.mStateLayout = null;
    target.editPhone = null;
    target.ivClear = null;
    target.editCode = null;
    target.sendSmsCode = null;
    target.editPassword = null;
    target.ivClearPassword = null;
    target.ivShowPassword = null;
    target.editConfirmPassword = null;
    target.ivClearConfirmPassword = null;
    target.ivShowConfirmPassword = null;
    target.editNick = null;
    target.ivClearNick = null;
    target.tvRegister = null;
    target.tvDesc = null;

    // Listeners are detached before the references are dropped. Each one captures target, so this
    // breaks the link from the view tree back to the activity.
    ivClearPhoneView.setOnClickListener(null);
    ivClearPhoneView = null;
    sendSmsCodeView.setOnClickListener(null);
    sendSmsCodeView = null;
    ivClearPasswordView.setOnClickListener(null);
    ivClearPasswordView = null;
    ivShowPasswordView.setOnClickListener(null);
    ivShowPasswordView = null;
    ivClearConfirmPasswordView.setOnClickListener(null);
    ivClearConfirmPasswordView = null;
    ivShowConfirmPasswordView.setOnClickListener(null);
    ivShowConfirmPasswordView = null;
    ivClearNickView.setOnClickListener(null);
    ivClearNickView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvDescView.setOnClickListener(null);
    tvDescView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
