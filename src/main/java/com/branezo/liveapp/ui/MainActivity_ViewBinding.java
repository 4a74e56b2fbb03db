/*
 * Connects MainActivity's views and tab clicks. The constructor finds the pager and five tab items
 * in the inflated layout and stores them in the activity's fields. It also attaches debounced
 * click listeners that move the tab highlight and the pager page. unbind reverses this once,
 * clearing the activity fields and the listeners.
 */
package com.branezo.liveapp.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branezo.liveapp.R;
import com.branezo.liveapp.widget.MainTabItem;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;
  /**
   * The tab views are kept here so that unbind can remove their listeners after the activity
   * fields are nulled.
   */
  public View viewTabHome;
  public View viewTabMatch;
  public View viewTabScore;
  public View viewTabAttention;
  public View viewTabMine;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The findRequired helpers throw if the id is missing from the layout, naming the field in the
    // message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tab_home, "field 'tabHome' and method 'onClickHomeTab'");
    target.tabHome = Utils.castView(view, R.id.tab_home, "field 'tabHome'", MainTabItem.class);
    viewTabHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same steps as onClickMatchTab, written inline: ignore a repeat click, move the
        // highlight, show position 0 without animation.
        MainTabItem selectedTab = target.selectedTab;
        if (selectedTab != target.tabHome) {
          selectedTab.setSelected(false);
          target.tabHome.setSelected(true);
          target.selectedTab = target.tabHome;
          target.mViewPager.setCurrentItem(0, false);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_match, "field 'tabMatch' and method 'onClickMatchTab'");
    target.tabMatch = Utils.castView(view, R.id.tab_match, "field 'tabMatch'", MainTabItem.class);
    viewTabMatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMatchTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_score, "field 'tabScore' and method 'onClickScoreTab'");
    target.tabScore = Utils.castView(view, R.id.tab_score, "field 'tabScore'", MainTabItem.class);
    viewTabScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        MainTabItem selectedTab = target.selectedTab;
        if (selectedTab != target.tabScore) {
          selectedTab.setSelected(false);
          target.tabScore.setSelected(true);
          target.selectedTab = target.tabScore;
          // Position 2 is used directly. A hidden score tab is GONE and cannot receive clicks, so
          // no remapping is needed.
          target.mViewPager.setCurrentItem(2, false);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_attention, "field 'tabAttention' and method 'onClickAttentionTab'");
    target.tabAttention = Utils.castView(view, R.id.tab_attention, "field 'tabAttention'", MainTabItem.class);
    viewTabAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        MainTabItem selectedTab = target.selectedTab;
        if (selectedTab != target.tabAttention) {
          selectedTab.setSelected(false);
          target.tabAttention.setSelected(true);
          target.selectedTab = target.tabAttention;
          // Attention and mine go through getPageIndex, so with the score page hidden they land on
          // positions 2 and 3.
          target.mViewPager.setCurrentItem(target.getPageIndex(3), false);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_mine, "field 'tabMine' and method 'onClickMineTab'");
    target.tabMine = Utils.castView(view, R.id.tab_mine, "field 'tabMine'", MainTabItem.class);
    viewTabMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        MainTabItem selectedTab = target.selectedTab;
        if (selectedTab != target.tabMine) {
          selectedTab.setSelected(false);
          target.tabMine.setSelected(true);
          target.selectedTab = target.tabMine;
          target.mViewPager.setCurrentItem(target.getPageIndex(4), false);
        }
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call fails fast instead of touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tabHome = null;
    target.tabMatch = null;
    target.tabScore = null;
    target.tabAttention = null;
    target.tabMine = null;

    viewTabHome.setOnClickListener(null);
    viewTabHome = null;
    viewTabMatch.setOnClickListener(null);
    viewTabMatch = null;
    viewTabScore.setOnClickListener(null);
    viewTabScore = null;
    viewTabAttention.setOnClickListener(null);
    viewTabAttention = null;
    viewTabMine.setOnClickListener(null);
    viewTabMine = null;
  }
}
