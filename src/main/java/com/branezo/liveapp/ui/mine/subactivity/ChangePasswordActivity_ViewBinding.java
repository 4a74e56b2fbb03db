/*
 * Adds the old-password views to the parent password binding. The field is looked up and stored on
 * the activity. The clear and show icons are wired to debounced listeners that both call the
 * activity's onViewClicked, which tells them apart by view id. unbind nulls these fields and
 * detaches both listeners before releasing the parent binding.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branezo.liveapp.R;

public class ChangePasswordActivity_ViewBinding extends SetPasswordActivity_ViewBinding {
  public ChangePasswordActivity target;

  public View ivClearOldPasswordView;

  public View ivShowOldPasswordView;

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity activity, View source) {
    // The parent binding runs first so the inherited fields such as the new-password views are
    // bound before this class adds its own.
    super(activity, source);

    this.target = activity;

    activity.editOldPassword = Utils.findRequiredViewAsType(source, R.id.edit_old_password, "field 'editOldPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_clear_old_password, "field 'ivClearOldPassword' and method 'onViewClicked'");
    activity.ivClearOldPassword = Utils.castView(view, R.id.iv_clear_old_password, "field 'ivClearOldPassword'", ImageView.class);
    ivClearOldPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_old_password, "field 'ivShowOldPassword' and method 'onViewClicked'");
    activity.ivShowOldPassword = Utils.castView(view, R.id.iv_show_old_password, "field 'ivShowOldPassword'", ImageView.class);
    ivShowOldPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Calling unbind twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editOldPassword = null;
    target.ivClearOldPassword = null;
    target.ivShowOldPassword = null;

    ivClearOldPasswordView.setOnClickListener(null);
    ivClearOldPasswordView = null;
    ivShowOldPasswordView.setOnClickListener(null);
    ivShowOldPasswordView = null;

    // The parent's bindings are released only after this class has cleared its own.
    super.unbind();
  }
}
