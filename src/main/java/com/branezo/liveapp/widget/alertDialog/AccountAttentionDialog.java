/*
 * A dialog that shows a title, a QR code image and a description, and can save the QR image into
 * the app's external pictures directory. Views are bound in onCreate, so setDesc, setTitle and
 * setQrCodeUrl only update views that are already bound. setQrCodeUrl keeps the URL either way.
 * The binding class's buttons read copyText and qrCodeUrl; saving goes through savePic, directly
 * or after a storage permission grant. onDetachedFromWindow releases the bindings and cancels any
 * download still running.
 */
package com.branezo.liveapp.widget.alertDialog;

import androidx.appcompat.app.AppCompatDialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.common.core.util.AppUtils;
import lib.live.app.util.DensityUtils;
import app.core.base.util.ImageDownloader;
import app.common.core.util.ToastUtils;
import com.branezo.liveapp.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class AccountAttentionDialog extends AppCompatDialog {

    /**
     * Text the copy button puts on the clipboard; nothing in this class sets it, so callers assign
     * it before showing.
     */
    public String copyText;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.iv_code)
    public ImageView ivCode;

    @BindView(R.id.tv_desc)
    public TextView tvDesc;

    public Unbinder unbinder;

    public Disposable disposable;

    /**
     * Remembered so the permission-granted callback, which gets no URL, can still save the right
     * image.
     */
    public String qrCodeUrl;

    public AccountAttentionDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
    }

    // 存储权限被拒绝
    public static void showPermissionDenied(List permissions) {
        ToastUtils.show(R.string.toast_permission_storage);
    }

    // 存储权限已授予
    public void onPermissionsGranted(List permissions) {
        savePic(qrCodeUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_account_attention);
        unbinder = ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Dialog width is the screen width minus 90 dp, which leaves roughly 45 dp on each
            // side.
            layoutParams.width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(90.0F);
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulling the unbinder makes a later detach skip unbind, which throws once the bindings
        // are cleared.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Disposing stops a pending download from reaching the subscriber, which would touch the
        // context and tvDesc after detach.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void setDesc(String desc) {
        // tvDesc is null until onCreate binds it, so a call made before the dialog is shown is
        // dropped.
        if (tvDesc != null) {
            tvDesc.setText(desc);
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (tvTitle != null) {
            tvTitle.setText(titleId);
        }
    }

    public void setQrCodeUrl(String url) {
        qrCodeUrl = url;
        // Before onCreate the image is not loaded, but the URL is still stored for savePic.
        if (ivCode != null) {
            ImageDownloader.load(ivCode, url, R.mipmap.ic_placeholder, R.mipmap.ic_placeholder);
        }
    }

    public final void savePic(final String url) {
        Log.w("savePic", "savePic:" + url);
        // The download result goes to the subscriber below, which copies the file into storage. A
        // failed download (null) ends in the error consumer.
        disposable = Observable.create((ObservableEmitter<File> emitter) -> {
            emitter.onNext(ImageDownloader.download(url));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.trampoline()).subscribe(file -> {
            String path = String.valueOf(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            String information = "file:";
            if (file != null) {
                information += file.getAbsolutePath();
            } else information += "empty";
            Log.w("savePic", information);
            File appDir = new File(path, "liveApp");
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            // The millisecond timestamp gives each save its own file name in the liveApp folder.
            String fileName = System.currentTimeMillis() + ".jpg";
            File destFile = new File(appDir, fileName);
            Log.w("savePic", "destFile:" + destFile.getAbsolutePath());
            AppUtils.copyFile(file, destFile);
            //把文件插入到系统图库
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(destFile));
            getContext().sendBroadcast(intent);
            // The save counts as successful only if destFile exists after the copy; the toast and
            // the dismiss run on the main thread through the view's post.
            tvDesc.post(() -> {
                ToastUtils.show(destFile.exists() ? R.string.toast_saved : R.string.toast_save_failed);

                dismiss();
            });
        }, error -> tvDesc.post(() -> ToastUtils.show(R.string.toast_save_failed)));
    }
}
