/*
 * Looks up each view of FeedBackActivity in the given root and stores it in the activity's fields,
 * failing when a required id is missing or has the wrong type. The contact-method and commit views
 * get DebouncingOnClickListener instances that call onClickContactMethod and onClickCommit. unbind
 * nulls those fields and removes both listeners.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branezo.liveapp.R;
import com.youqiu.statelayout.StateRelativeLayout;

public class FeedBackActivity_ViewBinding implements Unbinder {
  public FeedBackActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners.
   */
  public View viewContactMethod;

  public View viewCommit;

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.editFeedBack = Utils.findRequiredViewAsType(source, R.id.edit_feed_back, "field 'editFeedBack'", EditText.class);
    target.tvInputCount = Utils.findRequiredViewAsType(source, R.id.tv_input_count, "field 'tvInputCount'", TextView.class);
    target.editContactMethod = Utils.findRequiredViewAsType(source, R.id.edit_contact_method, "field 'editContactMethod'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_contact_method, "field 'tvContactMethod' and method 'onClickContactMethod'");
    target.tvContactMethod = Utils.castView(view, R.id.tv_contact_method, "field 'tvContactMethod'", TextView.class);
    viewContactMethod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContactMethod();
      }
    });
    target.rvPreview = Utils.findRequiredViewAsType(source, R.id.rv_preview, "field 'rvPreview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClickCommit'");
    // The commit view is only type-checked; it is stored here, not in the activity.
    Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCommit();
      }
    });
    target.mSateLayout = Utils.findRequiredViewAsType(source, R.id.mSateLayout, "field 'mSateLayout'", StateRelativeLayout.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editFeedBack = null;
    target.tvInputCount = null;
    target.editContactMethod = null;
    target.tvContactMethod = null;
    target.rvPreview = null;
    target.mSateLayout = null;

    viewContactMethod.setOnClickListener(null);
    viewContactMethod = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
