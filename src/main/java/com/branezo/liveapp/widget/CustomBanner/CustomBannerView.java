/*
 * Holds a banner carousel: the constructor adds a full-size CustomViewPager and an indicator row
 * pinned to the bottom. Pages come from BannerPagerAdapter, which builds each page through a
 * BannerHolderCreator and, when looping, repeats the list so swiping seems endless. Auto scroll is
 * one self-reposting Runnable: startAutoScroll clears any pending post and schedules it, each run
 * advances one page and reposts, and stopAutoScroll or leaving the window removes it. The fields
 * are public and filled from outside, and auto scroll only starts once the adapter field is set.
 */
package com.branezo.liveapp.widget.CustomBanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.branezo.liveapp.R;

import java.util.ArrayList;
import java.util.List;

import app.core.base.widget.banner.BannerHolder;
import app.core.base.widget.banner.BannerHolderCreator;

/**
 * A banner carousel: a CustomViewPager of pages made by a BannerHolderCreator, a row of indicator
 * images, and auto scroll. The pages, adapter and indicators are set by the binder that fills it.
 */
public class CustomBannerView extends RelativeLayout {

    public enum IndicatorAlign {
        LEFT, CENTER, RIGHT
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    /**
     * Milliseconds between auto-scroll steps, and also the wait before the first step after
     * startAutoScroll.
     */
    public static final long AUTO_SCROLL_DELAY = 3000L;

    public List pageData;
    public boolean effectEnabled;
    public boolean scaleMode;
    public CustomViewPager viewPager;
    public LinearLayout indicatorContainer;
    public List<ImageView> indicators = new ArrayList<>();
    /** IndicatorAlign ordinal: 0 left, 1 centre, 2 right. */
    public int indicatorAlign = IndicatorAlign.CENTER.ordinal();
    public int indicatorPaddingLeft;
    public int indicatorPaddingRight;
    public int sidePadding;
    public int currentItem;
    /** [0] other pages, [1] the current page. */
    public int[] indicatorRes = {R.drawable.banner_indicator_normal, R.drawable.banner_indicator_selected};
    public boolean canLoop = true;
    public BannerPagerAdapter adapter;
    public BannerPageClickListener bannerPageClickListener;

    /**
     * Each run reposts itself, so a single post keeps the carousel turning until removeCallbacks;
     * with no adapter or fewer than two real items it returns without reposting, which ends the
     * chain.
     */
    public final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (adapter == null || adapter.getRealCount() < 2) {
                return;
            }
            // Advances one page and wraps at the end; e.g. a looping list of 3 items has 1500
            // pages, so from page 1499 the next index 1500 is not below the count and the pager
            // goes to 0.
            int next = viewPager.getCurrentItem() + 1;
            viewPager.setCurrentItem(next < adapter.getCount() ? next : 0);
            postDelayed(this, AUTO_SCROLL_DELAY);
        }
    };

    public CustomBannerView(Context context) {
        this(context, null);
    }

    public CustomBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CustomViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        // Keeps the indicators 8dp above the bottom edge, converted to pixels with the screen
        // density (24px at density 3).
        params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(indicatorContainer, params);
    }

    public void startAutoScroll() {
        // Removing any pending step first means repeated calls don't leave two chains running at
        // double speed.
        stopAutoScroll();
        // Only a looping banner with more than one item scrolls by itself.
        if (canLoop && adapter != null && adapter.getRealCount() > 1) {
            postDelayed(autoScroll, AUTO_SCROLL_DELAY);
        }
    }

    public void stopAutoScroll() {
        removeCallbacks(autoScroll);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        bannerPageClickListener = listener;
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Takes effect for the next adapter; the one in place keeps its count. */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting chain when the view leaves the window.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    /**
     * Pages for a list of items. When looping, the count is 500 rounds of the list; a page click
     * reports the real position in the list.
     */
    public static class BannerPagerAdapter<T> extends PagerAdapter {
        public List<T> data;
        public BannerHolderCreator creator;
        public boolean canLoop;
        public ViewPager viewPager;
        public BannerPageClickListener pageClickListener;

        public BannerPagerAdapter(List<T> data, BannerHolderCreator creator, boolean canLoop) {
            this.data = data;
            this.creator = creator;
            this.canLoop = canLoop;
        }

        public int getRealCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public int getCount() {
            // Looping multiplies the list by 500; e.g. 4 items give 2000 pages, positions 0..1999.
            return canLoop ? getRealCount() * 500 : getRealCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check
            // matches a page to its view.
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Maps the pager position back into the list; e.g. page 1234 of a 4-item list shows
            // item 2. getCount is 0 for an empty list, so the pager asks for no pages then.
            final int realPosition = position % getRealCount();
            // Every page gets a new holder and view; nothing is reused, and destroyItem only
            // removes the view from the container.
            BannerHolder<T> holder = creator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.bind(container.getContext(), realPosition, data.get(realPosition));
            // The listener is read at click time, so one set after the page was made still
            // applies; the position reported is the list index, not the pager page.
            view.setOnClickListener(v -> {
                if (pageClickListener != null) {
                    pageClickListener.onPageClick(v, realPosition);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
