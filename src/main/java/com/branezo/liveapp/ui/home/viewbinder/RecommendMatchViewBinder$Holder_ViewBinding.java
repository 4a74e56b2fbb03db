/*
 * Connects a RecommendMatchViewBinder.Holder to its layout by finding each of its eight views by
 * id. Seven are type-checked text, image and spectrum views, and the divider is found as a plain
 * view. Each is stored in the holder's fields, and a missing id makes the lookup throw.
 */
package com.branezo.liveapp.ui.home.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.branezo.liveapp.R;
import com.branezo.liveapp.widget.SpectrumView;

public class RecommendMatchViewBinder$Holder_ViewBinding implements Unbinder {
  public RecommendMatchViewBinder.Holder target;

  public RecommendMatchViewBinder$Holder_ViewBinding(RecommendMatchViewBinder.Holder target,
      View source) {
    this.target = target;

    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.spectrum = Utils.findRequiredViewAsType(source, R.id.spectrum, "field 'spectrum'", SpectrumView.class);
    target.ivHomeLogo = Utils.findRequiredViewAsType(source, R.id.iv_home_logo, "field 'ivHomeLogo'", ImageView.class);
    target.ivGuestLogo = Utils.findRequiredViewAsType(source, R.id.iv_guest_logo, "field 'ivGuestLogo'", ImageView.class);
    target.tvHomeName = Utils.findRequiredViewAsType(source, R.id.tv_home_name, "field 'tvHomeName'", TextView.class);
    target.tvGuestName = Utils.findRequiredViewAsType(source, R.id.tv_guest_name, "field 'tvGuestName'", TextView.class);
    // cutLine needs no type check, because the binder only changes its visibility.
    target.cutLine = Utils.findRequiredView(source, R.id.cutLine, "field 'cutLine'");
  }

  @Override
  public void unbind() {
    RecommendMatchViewBinder.Holder target = this.target;
    // The null check lets unbind run once per binding; afterwards all eight holder fields are
    // null, so the holder's views must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTag = null;
    target.tvState = null;
    target.spectrum = null;
    target.ivHomeLogo = null;
    target.ivGuestLogo = null;
    target.tvHomeName = null;
    target.tvGuestName = null;
    target.cutLine = null;
  }
}
