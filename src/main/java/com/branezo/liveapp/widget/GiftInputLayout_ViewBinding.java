/*
 * ButterKnife binding for GiftInputLayout. The constructor looks up each annotated view in the
 * source view by id and assigns it to the matching field on the target. unbind clears the target
 * reference and those fields.
 */
package com.branezo.liveapp.widget;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branezo.liveapp.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GiftInputLayout_ViewBinding implements Unbinder {
  public GiftInputLayout target;

  public GiftInputLayout_ViewBinding(GiftInputLayout target, View source) {
    this.target = target;
    // findRequiredViewAsType fails when the id is missing or the view has another type, and it
    // names the quoted field in that error.
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tvCoin, "field 'tvCoin'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.vpGift = Utils.findRequiredViewAsType(source, R.id.vp_gift, "field 'vpGift'", ViewPager.class);
    target.indicators = Utils.findRequiredViewAsType(source, R.id.indicators, "field 'indicators'", MagicIndicator.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    GiftInputLayout target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.tvCoin = null;
      target.tvSend = null;
      target.vpGift = null;
      target.indicators = null;
      target.cardView = null;
      target.rootView = null;
    }
  }
}
