/*
 * Makes a click on the search view open SearchActivity from the target fragment's activity, with
 * debounced clicks; unbind removes that listener before the base bindings are cleared.
 */
package com.branezo.liveapp.ui.home.sub_fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branezo.liveapp.R;
import com.branezo.liveapp.base.RecyclerviewFragment_ViewBinding;
import com.branezo.liveapp.ui.home.sub_activity.SearchActivity;

public class AllChannelFragment_ViewBinding extends RecyclerviewFragment_ViewBinding {
  public AllChannelFragment target2;

  public View searchView;

  public AllChannelFragment_ViewBinding(final AllChannelFragment target, View source) {
    super(target, source);
    this.target2 = target;

    // Throws if the bound layout lacks the search view.
    searchView = Utils.findRequiredView(source, R.id.id_search, "method 'onClickSearch'");
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        SearchActivity.start(target.getActivity());
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one cleared target2.
    if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
    target2 = null;

    searchView.setOnClickListener(null);
    searchView = null;

    super.unbind();
  }
}
