/*
 * Connects a SearchHistoryViewBinder.Holder to its layout by finding the history text and the
 * remove icon by id, with their types checked. unbind clears both fields and throws if called a
 * second time.
 */
package com.branezo.liveapp.ui.home.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.branezo.liveapp.R;

public class SearchHistoryViewBinder$Holder_ViewBinding implements Unbinder {
  public SearchHistoryViewBinder.Holder target;

  public SearchHistoryViewBinder$Holder_ViewBinding(SearchHistoryViewBinder.Holder target,
      View source) {
    this.target = target;

    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    // Both lookups throw if the layout lacks the id, so item_search_history must contain both
    // views.
    target.ivRemoveHistory = Utils.findRequiredViewAsType(source, R.id.iv_remove_history, "field 'ivRemoveHistory'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchHistoryViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHistory = null;
    target.ivRemoveHistory = null;
  }
}
