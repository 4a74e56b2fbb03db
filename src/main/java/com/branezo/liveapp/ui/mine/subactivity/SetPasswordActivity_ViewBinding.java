/*
 * Binds the set-password screen's views into fields of SetPasswordActivity and attaches its click
 * handlers. Each of the two password fields has a clear icon that empties it and an eye icon. The
 * eye icon's selected state switches its field between masked and plain text and then recomputes
 * whether the clear icon is visible. The confirm text forwards to onNextStep. The constructor must
 * run once, before unbind, which nulls the activity's view fields, detaches every listener and
 * throws on a second call.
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

import com.youqiu.statelayout.StateConstraintLayout;

import app.common.core.util.AppUtils;

import com.branezo.liveapp.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
    public SetPasswordActivity target;

    /**
     * Each clickable view is kept here only so unbind can remove the listener it was given; the
     * activity's own field for the same view is nulled separately.
     */
    public View clearPasswordView;

    public View showPasswordView;

    public View clearConfirmPasswordView;

    public View showConfirmPasswordView;

    public View confirmView;

    public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the inflated layout or has
        // another type, so a layout missing any of these views fails at bind time rather than on
        // first click.
        target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout_password, "field 'mStateLayout'", StateConstraintLayout.class);
        target.editNewPassword = Utils.findRequiredViewAsType(source, R.id.edit_new_password, "field 'editNewPassword'", EditText.class);
        View view;
        // The description string is only used in the error message when the view is missing; the
        // same View is then cast for the activity field and kept here for listener removal.
        view = Utils.findRequiredView(source, R.id.iv_clear_password, "field 'ivClearPassword' and method 'clearPassword'");
        target.ivClearPassword = Utils.castView(view, R.id.iv_clear_password, "field 'ivClearPassword'", ImageView.class);
        clearPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editNewPassword.setText("");
                // Clearing resets the cursor to position 0 so the caret stays valid in the now
                // empty field.
                target.editNewPassword.setSelection(0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_show_password, "field 'ivShowPassword' and method 'showPassword'");
        target.ivShowPassword = Utils.castView(view, R.id.iv_show_password, "field 'ivShowPassword'", ImageView.class);
        showPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ImageView ivShowPassword = target.ivShowPassword;
                // The icon's selected flag is the toggle state: selected means the password is
                // shown as plain text, unselected means it is masked.
                ivShowPassword.setSelected(!ivShowPassword.isSelected());
                if (target.ivShowPassword.isSelected()) {
                    // HideReturnsTransformationMethod shows every character and only hides
                    // carriage returns, while PasswordTransformationMethod masks each character.
                    target.editNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    target.editNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // The clear icon is visible only when its field has focus and is not empty; for
                // example a focused field holding "ab" shows it, while an unfocused field hides it
                // whatever its text.
                if (target.editNewPassword.isFocused()) {
                    target.ivClearPassword.setVisibility(!AppUtils.isEmpty(target.editNewPassword) ? View.VISIBLE : View.GONE);
                } else {
                    target.ivClearPassword.setVisibility(View.GONE);
                }
            }
        });
        target.editConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edit_confirm_password, "field 'editConfirmPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear_confirm_password, "field 'ivClearConfirmPassword' and method 'clearConfirmPassword'");
        target.ivClearConfirmPassword = Utils.castView(view, R.id.iv_clear_confirm_password, "field 'ivClearConfirmPassword'", ImageView.class);
        clearConfirmPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editConfirmPassword.setText("");
                target.editConfirmPassword.setSelection(0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_show_confirm_password, "field 'ivShowConfirmPassword' and method 'showConfirmPassword'");
        target.ivShowConfirmPassword = Utils.castView(view, R.id.iv_show_confirm_password, "field 'ivShowConfirmPassword'", ImageView.class);
        showConfirmPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ImageView ivShowConfirmPassword = target.ivShowConfirmPassword;
                ivShowConfirmPassword.setSelected(!ivShowConfirmPassword.isSelected());
                // Same toggle as the new-password field, applied to the confirmation field and its
                // own two icons.
                if (target.ivShowConfirmPassword.isSelected()) {
                    target.editConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    target.editConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (target.editConfirmPassword.isFocused()) {
                    target.ivClearConfirmPassword.setVisibility(!AppUtils.isEmpty(target.editConfirmPassword) ? View.VISIBLE : View.GONE);
                } else {
                    target.ivClearConfirmPassword.setVisibility(View.GONE);
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onNextStep'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Submitting is left to the activity; this binding does no checking of the two
                // fields.
                target.onNextStep();
            }
        });
    }

    @Override
    public void unbind() {
        SetPasswordActivity target = this.target;
        // The target is nulled before anything else, so a second unbind sees null here and throws
        // instead of dereferencing cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mStateLayout = null;
        target.editNewPassword = null;
        target.ivClearPassword = null;
        target.ivShowPassword = null;
        target.editConfirmPassword = null;
        target.ivClearConfirmPassword = null;
        target.ivShowConfirmPassword = null;
        target.tvConfirm = null;

        // Each anonymous listener captures the activity, so detaching them removes the views'
        // references to it.
        clearPasswordView.setOnClickListener(null);
        clearPasswordView = null;

        showPasswordView.setOnClickListener(null);
        showPasswordView = null;

        clearConfirmPasswordView.setOnClickListener(null);
        clearConfirmPasswordView = null;

        showConfirmPasswordView.setOnClickListener(null);
        showConfirmPasswordView = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
