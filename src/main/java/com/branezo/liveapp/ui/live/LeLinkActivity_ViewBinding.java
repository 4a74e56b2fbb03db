/*
 * Looks up LeLinkActivity's root state layout and device RecyclerView in an inflated view and
 * stores them on the activity; unbind nulls both fields again. Because target is set to null on
 * the first unbind, a second unbind throws IllegalStateException.
 */
package com.branezo.liveapp.ui.live;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branezo.liveapp.R;
import com.youqiu.statelayout.StateRelativeLayout;

public class LeLinkActivity_ViewBinding implements Unbinder {
  public LeLinkActivity target;

  public LeLinkActivity_ViewBinding(LeLinkActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, so the
    // layout must contain both ids with these view classes.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", StateRelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LeLinkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.mRecyclerView = null;
  }
}
