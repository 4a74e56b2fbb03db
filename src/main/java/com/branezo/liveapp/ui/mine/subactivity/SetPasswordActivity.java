/*
 * Sets a login password in two server round trips driven by a UserViewModel. onNextStep checks the
 * two fields and requests a dynamic key. The key observer in initData then calls
 * sendPasswordRequest, which sends the password with the returned key and iv, and the
 * passwordResult observer reports the outcome. Both observers return the state layout to content
 * on every path except the one that goes on to the second request. initView caps the inputs at 20
 * characters, drops typed spaces, and ties the clear icons and confirm button to what the fields
 * hold.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.MainActivity;
import com.branezo.liveapp.ui.mine.model.DynamicKey;
import com.branezo.liveapp.ui.mine.model.UserInfo;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;
import com.youqiu.statelayout.StateConstraintLayout;

import app.live.core.base.BaseActivity;
import app.common.core.base.rx.RxSchedulers;
import shared.app.common.ui.mine.observer.SetPasswordObserver;
import app.common.core.util.AppUtils;
import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;

public class SetPasswordActivity extends BaseActivity {
  @BindView(R.id.state_layout_password)
  public StateConstraintLayout mStateLayout;
  @BindView(R.id.edit_new_password)
  public EditText editNewPassword;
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
  @BindView(R.id.tv_confirm)
  public TextView tvConfirm;

  /**
   * Created in initData; onNextStep and sendPasswordRequest both read it.
   */
  public UserViewModel viewModel;

  @Override
  public boolean isToolbarEnabled() {
    return true;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_set_password;
  }

  public int getTitleResId() {
    return R.string.title_set_password;
  }

  @Override
  public void initData() {
    viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    // A null response, or a failed one with no message, gets the generic failed toast built from
    // the screen title. A successful one with data moves on to the second request while loading
    // continues. Anything else, including success with null data, shows the response message.
    viewModel.getDynamicKey().observe(this, bean -> {
      if (bean == null || (!bean.isOk() && TextUtils.isEmpty(bean.getMsg()))) {
        mStateLayout.showContent();
        ToastUtils.show(ResourceUtils.getString(R.string.common_failed, ResourceUtils.getString(getTitleResId())));
      } else if (bean.isOk() && bean.getData() != null) {
        sendPasswordRequest(bean);
      } else {
        mStateLayout.showContent();
        ToastUtils.show(bean.getMsg());
      }
    });
    UserViewModel model = viewModel;
    // passwordResult can be null on a fresh model, so it is created here before observe is called
    // on it.
    if (model.passwordResult == null) {
      model.passwordResult = new MutableLiveData<>();
    }
    model.passwordResult.observe(this, bean -> {
      // The loading state ends on every outcome of the password request, before any branch runs.
      mStateLayout.showContent();
      if (bean == null || (!bean.isOk() && TextUtils.isEmpty(bean.getMsg()))) {
        mStateLayout.showContent();
        ToastUtils.show(ResourceUtils.getString(R.string.common_failed, ResourceUtils.getString(getTitleResId())));
      } else if (bean.isOk() && bean.getData() != null) {
        ToastUtils.show(ResourceUtils.getString(R.string.common_success, ResourceUtils.getString(getTitleResId())));
        // The kept user now has a password (masked), so Mine and Settings stop offering to set one.
        UserInfo userInfo = MyApplication.instance.userInfo;
        if (userInfo != null) {
          userInfo.setPasswd("******");
          MyApplication.instance.setUserInfo(userInfo);
        }
        finish();
        MainActivity.start(SetPasswordActivity.this, 4);
      } else {
        ToastUtils.show(bean.getMsg());
      }
    });
  }

  @Override
  public void initView() {
    // 默认标题
    tvTitle.setText(getTitleResId());

    // Both fields cap input at 20 characters and drop a typed single space through spaceFilter.
    editNewPassword.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20), spaceFilter });
    editConfirmPassword.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20), spaceFilter });
    editNewPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field hides its clear icon and unselects the confirm button. Otherwise the icon
        // shows, and the button is selected only when both fields hold text. For example, new
        // "abc" with an empty confirm field leaves it unselected.
        if (s == null || TextUtils.isEmpty(s.toString())) {
          ivClearPassword.setVisibility(View.GONE);
          tvConfirm.setSelected(false);
        } else {
          ivClearPassword.setVisibility(View.VISIBLE);
          tvConfirm.setSelected(arePasswordsFilled());
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    // On focus the clear icon shows only if the field has text; it hides whenever focus leaves.
    editNewPassword.setOnFocusChangeListener((v, hasFocus) -> {
      if (hasFocus) {
        ivClearPassword.setVisibility(AppUtils.isEmpty(editNewPassword) ? View.GONE
            : View.VISIBLE);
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
        // Mirrors the new-password watcher for the confirm field and its own clear icon.
        if (s == null || TextUtils.isEmpty(s.toString())) {
          ivClearConfirmPassword.setVisibility(View.GONE);
          tvConfirm.setSelected(false);
        } else {
          ivClearConfirmPassword.setVisibility(View.VISIBLE);
          tvConfirm.setSelected(arePasswordsFilled());
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    editConfirmPassword.setOnFocusChangeListener((v, hasFocus) -> {
      if (hasFocus) {
        ivClearConfirmPassword.setVisibility(AppUtils.isEmpty(editConfirmPassword) ? View.GONE
            : View.VISIBLE);
      } else {
        ivClearConfirmPassword.setVisibility(View.GONE);
      }
    });
  }

  /**
   * True only when both fields hold text. It ignores whether they match, which onNextStep checks.
   */
  public boolean arePasswordsFilled() {
    return !AppUtils.isEmpty(editConfirmPassword) && !AppUtils.isEmpty(editNewPassword);
  }

  @OnClick
  public void onNextStep() {
    // Checks stop at the first failure: password present, password valid, confirmation present,
    // confirmation equal to the password.
    if (AppUtils.isEmpty(editNewPassword)) {
      ToastUtils.show(ResourceUtils.getString(R.string.toast_not_empty, "密码"));
      return;
    } else if (!AppUtils.isValidPassword(editNewPassword.getText().toString())) {
      return;
    }
    if (AppUtils.isEmpty(editConfirmPassword)) {
      ToastUtils.show(ResourceUtils.getString(R.string.toast_not_empty, "再次确认密码"));
      return;
    } else if (!editConfirmPassword.getText().toString()
        .equals(editNewPassword.getText().toString())) {
      ToastUtils.show(R.string.toast_password_not_same);
      return;
    }
    // After the checks pass, the layout enters its loading state with a list holding just the
    // toolbar id. The dynamic key request then starts, and the key observer in initData continues
    // from there.
    Integer[] ids = { R.id.toolbar };
    ArrayList<Integer> list = new ArrayList<>();
    Collections.addAll(list, ids);
    mStateLayout.showLoadingState(0, 0, null, null, null, list);
    viewModel.requestDynamicKey();
  }

  /**
   * Rejects an insert only when the inserted text is exactly one space: returning "" drops it, and
   * null keeps the change. A paste of "a b" arrives as one source string and passes unchanged.
   */
  public InputFilter spaceFilter = (source, start, end, dest, dstart, dend) -> {
    if (source.toString().equals(" "))
      return "";
    return null;
  };

  /**
   * Relies on bean.getData() being non-null, which the key observer checks before calling. The
   * typed new password goes out with that response's key and iv. The reply goes to a
   * SetPasswordObserver built on the model, stored in its disposables under
   * "request_set_password".
   */
  public void sendPasswordRequest(BaseResponseBean<DynamicKey> bean) {
    UserViewModel model = viewModel;
    String password = editNewPassword.getText().toString();
    String key = bean.getData().getKey();
    String iv = bean.getData().getIv();
    SetPasswordObserver observer = new SetPasswordObserver(model);
    model.getApiClient().setPassword(null, password, key, iv).compose(RxSchedulers::applySchedulers).subscribe(observer);
    model.addDisposable((Object) "request_set_password", (DisposableObserver) observer);
  }

  /**
   * A non-Activity context has no task to start into, so FLAG_ACTIVITY_NEW_TASK is added; from an
   * Activity the new screen joins that activity's task.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, SetPasswordActivity.class);
    if (context instanceof Activity) {
      context.startActivity(intent);
    } else {
      context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
  }

  @Override
  public int getStatusBarColor() {
    return -1;
  }
}
