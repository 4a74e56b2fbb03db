/*
 * Fills the four view fields of a GiftViewBinder.Holder from its inflated item view, and clears
 * them again. The constructor looks up each id in source with Utils.findRequiredViewAsType, which
 * throws if a view is missing or is not of the named class. unbind works once: it drops target and
 * then nulls every field.
 */
package com.branezo.liveapp.ui.live.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.branezo.liveapp.R;

public class GiftViewBinder$Holder_ViewBinding implements Unbinder {
  public GiftViewBinder.Holder target;

  public GiftViewBinder$Holder_ViewBinding(GiftViewBinder.Holder target, View source) {
    this.target = target;

    target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tvGiftName'", TextView.class);
    target.tvGiftPrice = Utils.findRequiredViewAsType(source, R.id.tv_gift_price, "field 'tvGiftPrice'", TextView.class);
    target.llGift = Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'llGift'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    GiftViewBinder.Holder target = this.target;
    // A second unbind throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGift = null;
    target.tvGiftName = null;
    target.tvGiftPrice = null;
    target.llGift = null;
  }
}
