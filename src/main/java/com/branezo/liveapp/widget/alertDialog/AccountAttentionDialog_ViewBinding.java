/*
 * Binds AccountAttentionDialog's views and button actions to a layout. It fills the title, QR
 * image and description fields, then attaches debounced click listeners to the close, copy and
 * save buttons. Save checks storage permissions and calls savePic right away, or asks for them
 * first and routes the result to the dialog's static or instance callback. unbind reverses all of
 * this and may run only once.
 */
package com.branezo.liveapp.widget.alertDialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.app.ui.permission.PermissionRationale;
import app.common.core.util.AppUtils;
import app.common.core.util.ToastUtils;
import com.branezo.liveapp.R;

import com.yanzhenjie.permission.AndPermission;

public class AccountAttentionDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  public AccountAttentionDialog target;

  /**
   * Close, copy and save button views are kept so unbind can detach their listeners.
   */
  public View closeView;

  public View copyNameView;

  public View savePicView;

  public AccountAttentionDialog_ViewBinding(final AccountAttentionDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups fail if the id is missing from the layout; the quoted text names the field
    // in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
    closeView = view;
    // Debounced listeners let a burst of rapid taps act once, which avoids double dismisses or
    // duplicate saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onCopyName'");
    copyNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Copy, toast and dismiss run in that order on each accepted tap.
        AppUtils.copyToClipboard(target.copyText);
        ToastUtils.show(R.string.toast_copied);
        target.dismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onSavePic'");
    savePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        Context context = target.getContext();
        // Both read and write storage must be held before the image is saved without asking.
        String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        // If already granted, the save starts at once; otherwise a grant leads to
        // onPermissionsGranted and a denial to the toast-only showPermissionDenied.
        if (AndPermission.hasPermissions(context, storagePermissions)) {
          target.savePic(target.qrCodeUrl);
        } else {
          AndPermission.with(target.getContext()).runtime().permission(storagePermissions)
                  .rationale(new PermissionRationale())
                  .onGranted(target::onPermissionsGranted)
                  .onDenied(AccountAttentionDialog::showPermissionDenied)
                  .start();
        }
      }
    });
  }

  @Override
  public void unbind() {
    AccountAttentionDialog target = this.target;
    // Guards against a double unbind, for example from a repeated detach.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivCode = null;
    target.tvDesc = null;

    // Clearing the listeners drops the closures that hold the dialog, so the views no longer keep
    // it alive.
    closeView.setOnClickListener(null);
    closeView = null;
    copyNameView.setOnClickListener(null);
    copyNameView = null;
    savePicView.setOnClickListener(null);
    savePicView = null;
  }
}
