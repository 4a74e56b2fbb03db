/*
 * Connects a CategoryViewBinder.Holder to its layout. The icon and title are found by id with
 * their types checked, and the two divider views are found as plain views. Each is stored in the
 * holder, and a missing id makes the lookup throw.
 */
package com.branezo.liveapp.ui.home.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.branezo.liveapp.R;

public class CategoryViewBinder$Holder_ViewBinding implements Unbinder {
  public CategoryViewBinder.Holder target;

  public CategoryViewBinder$Holder_ViewBinding(CategoryViewBinder.Holder target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.topLine = Utils.findRequiredView(source, R.id.topLine, "field 'topLine'");
    target.bottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'bottomLine'");
  }

  @Override
  public void unbind() {
    CategoryViewBinder.Holder target = this.target;
    // unbind works once; after that, target is null and a further call throws, and all four holder
    // fields are left null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.topLine = null;
    target.bottomLine = null;
  }
}
