/*
 * Connects MatchOfAnchorItemViewBinder.Holder to its item view. The constructor looks up the match
 * time, home team, guest team and tag TextViews by id, and throws if any of them is missing or is
 * not a TextView. unbind may run only once: it drops target and then nulls all four fields,
 * leaving the holder without views until a new binding is made.
 */
package com.branezo.liveapp.ui.live.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.branezo.liveapp.R;

public class MatchOfAnchorItemViewBinder$Holder_ViewBinding implements Unbinder {
  public MatchOfAnchorItemViewBinder.Holder target;

  public MatchOfAnchorItemViewBinder$Holder_ViewBinding(
      MatchOfAnchorItemViewBinder.Holder target, View source) {
    this.target = target;

    target.tvMatchTime = Utils.findRequiredViewAsType(source, R.id.tv_match_time, "field 'tvMatchTime'", TextView.class);
    target.tvHomeTeam = Utils.findRequiredViewAsType(source, R.id.tv_home_team, "field 'tvHomeTeam'", TextView.class);
    target.tvGuestTeam = Utils.findRequiredViewAsType(source, R.id.tv_guest_team, "field 'tvGuestTeam'", TextView.class);
    target.tvMatchTag = Utils.findRequiredViewAsType(source, R.id.tv_match_tag, "field 'tvMatchTag'", TextView.class);
  }

  @Override
  public void unbind() {
    MatchOfAnchorItemViewBinder.Holder target = this.target;
    // Throws on a second call, since the first unbind already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMatchTime = null;
    target.tvHomeTeam = null;
    target.tvGuestTeam = null;
    target.tvMatchTag = null;
  }
}
