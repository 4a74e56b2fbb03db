/*
 * Binds the browsing-history screen's views onto the activity and wires three debounced click
 * handlers that work on the activity's shared state: items, selectedItems, editMode, the adapter,
 * the view binder and the refresh layout. The right-hand button switches edit mode on and off.
 * Select-all either fills or empties the selection. Delete opens a confirm dialog only when
 * something is selected. All three reach that state through the activity at click time, so binding
 * order does not matter. unbind detaches the listeners, nulls the bound fields and then hands over
 * to the base binding.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.branezo.liveapp.R;
import com.branezo.liveapp.base.BaseRecyclerViewActivity_ViewBinding;
import com.branezo.liveapp.ui.mine.model.BrowsingHistoryBean;

import app.common.core.ui.mine.history.DeleteListener;
import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;
import app.common.core.widget.dialog.ConfirmDialog;

public class BrowsingHistoryActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
  /**
   * Kept so unbind can null the activity's view fields; it is set to null there, which is how a
   * second unbind is detected.
   */
  public BrowsingHistoryActivity target;

  /**
   * The raw clickable views are held separately from the activity's typed fields so unbind can
   * detach their listeners.
   */
  public View tvRightView;

  public View tvSelectAllView;

  public View tvDeleteView;

  public BrowsingHistoryActivity_ViewBinding(final BrowsingHistoryActivity activity, View source) {
    super(activity, source);

    this.target = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'OnClickClear'");
    activity.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // With no history there is nothing to edit, so edit mode is never entered on an empty
        // list.
        if (activity.items.size() == 0) {
          ToastUtils.show(R.string.toast_no_history);
        } else if (activity.mRefreshLayout.getState() != RefreshState.None) {
          ToastUtils.show(R.string.toast_data_loading);
        } else {
          // toggle edit mode and let the list show or hide the selection boxes
          activity.editMode = !activity.editMode;
          // The view binder keeps its own copy of the flag and must be updated before the adapter
          // rebinds every row with the "show_selection" payload.
          activity.historyViewBinder.editMode = activity.editMode;
          activity.adapter.notifyItemRangeChanged(0, activity.items.size(), "show_selection");
          if (activity.editMode) {
            activity.tvRight.setText(R.string.complete);
            activity.llMenu.setVisibility(View.VISIBLE);
            // Pull-to-refresh stays off for the whole edit session and is switched back on only in
            // the branch that leaves edit mode.
            activity.mRefreshLayout.setEnableRefresh(false);
          } else {
            activity.tvRight.setText(R.string.edit);
            // Leaving edit mode empties selectedItems, clears every bean's own flag and resets the
            // delete and select-all labels, so the next session starts with nothing chosen.
            activity.selectedItems.clear();
            // Every item is cast to BrowsingHistoryBean, so any other type in items would throw
            // here.
            for (Object item : activity.items) {
              ((BrowsingHistoryBean) item).setSelected(false);
            }
            activity.llMenu.setVisibility(View.GONE);
            activity.tvDelete.setText(R.string.delete);
            activity.tvSelectAll.setText(R.string.select_all);
            activity.mRefreshLayout.setEnableRefresh(true);
          }
        }
      }
    });
    activity.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'selectAll'");
    activity.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    tvSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        if (activity.items.size() == 0) {
          ToastUtils.show(R.string.toast_no_history);
        } else if (activity.selectedItems.size() != activity.items.size()) {
          // select every item
          activity.selectedItems.clear();
          int count = 0;
          for (int i = 0; i < activity.items.size(); i++) {
            BrowsingHistoryBean bean = (BrowsingHistoryBean) activity.items.get(i);
            bean.setSelected(true);
            activity.selectedItems.add(bean);
            count++;
          }
          // count ends equal to items.size(), so with 5 items the delete label is formatted with 5
          // and rows 0 to 4 are refreshed.
          activity.tvDelete.setText(ResourceUtils.getString(R.string.delete_count, count));
          activity.tvSelectAll.setText(R.string.select_all_cancel);
          activity.adapter.notifyItemRangeChanged(0, count, "refresh_select_state");
        } else {
          // everything is selected already, so deselect all
          activity.selectedItems.clear();
          int count = 0;
          for (int i = 0; i < activity.items.size(); i++) {
            ((BrowsingHistoryBean) activity.items.get(i)).setSelected(false);
            count++;
          }
          // The "refresh_select_state" payload asks rows to rebind only their selection state, not
          // the whole item.
          activity.adapter.notifyItemRangeChanged(0, count, "refresh_select_state");
          activity.tvDelete.setText(R.string.delete);
          activity.tvSelectAll.setText(R.string.select_all);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onDelete'");
    activity.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        if (activity.items.size() == 0) {
          ToastUtils.show(R.string.toast_no_history);
        } else if (activity.selectedItems.size() == 0) {
          // Delete needs at least one selected bean, whether it came from select-all or from
          // another path that fills selectedItems.
          ToastUtils.show(R.string.toast_please_select);
        } else {
          ConfirmDialog dialog = new ConfirmDialog(activity);
          // The confirm action is delegated to a DeleteListener built from the activity, so this
          // handler itself removes nothing.
          dialog.setOnClickListener(new DeleteListener(activity));
          dialog.show();
          dialog.setMessage(R.string.tip_delete_history);
          dialog.refresh();
        }
      }
    });
  }

  @Override
  public void unbind() {
    BrowsingHistoryActivity target = this.target;
    // A second unbind fails fast instead of touching listeners that were already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.llMenu = null;
    target.tvSelectAll = null;
    target.tvDelete = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
