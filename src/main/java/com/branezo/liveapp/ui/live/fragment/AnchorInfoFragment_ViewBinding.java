/*
 * Looks up AnchorInfoFragment's state layout, avatar, name text, info text and match list in an
 * inflated view and assigns them to the fragment's fields. unbind nulls those five fields again.
 * target is cleared on the first call, so a second unbind throws IllegalStateException. Each
 * lookup fails if the layout lacks the id or holds a different view class.
 */
package com.branezo.liveapp.ui.live.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branezo.liveapp.R;
import com.branezo.liveapp.widget.CircleImageView;
import com.youqiu.statelayout.StateConstraintLayout;

public class AnchorInfoFragment_ViewBinding implements Unbinder {
  public AnchorInfoFragment target;

  public AnchorInfoFragment_ViewBinding(AnchorInfoFragment target, View source) {
    this.target = target;

    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.anchor_info_root, "field 'mStateLayout'", StateConstraintLayout.class);
    target.anchorIcon = Utils.findRequiredViewAsType(source, R.id.anchor_icon, "field 'anchorIcon'", CircleImageView.class);
    target.anchorName = Utils.findRequiredViewAsType(source, R.id.anchor_name, "field 'anchorName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.anchorMatch = Utils.findRequiredViewAsType(source, R.id.anchor_match, "field 'anchorMatch'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first so the fields can still be nulled after this.target is
    // cleared.
    AnchorInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateLayout = null;
    target.anchorIcon = null;
    target.anchorName = null;
    target.tvInfo = null;
    target.anchorMatch = null;
  }
}
