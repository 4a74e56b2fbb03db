/*
 * Connects the ten views of a match-row holder to their layout ids, and later clears them. The
 * constructor finds each id under the given root view, requiring it to exist with the stated type,
 * including the custom spectrum view and the nested icon RecyclerView, and stores it in the
 * holder. unbind drops the holder reference and nulls all ten fields so the views can be released.
 * A binding can be cleared only once.
 */
package com.branezo.liveapp.ui.match.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.branezo.liveapp.R;
import com.branezo.liveapp.widget.SpectrumView;

@SuppressWarnings("unchecked") // This file is generated, cannot affect it
public class MatchItemViewBinder$Holder_ViewBinding implements Unbinder {

  /**
   * Non-null from construction until unbind; unbind uses this to detect a second call.
   */
  public MatchItemViewBinder.Holder target;

  public MatchItemViewBinder$Holder_ViewBinding(MatchItemViewBinder.Holder target, View source) {
    this.target = target;

    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'",
        TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'",
        TextView.class);
    target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'",
        LinearLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'",
        TextView.class);
    target.spectrumView = Utils.findRequiredViewAsType(source, R.id.spectrumView, "field 'spectrumView'",
        SpectrumView.class);
    target.tvHomeTeam = Utils.findRequiredViewAsType(source, R.id.tv_home_team, "field 'tvHomeTeam'",
        TextView.class);
    target.tvGuestTeam = Utils.findRequiredViewAsType(source, R.id.tv_guest_team, "field 'tvGuestTeam'",
        TextView.class);
    target.ivHomeLogo = Utils.findRequiredViewAsType(source, R.id.iv_home_logo, "field 'ivHomeLogo'",
        ImageView.class);
    target.ivSubscribe = Utils.findRequiredViewAsType(source, R.id.iv_subscribe, "field 'ivSubscribe'",
        ImageView.class);
    target.iconLayout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'iconLayout'",
        RecyclerView.class);
  }

  @Override
  public void unbind() {
    MatchItemViewBinder.Holder target = this.target;
    // A repeated unbind throws instead of silently nulling fields of a holder it no longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTag = null;
    target.tvTime = null;
    target.llState = null;
    target.tvState = null;
    target.spectrumView = null;
    target.tvHomeTeam = null;
    target.tvGuestTeam = null;
    target.ivHomeLogo = null;
    target.ivSubscribe = null;
    target.iconLayout = null;

  }
}
