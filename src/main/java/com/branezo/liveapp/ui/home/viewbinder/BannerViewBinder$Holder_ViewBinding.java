/*
 * Connects a BannerViewBinder.Holder to its layout by finding the banner view by id, checking its
 * type and storing it in the holder; unbind drops the holder and clears that field.
 */
package com.branezo.liveapp.ui.home.viewbinder;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.branezo.liveapp.R;
import com.branezo.liveapp.widget.CustomBanner.CustomBannerView;

public class BannerViewBinder$Holder_ViewBinding implements Unbinder {
  public BannerViewBinder.Holder target;

  public BannerViewBinder$Holder_ViewBinding(BannerViewBinder.Holder target, View source) {
    this.target = target;

    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", CustomBannerView.class);
  }

  @Override
  public void unbind() {
    BannerViewBinder.Holder target = this.target;
    // Once target has been cleared, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
  }
}
