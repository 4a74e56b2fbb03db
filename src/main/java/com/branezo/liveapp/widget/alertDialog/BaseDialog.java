/*
 * An abstract dialog that gives its subclasses a shared frame: a title, cancel and confirm
 * buttons, and a content area. onCreate sets the frame layout, binds the views, widens the window
 * to the full screen width, then adds the view returned by createContentView. Either button
 * dismisses the dialog first and then tells the listener, if one is set.
 */
package com.branezo.liveapp.widget.alertDialog;

import androidx.appcompat.app.AppCompatDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import lib.live.app.util.DensityUtils;
import com.branezo.liveapp.R;

public abstract class BaseDialog extends AppCompatDialog {
    @BindView(R.id.tv_title_dialog)
    public TextView tvTitle;

    @BindView(R.id.tv_cancel)
    public TextView tvCancel;

    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;

    @BindView(R.id.fl_content)
    public FrameLayout flContent;

    /**
     * Optional; when null the buttons only dismiss.
     */
    public DialogListener listener;

    public Unbinder unbinder;

    public BaseDialog(final Context context) {
        super(context, R.style.BaseDialogStyle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base);
        unbinder = ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = DensityUtils.getScreenWidth();
            window.setAttributes(layoutParams);
        }

        // This runs after binding, so flContent is not null; createContentView runs on each
        // onCreate and must return a view that has no parent yet.
        flContent.addView(createContentView());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the unbinder means a later detach does not unbind again.
        if (unbinder != null) unbinder.unbind();
        unbinder = null;
    }

    /**
     * dialog对外接口
     */
    public interface DialogListener {
        void onCancel();

        void onConfirm();
    }

    @OnClick
    public void onCancel() {
        // The dialog is dismissed before the listener runs, so the listener may show another
        // dialog without this one still in the way.
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    @OnClick
    public void onConfirm() {
        // Confirm reports through the listener's onConfirm after dismissing.
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * Holds a single listener; a new call replaces the previous one.
     */
    public void setOnClickListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTitle(int titleId) {
        if (tvTitle != null) {
            tvTitle.setText(titleId);
        }
    }

    /**
     * Called from onCreate to fill flContent; subclasses build their body here.
     */
    public abstract View createContentView();
}
