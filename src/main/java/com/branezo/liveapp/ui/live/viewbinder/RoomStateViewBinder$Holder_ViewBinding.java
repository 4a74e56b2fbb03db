/*
 * Connects RoomStateViewBinder.Holder to its item view. The constructor stores tv_state in tvState
 * and throws if it is missing or not a TextView. unbind nulls that field and works only once.
 */
package com.branezo.liveapp.ui.live.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.branezo.liveapp.R;

public class RoomStateViewBinder$Holder_ViewBinding implements Unbinder {
  public RoomStateViewBinder.Holder target;

  public RoomStateViewBinder$Holder_ViewBinding(RoomStateViewBinder.Holder target, View source) {
    this.target = target;

    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  public void unbind() {
    RoomStateViewBinder.Holder target = this.target;
    // The first unbind cleared target, so a later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvState = null;
  }
}
