/*
 * Builds a tab strip tied to a ViewPager in initView. Page and title lists come from the abstract
 * getters; when a getter returns null, the list the field already holds is kept. Nothing is set up
 * while either list is missing. Once both exist, initView sets a state pager adapter over
 * mFragments and a CommonNavigator whose tab views and indicator come from overridable hooks. It
 * links the two with ViewPagerHelper and reports page changes through onTabSelected.
 */
package com.branezo.liveapp.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.branezo.liveapp.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.List;

import app.live.core.widget.ColorTitleView;

/**
 * A tab strip over a ViewPager of child fragments. The pages and titles come from getFragments()
 * and getTitles(), or, when those give null, from mFragments and mTitles as a subclass fills them
 * (initView may then be called again).
 */
public abstract class BaseTabsFragment extends BaseFragment {

    /**
     * Filled from the layout by BaseTabsFragment_ViewBinding.
     */
    public MagicIndicator magicIndicator;
    public ViewPager mViewPager;

    /**
     * The adapters read these lists on every call, so both must stay the same length. The pager
     * counts mFragments and the strip counts mTitles, and an index past the shorter list throws.
     */
    public List<Fragment> mFragments;
    public List<String> mTitles;

    @Override
    public void initView() {
        List<Fragment> fragments = getFragments();
        List<String> titles = getTitles();
        // A null from either getter keeps the field's current value rather than clearing it.
        if (fragments != null) {
            mFragments = fragments;
        }
        if (titles != null) {
            mTitles = titles;
        }
        // With either list missing, no adapter, navigator or page listener is set.
        if (mFragments == null || mTitles == null) {
            return;
        }
        // Uses the child fragment manager, so the pages live inside this fragment, and only the
        // current page reaches the resumed state.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles.get(position);
            }
        });
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows mTitles, while the pager's count follows mFragments.
                return mTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                return BaseTabsFragment.this.getTitleView(context, index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return BaseTabsFragment.this.getIndicator(context);
            }
        });
        magicIndicator.setNavigator(navigator);
        // ViewPagerHelper.bind moves the indicator as the pager scrolls; a tap on a title goes the
        // other way through getTitleView.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // ViewPager calls this only when the page changes, not for the first page shown.
                onTabSelected(position);
            }
        });
    }

    public abstract List<Fragment> getFragments();

    public abstract List<String> getTitles();

    public void onTabSelected(int position) {
    }

    /**
     * The default tab uses the colours tab_normal and tab_selected. A tap selects its own index,
     * which the lambda captures.
     */
    public IPagerTitleView getTitleView(Context context, int index) {
        ColorTitleView titleView = new ColorTitleView(context);
        titleView.setText(mTitles.get(index));
        titleView.setNormalColor(getResources().getColor(R.color.tab_normal, null));
        titleView.setSelectedColor(getResources().getColor(R.color.tab_selected, null));
        titleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
        return titleView;
    }

    /**
     * A line under the title, as wide as its text (MODE_WRAP_CONTENT), with 2dp rounded ends in
     * tab_selected.
     */
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        indicator.setRoundRadius(UIUtil.dip2px(context, 2));
        indicator.setColors(getResources().getColor(R.color.tab_selected, null));
        return indicator;
    }
}
