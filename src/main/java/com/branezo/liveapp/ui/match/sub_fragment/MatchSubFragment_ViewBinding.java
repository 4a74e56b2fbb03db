/*
 * Fills MatchSubFragment's five view fields from a root view and clears them again. The
 * constructor looks up each id with findRequiredViewAsType, which throws if a view is missing or
 * has another type. unbind nulls the same fields and can succeed only once per binding.
 */
package com.branezo.liveapp.ui.match.sub_fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.branezo.liveapp.R;
import com.youqiu.statelayout.StateFrameLayout;
import com.youqiu.statelayout.StateLinearLayout;

public class MatchSubFragment_ViewBinding implements Unbinder {
  public MatchSubFragment target;

  public MatchSubFragment_ViewBinding(MatchSubFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the exception thrown when this lookup fails.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_linear_layout, "field 'stateLayout'", StateLinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.dateRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_dates, "field 'dateRecyclerView'", RecyclerView.class);
    target.matchStateLayout = Utils.findRequiredViewAsType(source, R.id.match_state_layout, "field 'matchStateLayout'", StateFrameLayout.class);
    target.matchRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_matches, "field 'matchRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MatchSubFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer refers to the fragment.
    this.target = null;

    target.stateLayout = null;
    target.refreshLayout = null;
    target.dateRecyclerView = null;
    target.matchStateLayout = null;
    target.matchRecyclerView = null;
  }
}
