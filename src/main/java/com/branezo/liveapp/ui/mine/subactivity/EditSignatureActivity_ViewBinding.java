/*
 * Binds the signature screen's three views to the activity's fields and wires a debounced click on
 * the save view. unbind reverses this and may be called only once.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branezo.liveapp.R;

import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;

public class EditSignatureActivity_ViewBinding implements Unbinder {
    public EditSignatureActivity target;

    public View saveView;

    public EditSignatureActivity_ViewBinding(final EditSignatureActivity target, View source) {
        this.target = target;

        View view;
        // The same view fills tvRight and receives the save click, so it is kept in saveView for
        // unbind.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClickSave'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Blank input (null, empty or only spaces) is refused with a toast. Otherwise the
                // signature goes back under "extra_signature" with result code -1, which is
                // Activity.RESULT_OK, and the screen closes.
                if (!TextUtils.isEmpty(target.signature) && target.signature.trim().length() != 0) {
                    Log.w("LinQiao", "保存签名" + target.signature);
                    Intent intent = new Intent();
                    intent.putExtra("extra_signature", target.signature);
                    target.setResult(-1, intent);
                    target.finish();
                } else {
                    ToastUtils.show(ResourceUtils.getString(R.string.toast_not_empty, "签名"), 0);
                }
            }
        });
        target.editSignature = Utils.findRequiredViewAsType(source, R.id.edit_signature, "field 'editSignature'", EditText.class);
        target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    }

    @Override
    public void unbind() {
        EditSignatureActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRight = null;
        target.editSignature = null;
        target.tvLength = null;

        // Removing the listener drops the click handler, which holds the activity.
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
