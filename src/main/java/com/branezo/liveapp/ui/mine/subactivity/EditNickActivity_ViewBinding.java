/*
 * Binds the nickname screen's views onto the activity and wires debounced save and clear clicks.
 * Save reads the activity's nick, which the text watcher keeps current. A blank nick gets an
 * empty-field toast, and a trimmed length under 4 gets a too-short toast. Otherwise the untrimmed
 * nick is returned as "extra_nick" with RESULT_OK and the screen finishes. Clear empties the
 * field, which lets the watcher reset nick and the counter. The clear icon is not stored on the
 * activity; it is kept here only so unbind can detach its listener.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branezo.liveapp.R;

import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;

public class EditNickActivity_ViewBinding implements Unbinder {
  public EditNickActivity target;

  public View tvRightView;

  public View ivClearView;

  public EditNickActivity_ViewBinding(final EditNickActivity activity, View source) {
    this.target = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClickSave'");
    activity.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The length check uses the trimmed text: "  ab " has length 2 and gets the short toast,
        // while "abcd" passes.
        if (!TextUtils.isEmpty(activity.nick) && activity.nick.trim().length() != 0) {
          if (activity.nick.trim().length() < 4) {
            ToastUtils.show(R.string.nick_name_is_short);
          } else {
            Log.w("ZhangSan", "保存昵称" + activity.nick);
            Intent intent = new Intent();
            // The result uses the same "extra_nick" key that carried the nick in, and the value is
            // not trimmed.
            intent.putExtra("extra_nick", activity.nick);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
          }
        } else {
          // Reached when nick is null, empty or only whitespace.
          ToastUtils.show(ResourceUtils.getString(R.string.account_cannot_be_empty, "\u6635\u79f0"), 0);
        }
      }
    });
    activity.editNick = Utils.findRequiredViewAsType(source, R.id.edit_nick, "field 'editNick'", EditText.class);
    activity.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClickClear'");
    // The cast result is discarded; it only checks that the view is an ImageView.
    Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        EditText editNick = activity.editNick;
        // Nothing happens on an already empty field; otherwise the cleared text fires the watcher,
        // which sets nick to null.
        if (editNick != null && editNick.getText().toString().length() > 0) {
          activity.editNick.setText("");
          activity.editNick.setSelection(0);
        }
      }
    });
    activity.tvTipsFormat = Utils.findRequiredViewAsType(source, R.id.tv_tips_format, "field 'tvTipsFormat'", TextView.class);
    activity.tvTipsRule = Utils.findRequiredViewAsType(source, R.id.tv_tips_rule, "field 'tvTipsRule'", TextView.class);
  }

  @Override
  public void unbind() {
    EditNickActivity target = this.target;
    // A second unbind throws, because the target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.editNick = null;
    target.tvLength = null;
    target.tvTipsFormat = null;
    target.tvTipsRule = null;

    // Both listeners are detached so the views no longer call into the unbound activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
  }
}
