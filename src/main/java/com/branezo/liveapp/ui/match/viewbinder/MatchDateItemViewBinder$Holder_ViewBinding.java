/*
 * Connects the three views of a date-row holder to their layout ids, and later clears them. The
 * constructor finds each id under the given root view, requiring it to exist with the stated type,
 * and stores it in the holder's field. unbind drops the holder reference and nulls each field.
 */
package com.branezo.liveapp.ui.match.viewbinder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.branezo.liveapp.R;

@SuppressWarnings("unchecked") // This file is generated, cannot affect it
public class MatchDateItemViewBinder$Holder_ViewBinding implements Unbinder {

  public MatchDateItemViewBinder.Holder target;

  public MatchDateItemViewBinder$Holder_ViewBinding(MatchDateItemViewBinder.Holder target,
      View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'",
        LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'",
        TextView.class);
    target.tvDayWeek = Utils.findRequiredViewAsType(source, R.id.tv_day_week, "field 'tvDayWeek'",
        TextView.class);
  }

  @Override
  public void unbind() {
    MatchDateItemViewBinder.Holder target = this.target;
    // A second unbind finds the reference already cleared and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.tvDate = null;
    target.tvDayWeek = null;

  }
}
