/*
 * Builds the login screen's tab strip for a MagicIndicator: one colour-changing title per
 * fragment, labelled from the activity's tabTextIds, with a line indicator under the selected
 * title. Tapping a title moves the activity's pager to the same index. Titles, fragments and pages
 * therefore need the same order and count.
 */
package app.live.core.ui.mine.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.mine.subactivity.LoginActivity;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.List;

import app.live.core.widget.ColorTitleView;

/**
 * The login screen's tabs: one title per page (LoginActivity.tabTextIds); a tap shows that page.
 */
public class TabAdapter extends CommonNavigatorAdapter {

    private final LoginActivity activity;
    private final List<Fragment> fragments;

    public TabAdapter(Context context, List<Fragment> fragments) {
        // The context must be a LoginActivity, or this cast throws ClassCastException at
        // construction.
        this.activity = (LoginActivity) context;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The count comes from the fragment list, so tabTextIds needs at least as many entries or
        // getTitleView reads past its end.
        return fragments.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ColorTitleView titleView = new ColorTitleView(context);
        titleView.setText(activity.tabTextIds[index]);
        // The two-argument getColor needs API 23 or higher.
        titleView.setNormalColor(context.getResources().getColor(R.color.tab_normal, null));
        titleView.setSelectedColor(context.getResources().getColor(R.color.tab_selected, null));
        // Each title's lambda captures its own index, so a tap moves the pager to that title's
        // page.
        titleView.setOnClickListener(v -> activity.mViewPager.setCurrentItem(index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_WRAP_CONTENT sizes the line to the title's text rather than to the whole tab.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // A 2 dp radius, converted to pixels, rounds the line's ends.
        indicator.setRoundRadius(UIUtil.dip2px(context, 2));
        indicator.setColors(context.getResources().getColor(R.color.tab_selected, null));
        return indicator;
    }
}
