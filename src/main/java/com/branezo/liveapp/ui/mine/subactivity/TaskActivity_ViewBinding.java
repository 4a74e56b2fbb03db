/*
 * Connects TaskActivity's view fields to views found by id in the given root view and installs the
 * two click handlers. findRequiredView and findRequiredViewAsType throw if an id is absent or of
 * the wrong type, so the layout must contain every id looked up here. unbind clears the fields and
 * listeners once; a second call throws IllegalStateException.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.branezo.liveapp.R;
import com.youqiu.statelayout.StateCoordinatorLayout;

public class TaskActivity_ViewBinding implements Unbinder {
  public TaskActivity target;

  /**
   * Kept so unbind can detach the click listeners after the activity fields have been cleared.
   */
  public View tvRightView;

  public View tvSignInView;

  public TaskActivity_ViewBinding(final TaskActivity target, View source) {
    this.target = target;

    View view;
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.mStateLayout, "field 'mStateLayout'", StateCoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    CollapsingToolbarLayout collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'clickDetailCoin'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // A debouncing listener ignores repeat taps that come too close together; tapping tvRight
    // opens CoinDetailActivity with the activity as context.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        CoinDetailActivity.start(target);
      }
    });
    ImageView ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.llHeader, "field 'llHeader'", LinearLayout.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tvCoin, "field 'tvCoin'", TextView.class);
    CardView cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.signDays = Utils.findRequiredViewAsType(source, R.id.signDays, "field 'signDays'", TextView.class);
    target.tvAwardsShow = Utils.findRequiredViewAsType(source, R.id.tvAwardsShow, "field 'tvAwardsShow'", TextView.class);
    target.signInView = Utils.findRequiredViewAsType(source, R.id.signInView, "field 'signInView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvSignIn, "field 'tvSignIn' and method 'clickSignIn'");
    target.tvSignIn = Utils.castView(view, R.id.tvSignIn, "field 'tvSignIn'", TextView.class);
    tvSignInView = view;
    // tvSignIn calls clickSignIn, which is how the id-less @OnClick method in TaskActivity gets
    // its view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSignIn();
      }
    });
    TextView tvSignInRuleTitle = Utils.findRequiredViewAsType(source, R.id.tvSignInRuleTitle, "field 'tvSignInRuleTitle'", TextView.class);
    TextView tvSignInRule = Utils.findRequiredViewAsType(source, R.id.tvSignInRule, "field 'tvSignInRule'", TextView.class);
    target.taskRecyclerView = Utils.findRequiredViewAsType(source, R.id.taskRecyclerView, "field 'taskRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TaskActivity target = this.target;
    // target is nulled on the first unbind, so this check makes a second call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateLayout = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.ivBack = null;
    target.tvRight = null;
    target.llHeader = null;
    target.tvCoin = null;
    target.signDays = null;
    target.tvAwardsShow = null;
    target.signInView = null;
    target.tvSignIn = null;
    target.taskRecyclerView = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous
    // handlers.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvSignInView.setOnClickListener(null);
    tvSignInView = null;
  }
}
