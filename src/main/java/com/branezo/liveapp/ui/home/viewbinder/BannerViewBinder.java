/*
 * Shows the home banner carousel as one row of a multitype list. Each bind configures the
 * CustomBannerView directly through its fields: paging and clipping, page transitions, one
 * indicator per banner, a new pager adapter built from BannerPageHolder pages, and a single page
 * change listener. Page taps are passed to clickListener with that banner's title, link and room
 * id. Auto scroll is stopped while this is rebuilt and started again when the row is attached to
 * the window.
 */
package com.branezo.liveapp.ui.home.viewbinder;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.home.model.Banner;
import com.branezo.liveapp.ui.home.model.BannerBean;
import com.branezo.liveapp.widget.CustomBanner.CustomBannerView;

import lib.live.app.util.DensityUtils;
import app.core.base.util.ImageDownloader;

import app.core.base.widget.banner.BannerHolder;
import app.core.base.widget.banner.BannerHolderCreator;
import app.core.base.widget.banner.BannerPageChangeListener;
import app.core.base.widget.banner.FlatPageTransformer;
import app.core.base.widget.banner.ScalePageTransformer;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class BannerViewBinder extends ItemViewBinder<BannerBean, BannerViewBinder.Holder> {

    public interface BannerClickListener {
        void onBannerClick(int position, String title, String link, long roomId);
    }
    /**
     * Set by the owner and read at tap time; while it is null, taps on pages are ignored.
     */
    public BannerClickListener clickListener;

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.layout_banner, parent, false));
    }

    @Override
    public void onViewAttachedToWindow(Holder holder) {
        // Auto scroll is restarted each time the row comes back on screen, because binding stops
        // it before rebuilding the pager.
        holder.bannerView.startAutoScroll();
        Log.w("TestUser", "bannerView onViewAttachedToWindow");
    }

    @Override
    public void onBindViewHolder(Holder holder, BannerBean entity) {
        // The lambda captures this bind's entity, so the tapped position indexes the banner list
        // that was current at bind time.
        holder.bannerView.setBannerPageClickListener((viewPager, position) -> {
            if (clickListener != null) {
                Banner bannerItem = entity.getBanners().get(position);
                Log.w("banner跳转"," onClickBanner ");
                clickListener.onBannerClick(position, bannerItem.getTitle(), bannerItem.getLink(), bannerItem.getRoomId());
            }
        });
        // Fill the banner with its pages, then rebuild indicators, adapter and page listener
        CustomBannerView bannerView = holder.bannerView;
        List banners = entity.getBanners();
        BannerHolderCreator creator = BannerPageHolder::new;
        // A null banner list skips the rebuild; the visibility and loop flags at the end are still
        // set, to hidden and off.
        if (banners != null && creator != null) {
            bannerView.pageData = banners;
            bannerView.stopAutoScroll();
            // One page or none gets no transition effect, clips to its bounds and cannot be
            // swiped. Two or more pages turn clipping off so neighbouring pages can draw outside
            // the pager. Both cases use 15dp side margins.
            if (banners.size() < 2) {
                bannerView.effectEnabled = false;
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bannerView.viewPager.getLayoutParams();
                layoutParams.setMargins(UIUtil.dip2px(bannerView.getContext(), 15.0), 0,
                        UIUtil.dip2px(bannerView.getContext(), 15.0), 0);
                bannerView.viewPager.setLayoutParams(layoutParams);
                bannerView.setClipChildren(true);
                bannerView.viewPager.setClipChildren(true);
                bannerView.viewPager.setPagingEnabled(false);
            } else {
                bannerView.effectEnabled = true;
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bannerView.viewPager.getLayoutParams();
                layoutParams.setMargins(UIUtil.dip2px(bannerView.getContext(), 15.0), 0,
                        UIUtil.dip2px(bannerView.getContext(), 15.0), 0);
                bannerView.viewPager.setLayoutParams(layoutParams);
                bannerView.setClipChildren(false);
                bannerView.viewPager.setClipChildren(false);
                bannerView.viewPager.setPagingEnabled(true);
            }
            // Transformers are installed only when the effect is on; scaleMode picks the scaling
            // one, drawn in reverse order, and otherwise the flat one is used.
            if (bannerView.effectEnabled) {
                if (bannerView.scaleMode) {
                    ViewPager pager = bannerView.viewPager;
                    pager.setPageTransformer(true, new ScalePageTransformer(pager));
                } else {
                    bannerView.viewPager.setPageTransformer(false, new FlatPageTransformer());
                }
            }
            // Both the container and the list are emptied, so a rebind does not append a second
            // set of dots.
            bannerView.indicatorContainer.removeAllViews();
            bannerView.indicators.clear();
            for (int index = 0; index < bannerView.pageData.size(); index++) {
                ImageView indicator = new ImageView(bannerView.getContext());
                int padding = UIUtil.dip2px(bannerView.getContext(), 3.0);
                int align = bannerView.indicatorAlign;
                // 0 is the left alignment, 2 the right one
                if (align == 0) {
                    if (index == 0) {
                        // With left alignment, only the first dot carries the extra offset. For
                        // example, indicatorPaddingLeft 10, sidePadding 20 and padding 9 give 39
                        // with the effect on and 19 without.
                        indicator.setPadding((bannerView.effectEnabled ? bannerView.indicatorPaddingLeft + bannerView.sidePadding : bannerView.indicatorPaddingLeft) + padding, 0, padding, 0);
                    } else {
                        indicator.setPadding(padding, 0, padding, 0);
                    }
                } else {
                    if (align == 2) {
                        if (index == bannerView.pageData.size() - 1) {
                            // Right alignment mirrors this on the last dot's right side.
                            indicator.setPadding(padding, 0, (bannerView.effectEnabled ? bannerView.sidePadding + bannerView.indicatorPaddingRight : bannerView.indicatorPaddingRight) + padding, 0);
                        } else {
                            indicator.setPadding(padding, 0, padding, 0);
                        }
                    } else {
                        indicator.setPadding(padding, 0, padding, 0);
                    }
                }
                // currentItem is taken modulo the page count, so 1001 with 4 pages highlights dot
                // 1 with indicatorRes[1]; every other dot uses indicatorRes[0].
                if (index == bannerView.currentItem % bannerView.pageData.size()) {
                    indicator.setImageResource(bannerView.indicatorRes[1]);
                } else {
                    indicator.setImageResource(bannerView.indicatorRes[0]);
                }
                bannerView.indicators.add(indicator);
                bannerView.indicatorContainer.addView(indicator);
            }
            // A new adapter is made on every bind. It takes canLoop as it stands now, before
            // setCanLoop is called at the end of this method.
            CustomBannerView.BannerPagerAdapter pagerAdapter = new CustomBannerView.BannerPagerAdapter<>(banners, creator, bannerView.canLoop);
            bannerView.adapter = pagerAdapter;
            (pagerAdapter.viewPager = bannerView.viewPager).setAdapter(pagerAdapter);
            pagerAdapter.viewPager.getAdapter().notifyDataSetChanged();
            // When looping, start in the middle of the range on an item that shows the first page
            int startItem;
            // When looping with at least one page, the start is count*500/2. For 4 pages that is
            // 1000, and 1000 % 4 is 0, the first page's index.
            if (pagerAdapter.canLoop && pagerAdapter.getRealCount() != 0) {
                startItem = pagerAdapter.getRealCount() * 500 / 2;
                if (startItem % pagerAdapter.getRealCount() != 0) {
                    for (; startItem % pagerAdapter.getRealCount() != 0; startItem++) {}
                }
            } else {
                startItem = 0;
            }
            pagerAdapter.viewPager.setCurrentItem(startItem);
            // Because the adapter is new on each bind, the view's page click listener is copied
            // onto it here.
            bannerView.adapter.pageClickListener = bannerView.bannerPageClickListener;
            // Clearing first stops each rebind from stacking another change listener on the same
            // pager.
            bannerView.viewPager.clearOnPageChangeListeners();
            bannerView.viewPager.addOnPageChangeListener(new BannerPageChangeListener(bannerView));
        }
        // Dots and looping are turned on only when there is more than one banner.
        if (banners != null && banners.size() > 1) {
            holder.bannerView.setIndicatorVisible(true);
            holder.bannerView.setCanLoop(true);
        } else {
            holder.bannerView.setIndicatorVisible(false);
            holder.bannerView.setCanLoop(false);
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.bannerView) public CustomBannerView bannerView;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The banner spans the screen width. Its height is the width less 30dp, scaled by
            // 176/345. For example, 1080px at density 3 gives (1080-90)*176/345, about 505px.
            bannerView.getLayoutParams().width = DensityUtils.getScreenWidth();
            bannerView.getLayoutParams().height =
                    (int)((DensityUtils.getScreenWidth() - DensityUtils.dp2px(30)) * 176f / 345f);
        }
    }

    /**
     * Builds one page view per banner for the pager adapter. createView must run before bind,
     * because bind writes into the views it stores.
     */
    public static class BannerPageHolder implements BannerHolder<Banner> {
        public ImageView imageView;
        public TextView titleView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null, false);
            imageView = view.findViewById(R.id.image);
            titleView = view.findViewById(R.id.tv_banner_title);
            return view;
        }

        @Override
        public void bind(Context context, int position, Banner banner) {
            // The image and title are set on every bind, so a reused page shows the banner it is
            // currently given.
            ImageDownloader.loadRounded(imageView, banner.getImage(), R.mipmap.default_switch, DensityUtils.dp2px(6));
            titleView.setText(banner.getTitle());
        }
    }
}
