/*
 * Finds the tab strip and the pager of a BaseTabsFragment by id in the given root and stores them.
 * unbind sets both fields back to null and throws if it is called a second time.
 */
package com.branezo.liveapp.base;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branezo.liveapp.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BaseTabsFragment_ViewBinding implements Unbinder {
  private BaseTabsFragment target;

  public BaseTabsFragment_ViewBinding(BaseTabsFragment target, View source) {
    this.target = target;

    // A missing view, or one of another type, throws here when the layout is bound.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BaseTabsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
  }
}
