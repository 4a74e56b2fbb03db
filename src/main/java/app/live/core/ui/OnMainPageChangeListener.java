/*
 * Keeps the main screen's bottom tabs in step with the pager. On each page change it maps the page
 * index to one of five tab items, shifting past the score tab when that tab is hidden, and moves
 * the selected flag to the mapped tab.
 */
package app.live.core.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.branezo.liveapp.ui.MainActivity;
import com.branezo.liveapp.widget.MainTabItem;

/**
 * Selects the tab of the page shown; without the score tab, the pages after it sit one place
 * earlier.
 */
public class OnMainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public MainActivity activity;

    public OnMainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // With the score tab gone, page 2 is really the attention tab: position 2 becomes 3
        // (tabAttention) and 3 becomes 4 (tabMine), while 0 and 1 are unchanged.
        if (activity.tabScore.getVisibility() == View.GONE && position >= 2) {
            position++;
        }
        MainTabItem tab = new MainTabItem[]{activity.tabHome, activity.tabMatch, activity.tabScore,
                activity.tabAttention, activity.tabMine}[position];
        // Selecting the tab that is already selected does nothing; otherwise selectedTab must be
        // non-null before the first page change.
        if (tab != activity.selectedTab) {
            activity.selectedTab.setSelected(false);
            tab.setSelected(true);
            activity.selectedTab = tab;
        }
    }
}
