package com.branezo.liveapp.widget.alertDialog;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import c.c.b_2;
import c.c.c_2;

import com.live.app.ui.permission.PermissionRationale;
import com.live.app.util.AppUtils;
import com.live.app.util.ToastUtils;
import com.branezo.liveapp.R;

import d.k.a.a_2;
import d.k.a.k.f_2;
import d.k.a.k.g_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Binds AccountAttentionDialog's views and click handlers. unbind reverses all of it.
 */
public class AccountAttentionDialog_ViewBinding implements Unbinder {
  public AccountAttentionDialog target;

  public View closeView;

  public View copyNameView;

  public View savePicView;

  public AccountAttentionDialog_ViewBinding(final AccountAttentionDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = c_2.b(source, 2131297033, "field 'tvTitle'", TextView.class);
    target.ivCode = c_2.b(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.tvDesc = c_2.b(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = c_2.a(source, 2131296521, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.dismiss();
      }
    });
    view = c_2.a(source, 2131296947, "method 'onCopyName'");
    copyNameView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        // copyText is a public field. It is copied as is, even when never set.
        AppUtils.copyToClipboard(target.copyText);
        ToastUtils.show(2131820972);
        target.dismiss();
      }
    });
    view = c_2.a(source, 2131297009, "method 'onSavePic'");
    savePicView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        Context context = target.getContext();
        String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        // Saves straight away only if both storage permissions are already granted. Otherwise it
        // asks for them first.
        if (d.k.a.b_2.a.a(context, storagePermissions)) {
          target.savePic(target.qrCodeUrl);
        } else {
          Context requestContext = target.getContext();
          d.k.a.c_2 options = new d.k.a.c_2(d.k.a.b_2.a(requestContext));
          g_2 runtime = new g_2(options.a);
          String[] requestPermissions = {"android.permission.READ_EXTERNAL_STORAGE",
                  "android.permission.WRITE_EXTERNAL_STORAGE"};
          // 首次请求时缓存清单中注册的权限
          if (g_2.c == null) {
            Context appContext = runtime.a.b();
            List<String> manifestPermissions;
            try {
              String[] requestedPermissions = appContext.getPackageManager()
                      .getPackageInfo(appContext.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
              if (requestedPermissions == null || requestedPermissions.length == 0) {
                // If the manifest declares no permissions, the click throws instead of requesting.
                throw new IllegalStateException("You did not register any permissions in the manifest.xml.");
              }
              manifestPermissions = Arrays.asList(requestedPermissions);
            } catch (PackageManager.NameNotFoundException e) {
              throw new AssertionError("Package name cannot be found.");
            }
            ArrayList<String> appPermissions = new ArrayList<>(manifestPermissions);
            g_2.c = appPermissions;
            // When ADD_VOICEMAIL is declared, its com.android.voicemail name is accepted too.
            if (appPermissions.contains("android.permission.ADD_VOICEMAIL")) {
              g_2.c.add("com.android.voicemail.permission.ADD_VOICEMAIL");
            }
          }
          // 请求的权限必须已在清单中注册
          for (String permission : requestPermissions) {
            if (!g_2.c.contains(permission)) {
              String message = String.format("The permission %1$s is not registered in manifest.xml", permission);
              throw new IllegalStateException(message);
            }
          }
          f_2 request = g_2.b.a(runtime.a).a(requestPermissions);
          a_2<List> deniedAction = AccountAttentionDialog::showPermissionDenied;
          d.k.a.k.a_2 baseRequest = (d.k.a.k.a_2) request;
          // Denial only shows a toast. Granting triggers the save through onPermissionsGranted.
          baseRequest.d_4 = deniedAction;
          baseRequest.c = granted -> target.onPermissionsGranted(granted);
          baseRequest.b = new PermissionRationale();
          // All handlers are assigned before start so the result can reach them.
          baseRequest.start();
        }
      }
    });
  }

  @Override
  public void unbind() {
    AccountAttentionDialog target = this.target;
    // Bindings can be cleared only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivCode = null;
    target.tvDesc = null;

    // Removing the listeners keeps the views from holding on to the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    copyNameView.setOnClickListener(null);
    copyNameView = null;
    savePicView.setOnClickListener(null);
    savePicView = null;
  }
}
