/*
 * Builds the top-level channel page from two separate requests on a shared ChannelViewModel: the
 * all-channel response (banners plus per-channel room lists) and a recommended-match block. The
 * all-channel observer rebuilds mItems in order: banner, matches, then for each channel a header,
 * its rooms and an optional more link. The match observer stores its result in
 * recommendMatchResponse and, once the list exists, splices it in. Either response may arrive
 * first, so the stored field lets a later rebuild still include the matches.
 */
package com.branezo.liveapp.ui.home.sub_fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.MainActivity;
import com.branezo.liveapp.ui.home.HomeFragment;
import com.branezo.liveapp.ui.home.model.Banner;
import com.branezo.liveapp.ui.home.model.BannerBean;
import com.branezo.liveapp.ui.home.model.Category;
import com.branezo.liveapp.ui.home.model.ChannelRoomList;
import com.branezo.liveapp.ui.home.model.MoreItem;
import com.branezo.liveapp.ui.home.model.MoreRecommendBean;
import com.branezo.liveapp.ui.home.model.Navigate;
import com.branezo.liveapp.ui.home.model.RecommendMatchListResponse;
import com.branezo.liveapp.ui.home.model.RoomBean;
import com.branezo.liveapp.ui.home.viewbinder.BannerViewBinder;
import com.branezo.liveapp.ui.home.viewbinder.CategoryViewBinder;
import com.branezo.liveapp.ui.home.viewbinder.VideoItemViewBinder;
import com.branezo.liveapp.ui.live.LiveRoomActivity;
import com.branezo.liveapp.ui.web.BaseWebViewActivity;

import core.live.app.module.home.binder.MoreItemViewBinder;
import core.live.app.module.home.binder.RecommendMatchViewBinder;
import app.common.core.util.AppUtils;
import lib.live.app.util.DensityUtils;
import app.common.core.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级频道页面
 */

public class AllChannelFragment extends ChannelFragment {

    /**
     * Channel tabs read from the arguments in onCreate; used only to decide which channel sections
     * get a more link.
     */
    public ArrayList<Navigate> navigateList;
    /**
     * Last non-empty match block received, kept so each rebuild can place it after the banner; a
     * later empty match response does not clear it.
     */
    public RecommendMatchListResponse recommendMatchResponse;

    @Override
    public void initView() {
        super.initView();
        MoreItemViewBinder moreItemViewBinder=new MoreItemViewBinder();
        // A more link opens the home tab that matches both navId and, ignoring case, navName; when
        // no tab matches, the pager stays where it is.
        moreItemViewBinder.seeMoreListener = moreItem -> {
            Log.w("seeMore", "OnSeeMoreListener:");
            if (getParentFragment() !=null){
                // Precondition: the parent is a HomeFragment, since it is cast without a check.
                HomeFragment homeFragment= (HomeFragment) getParentFragment();
                int navId = moreItem.getNavId();
                String navName = moreItem.getNavName();
                Log.w("seeMore", "navId:" + navId + ";navName:" + navName);
                // 在首页的频道标签中查找对应页
                int pageIndex = -1;
                for (int i = 0; i < homeFragment.navigateList.size(); i++) {
                    Navigate tab = homeFragment.navigateList.get(i);
                    Log.w("seeMore", "对照:navId:" + tab.getId() + ";navName:" + tab.getName());
                    if (navId == tab.getId() && navName.equalsIgnoreCase(tab.getName())) {
                        pageIndex = i;
                        break;
                    }
                }
                Log.w("seeMore", "pageIndex:" + pageIndex);
                if (pageIndex != -1) {
                    homeFragment.mViewPager.setCurrentItem(pageIndex);
                }
            }
        };
        mAdapter.register(MoreItem.class, moreItemViewBinder);
        mAdapter.register(Category.class, new CategoryViewBinder());
        BannerViewBinder bannerViewBinder = new BannerViewBinder();
        // A banner with a URL opens a web page; without one, a nonzero anchorId opens that live
        // room; with neither, the click does nothing.
        bannerViewBinder.clickListener = (position, title, url, anchorId) -> {
            Log.w("banner跳转", " banner跳转 " + anchorId);
            if (!TextUtils.isEmpty(url)) {
                BaseWebViewActivity.start(getContext(), url, title,true);
            } else if (anchorId != 0) {
                LiveRoomActivity.start(getActivity(), anchorId);
            }
        };
        mAdapter.register(BannerBean.class, bannerViewBinder);

        RecommendMatchViewBinder recommendMatchViewBinder = new RecommendMatchViewBinder();
        // Match cards open the match's room; see-more asks MainActivity to switch to its match tab
        // and does nothing under any other host activity.
        recommendMatchViewBinder.setMatchClickListener(match -> LiveRoomActivity.start(getActivity(), match.getRoomId()));
        recommendMatchViewBinder.setSeeMoreClickListener(view -> {
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).onClickMatchTab();
            }
        });
        mAdapter.register(RecommendMatchListResponse.class, recommendMatchViewBinder);

        VideoItemViewBinder videoItemViewBinder = new VideoItemViewBinder();
        videoItemViewBinder.clickListener = (position, bean) -> LiveRoomActivity.start(getActivity(), bean.getId());
        mAdapter.register(RoomBean.class, videoItemViewBinder);
    }

    /**
     * Error-state retry: shows loading and reissues both requests, whose observers then replace
     * the state.
     */
    public View.OnClickListener retryListener=view -> {
        mStateLayout.showLoading();
        channelViewModel.requestAllChannel();
        channelViewModel.requestRecommendMatch();
    };

    @Override
    public void initViewModel() {
        super.initViewModel();
        // The LiveData fields are created here if the view model lacks them, since observing a
        // null field would throw.
        if (channelViewModel.allChannelData == null) {
            channelViewModel.allChannelData = new MutableLiveData<>();
        }
        channelViewModel.allChannelData.observe(this, allChannelResponse -> {
            // A pull-to-refresh that led to this response is closed before any result state is
            // shown.
            if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                mRefreshLayout.finishRefresh(true);
            }
            // A missing response or payload shows the error state with the retry listener, passing
            // the search view id in showError's list.
            if (allChannelResponse == null || allChannelResponse.getData() == null){
                ArrayList<Integer> disableContentList=new ArrayList<>();
                disableContentList.add(R.id.id_search);
                mStateLayout.showError(null,null,null,retryListener,disableContentList);
                Log.w("requestAllChannel","showError::");
            } else {
                // Content needs an OK response with at least one banner or room list; anything
                // else goes to the empty state below.
                if (allChannelResponse.isOk() && (!AppUtils.isEmpty(allChannelResponse.getData().getBanner()) || !AppUtils.isEmpty(allChannelResponse.getData().getRoomList()))) {
                    Log.w("requestAllChannel","showContent::");
                    mStateLayout.showContent();
                    // The list is rebuilt from scratch, so a repeated response replaces the items
                    // rather than appending.
                    mItems.clear();
                    if (!AppUtils.isEmpty(allChannelResponse.getData().getBanner())) {
                        BannerBean bannerBean = new BannerBean();
                        ArrayList<Banner> bannersBeanList = new ArrayList<>(allChannelResponse.getData().getBanner());
                        bannerBean.setBanners(bannersBeanList);
                        mItems.add(bannerBean);
                    }
                    // Matches that arrived earlier go in here; matches arriving later are spliced
                    // in by the other observer.
                    if (recommendMatchResponse != null) {
                        mItems.add(recommendMatchResponse);
                    }
                    List<ChannelRoomList> allChannelDataList = allChannelResponse.getData().getRoomList();
                    for (int i = 0; allChannelDataList != null && i < allChannelDataList.size(); i++) {
                        ChannelRoomList channelDataItem = allChannelDataList.get(i);
                        // A channel with no rooms is skipped, header included.
                        if (!AppUtils.isEmpty(channelDataItem.getRoomList())) {
                            Category category = new Category(channelDataItem.getNavName(), channelDataItem.getNavId());
                            category.setIcon(channelDataItem.getIcon());
                            // Example: with matches stored, the header for list index 0 gets
                            // dp2px(0) and every later header gets dp2px(4).
                            if (i == 0) {
                                category.setTopLineHeight(DensityUtils.dp2px(recommendMatchResponse != null ?
                                        0.0F : 4.0F));
                            } else {
                                category.setTopLineHeight(DensityUtils.dp2px(4.0F));
                            }
                            mItems.add(category);
                            mItems.addAll(channelDataItem.getRoomList());
                            // 非当前频道且在频道列表中时显示“更多”入口
                            int navId = channelDataItem.getNavId();
                            boolean showMore = false;
                            // This page's navigate id is 0 (see newInstance), so a channel with
                            // navId 5 gets a more link only if navigateList holds a tab with id 5.
                            if (navigate.getId() != navId && !AppUtils.isEmpty(navigateList)) {
                                for (Navigate item : navigateList) {
                                    if (navId == item.getId()) {
                                        showMore = true;
                                        break;
                                    }
                                }
                            }
                            if (showMore){
                                mItems.add(new MoreItem(channelDataItem.getNavId(),channelDataItem.getNavName()));
                            }

                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A non-OK response also lands here; its server message, if any, is shown as a
                    // toast.
                    mStateLayout.showEmpty(R.id.id_search);
                    if (!TextUtils.isEmpty(allChannelResponse.getMsg())){
                        ToastUtils.show(allChannelResponse.getMsg(), 0);
                    }
                    Log.w("requestAllChannel","showEmpty::");
                }
            }
        });
        if (channelViewModel.recommendMatchData == null) {
            channelViewModel.recommendMatchData = new MutableLiveData<>();
        }
        channelViewModel.recommendMatchData.observe(this, recommendMatchListResponseResponse -> {
            // An absent or empty match list is ignored, leaving any earlier block both on screen
            // and in the field.
            if (recommendMatchListResponseResponse == null
                    || recommendMatchListResponseResponse.getData() == null
                    || AppUtils.isEmpty(recommendMatchListResponseResponse.getData().getList())) {
                Log.w("requestRecommendMatch", "not showData");
            } else {
                recommendMatchResponse = recommendMatchListResponseResponse.getData();
                recommendMatchResponse.setMoreRecommendBean(new MoreRecommendBean());
                // Before the channel list is built there is nowhere to insert; the stored field is
                // used when the all-channel observer builds it.
                if (mItems.size() == 0) {
                    Log.w("requestRecommendMatch", "mItems.size()==0");
                    return;
                }
                Log.w("requestRecommendMatch", "showData");
                // With a banner the matches go at index 1, otherwise at 0; either way they replace an
                // earlier match block rather than adding a second.
                if (mItems.get(0) instanceof BannerBean) {
                    // Example: [Banner, Category, Room, Room] has no match at 1, so the block is
                    // inserted, giving [Banner, Match, Category, Room, Room].
                    if (mItems.size() > 1 && mItems.get(1) instanceof RecommendMatchListResponse) {
                        mItems.set(1, recommendMatchListResponseResponse.getData());
                        mAdapter.notifyItemChanged(1);
                    } else {
                        mItems.add(1, recommendMatchListResponseResponse.getData());
                        mAdapter.notifyItemInserted(1);
                    }
                    // The header now below the matches drops its top line, as the full rebuild
                    // does for the first header.
                    if (mItems.size() > 2 && mItems.get(2) instanceof Category) {
                        ((Category) mItems.get(2)).setTopLineHeight(0);
                    }
                    // Rebinds everything after the match block so the header change shows; in the
                    // five-item example this is positions 2 to 4.
                    mAdapter.notifyItemRangeChanged(2, mItems.size() - 2);
                } else if (mItems.get(0) instanceof RecommendMatchListResponse) {
                    mItems.set(0, recommendMatchListResponseResponse.getData());
                    mAdapter.notifyItemChanged(0);
                } else {
                    // With no banner and no match block, the block goes first and the next header
                    // loses its top line.
                    mItems.add(0, recommendMatchListResponseResponse.getData());
                    mAdapter.notifyItemInserted(0);
                    if (mItems.size() > 1 && mItems.get(1) instanceof Category) {
                        ((Category) mItems.get(1)).setTopLineHeight(0);
                    }
                    mAdapter.notifyItemRangeChanged(1, mItems.size() - 1);
                }
            }
        });
        mStateLayout.showLoading();
        channelViewModel.requestAllChannel();
        channelViewModel.requestRecommendMatch();

    }

    @Override
    public void refreshOnResume() {
        // An empty list means nothing has loaded, so both requests run again; otherwise the kept
        // items are shown from the top and any refresh is closed.
        if (mItems.size() == 0) {
            mStateLayout.showLoading();
            channelViewModel.requestAllChannel();
            channelViewModel.requestRecommendMatch();
        } else {
            Log.w(TAG, "onResume size()!=0");
            mStateLayout.showContent();
            mRecyclerView.scrollToPosition(0);
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * Pull-to-refresh (load-more is off) reloads the whole page, like onLoadMore.
     */
    @Override
    public void onRefresh() {
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        // Requests both without the loading state, so current items stay visible until the
        // observers replace them.
        Log.w(TAG, "onResume size()==0");
        channelViewModel.requestAllChannel();
        channelViewModel.requestRecommendMatch();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            // Only the top-level page receives this list; see ChannelFragment.newInstance.
            navigateList=getArguments().getParcelableArrayList("extra_navigate_list");
        }
    }

    @Override
    public void configureLayoutManager(GridLayoutManager manager) {
        // In the two-column grid, room tiles take one span, two per row, while banners, match
        // blocks, headers and more links take both.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object item = mItems.get(position);
                return item instanceof RoomBean ? 1 : 2;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_all_channel;
    }
}
