/*
 * Binds a RecyclerviewFragment's state layout, refresh layout and list from its inflated view, and
 * unbinds them. The constructor fills the three view fields of the target, and unbind() clears
 * them again. unbind() may run only once per binding.
 */
package com.branezo.liveapp.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branezo.liveapp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youqiu.statelayout.StateLinearLayout;

public class RecyclerviewFragment_ViewBinding implements Unbinder {
  private RecyclerviewFragment target;

  public RecyclerviewFragment_ViewBinding(RecyclerviewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if an id is missing or has another type, so a layout
    // without any of these three ids cannot be bound.
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", StateLinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecyclerviewFragment target = this.target;
    // The target is cleared before the fields, so a second unbind() call throws instead of
    // touching a fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateLayout = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
