/*
 * Connects WelComeViewBinder.Holder to its item view. The constructor stores tv_welcome in
 * tvWelcome and throws if it is missing or not a TextView. unbind nulls it and may run only once.
 */
package com.branezo.liveapp.ui.live.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.branezo.liveapp.R;

public class WelComeViewBinder$Holder_ViewBinding implements Unbinder {
  public WelComeViewBinder.Holder target;

  public WelComeViewBinder$Holder_ViewBinding(WelComeViewBinder.Holder target, View source) {
    this.target = target;

    target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcome'", TextView.class);
  }

  @Override
  public void unbind() {
    WelComeViewBinder.Holder target = this.target;
    // Throws when bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWelcome = null;
  }
}
