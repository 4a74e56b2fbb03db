/*
 * Binds SearchActivity's views from a source view. The constructor looks up each required view,
 * stores it in the target's matching public field, and attaches debounced click handlers: ivClear
 * empties the search box and tvCancel finishes the activity. rlSearchBox is looked up but not
 * stored, so the layout must still contain it. unbind nulls the target's fields and detaches both
 * listeners, and a second call throws IllegalStateException.
 */
package com.branezo.liveapp.ui.home.sub_activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branezo.liveapp.R;
import com.youqiu.statelayout.StateLinearLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  public SearchActivity target;

  /**
   * Both clickable views are kept so unbind can remove the listeners attached to them.
   */
  public View clearView;

  public View cancelView;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // missing any of these ids cannot be bound.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLinearLayout.class);
    Utils.findRequiredViewAsType(source, R.id.rlSearchBox, "field 'rlSearchBox'", RelativeLayout.class);
    target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.llSearchHistory, "field 'llSearchHistory'", LinearLayout.class);
    target.llSearchResult = Utils.findRequiredViewAsType(source, R.id.llSearchResult, "field 'llSearchResult'", LinearLayout.class);
    target.llHotSearch = Utils.findRequiredViewAsType(source, R.id.llHotSearch, "field 'llHotSearch'", LinearLayout.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", EditText.class);
    // ivClear is fetched as a plain View first so it can be cast into the field and also kept in
    // clearView.
    view = Utils.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onClickClear'");
    target.ivClear = Utils.castView(view, R.id.ivClear, "field 'ivClear'", ImageView.class);
    clearView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editSearch.setText("");
      }
    });
    target.hotTagsLayout = Utils.findRequiredViewAsType(source, R.id.hotTagsLayout, "field 'hotTagsLayout'", TagFlowLayout.class);
    target.searchHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.searchHistoryRecyclerView, "field 'searchHistoryRecyclerView'", RecyclerView.class);
    target.searchResultRecyclerView = Utils.findRequiredViewAsType(source, R.id.searchResultRecyclerView, "field 'searchResultRecyclerView'", RecyclerView.class);
    // tvCancel has no field on the activity; only its view is kept, in cancelView, for unbind.
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // target also serves as the bound flag. It is nulled first, so a second unbind throws instead
    // of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateLayout = null;
    target.llSearchHistory = null;
    target.llSearchResult = null;
    target.llHotSearch = null;
    target.editSearch = null;
    target.ivClear = null;
    target.hotTagsLayout = null;
    target.searchHistoryRecyclerView = null;
    target.searchResultRecyclerView = null;

    // The anonymous listeners capture the activity, so removing them drops those references.
    clearView.setOnClickListener(null);
    clearView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
