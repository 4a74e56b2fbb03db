package app.core.base.widget.banner;

import androidx.viewpager.widget.ViewPager;

import com.branezo.liveapp.widget.CustomBanner.CustomBannerView;

/**
 * Keeps the banner's currentItem and its indicator images in step with the selected page.
 */
public class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public CustomBannerView bannerView;

    public BannerPageChangeListener(CustomBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onPageSelected(int position) {
        bannerView.currentItem = position;
        int size = bannerView.indicators.size();
        for (int i = 0; i < size; i++) {
            // A looped position maps to its real page.
            bannerView.indicators.get(i).setImageResource(bannerView.indicatorRes[i == position % size ? 1 : 0]);
        }
    }
}
