/*
 * Shows the attention screen as a two-column list with a hot match section and a followed anchor
 * section, rebuilt from each AttentionCombineResult that arrives on
 * attentionViewModel.combineData. initView registers one binder per item class. initViewModel then
 * observes the two LiveData holders, seeds a placeholder list and starts loadData.
 * refreshOnResume, onRefresh and onLoadMore call loadData again. loadData picks its requests by
 * login state and subscribes an observer built from attentionViewModel and a fresh result.
 * Unfollow taps from anchor rows reach followViewModel through AttentionFragmentListener, and
 * followResult drives the success or failure toast.
 */
package com.branezo.liveapp.ui.attention;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.base.RecyclerviewFragment;
import com.branezo.liveapp.base.model.StateBean;
import com.branezo.liveapp.ui.attention.model.AttentionCombineResult;
import com.branezo.liveapp.ui.attention.viewbinder.AnchorOfInterestItemViewBinder;
import com.branezo.liveapp.ui.attention.viewbinder.StatePageItemViewBinder;
import com.branezo.liveapp.ui.home.model.Category;
import com.branezo.liveapp.ui.home.model.RoomBean;
import com.branezo.liveapp.ui.home.viewbinder.CategoryViewBinder;
import com.branezo.liveapp.ui.home.viewbinder.VideoItemViewBinder;
import com.branezo.liveapp.ui.live.LiveRoomActivity;
import com.branezo.liveapp.ui.live.model.Anchor;
import com.branezo.liveapp.ui.mine.model.BrowsingHistoryBean;

import app.common.core.base.net.ApiClient;
import app.common.core.base.rx.RxSchedulers;
import app.shared.core.ui.attention.viewmodel.AttentionViewModel;
import app.shared.core.ui.attention.viewmodel.CombineDataObserver;
import app.shared.core.ui.attention.viewmodel.HotMatchObserver;
import app.common.core.ui.live.viewmodel.LiveRoomViewModel;
import app.common.core.util.AppUtils;
import lib.live.app.util.DensityUtils;
import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/***
 * 关注
 */
public class AttentionFragment extends RecyclerviewFragment {

    /**
     * Fetched in initViewModel; loadData uses its getApiClient and addDisposable, so loadData must
     * not run before initViewModel.
     */
    public AttentionViewModel attentionViewModel;
    /**
     * Set in initViewModel. AnchorOfInterestItemViewBinder reaches it through AttentionFragmentListener
     * to call cancelFollow, so it is null until initViewModel has run.
     */
    public LiveRoomViewModel followViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_attention;
    }

    /**
     * Each item class that goes into mItems (Category, StateBean, Anchor, RoomBean) is passed to
     * mAdapter.register here along with its binder. A new item class added to mItems needs its own entry.
     */
    @Override
    public void initView() {
        super.initView();
        // Only pull-to-refresh is used; every load replaces the whole list, so there is no paging.
        mRefreshLayout.setEnableLoadMore(false);

        mAdapter.register(Category.class, new CategoryViewBinder());
        mAdapter.register(StateBean.class, new StatePageItemViewBinder());
        AnchorOfInterestItemViewBinder anchorItemViewBinder = new AnchorOfInterestItemViewBinder();
        // The listener carries this fragment so the anchor binder can edit mItems and mAdapter and
        // call followViewModel directly.
        anchorItemViewBinder.listener = new AttentionFragmentListener(this);
        mAdapter.register(Anchor.class, anchorItemViewBinder);

        VideoItemViewBinder videoItemViewBinder = new VideoItemViewBinder();
        // The cards are hot-match BrowsingHistoryBean items, opened by their roomId.
        videoItemViewBinder.clickListener = (position, room) -> {
            LiveRoomActivity.start(getActivity(), ((BrowsingHistoryBean) room).getRoomId());
        };
        // Match cards are bound by this binder under RoomBean; createLayoutManager gives RoomBean
        // items one span, so they sit two per row.
        mAdapter.register(RoomBean.class, videoItemViewBinder);

    }

    @Override
    public void initViewModel() {
        // Both view models come from a provider scoped to this fragment, so they live as long as
        // the fragment does.
        attentionViewModel = new ViewModelProvider(this).get(AttentionViewModel.class);
        followViewModel = new ViewModelProvider(this).get(LiveRoomViewModel.class);
        // A holder is created only if the view model has none yet, so an existing holder is kept
        // when initViewModel runs again.
        if (followViewModel.followResult == null) {
            followViewModel.followResult = new MutableLiveData<>();
        }
        // The fragment is the lifecycle owner, so a result is delivered only while it is started.
        // A null response counts as a failure.
        followViewModel.followResult.observe(this, baseResponseBean -> {
            // Drops results that arrive after the fragment has left its activity.
            if (isDetached()) {
                return;
            }
            if (baseResponseBean != null && baseResponseBean.isOk()) {
                ToastUtils.show(R.string.cancel_follow_success);
            } else {
                ToastUtils.show(R.string.toast_attention_failed);
            }
        });

        if (attentionViewModel.combineData == null) {
            attentionViewModel.combineData = new MutableLiveData<>();
        }
        // Each delivery replaces the whole list, and result is read without a null check, so the
        // posted value must not be null.
        attentionViewModel.combineData.observe(this, result -> {
            if (isDetached()) {
                return;
            }

            //下拉刷新完成处理
            if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                // finishRefresh runs only during a pull; loads started by initViewModel or
                // refreshOnResume leave the refresh header alone.
                mRefreshLayout.finishRefresh(true);
            }
            // Replaces the loading view that initViewModel or refreshOnResume showed before
            // calling loadData.
            mStateLayout.showContent();

            // The list is rebuilt from scratch in a fixed order: header, matches or one StateBean,
            // header, anchors or one StateBean. With both lists empty this gives exactly 4 items,
            // 2 of them StateBeans, which is the case refreshOnResume looks for.
            mItems.clear();

            mItems.add(new Category(ResourceUtils.getString(R.string.title_hot_match)));
            // An empty match list becomes one StateBean with no tips, which
            // StatePageItemViewBinder shows as the no_data text.
            if (AppUtils.isEmpty(result.getMatchList())) {
                mItems.add(new StateBean());
            } else {
                mItems.addAll(result.getMatchList());
            }

            Category category = new Category(ResourceUtils.getString(R.string.title_attention_anchor));
            // Gives the anchor header a 6dp top line to set it apart from the match cards above.
            category.setTopLineHeight(DensityUtils.dp2px(6.0f));
            mItems.add(category);

            if (AppUtils.isEmpty(result.getAnchorList())) {
                // Logged-out users get the login prompt here, because loadData requests no anchor
                // list for them.
                mItems.add(new StateBean(ResourceUtils.getString(MyApplication.instance.isLoggedIn() ? R.string.no_attention_anchor :
                        R.string.toast_login_first)));
            } else {
                mItems.addAll(result.getAnchorList());
            }
            // A full notifyDataSetChanged is used because every item was replaced.
            mAdapter.notifyDataSetChanged();


        });

        // Placeholders shown until the first response. Logged out, this gives header, StateBean,
        // header, StateBean: 4 items with 2 StateBeans, which refreshOnResume counts as empty.
        // Logged in, it gives 3 items with 1 StateBean, ending in a header.
        mItems.add(new Category(ResourceUtils.getString(R.string.title_hot_match), 0));
        mItems.add(new StateBean());

        Category category = new Category(ResourceUtils.getString(R.string.title_attention_anchor));
        category.setTopLineHeight(DensityUtils.dp2px(6.0f));
        mItems.add(category);
        if (!MyApplication.instance.isLoggedIn()) {
            mItems.add(new StateBean(ResourceUtils.getString(R.string.toast_login_first)));
        }
        mAdapter.notifyDataSetChanged();
        // The loading view covers the placeholders until combineData delivers.
        mStateLayout.showLoading();
        loadData();
    }



    /**
     * Decides on each resume whether to reload. For example, 3 matches and 1 anchor give 6 items,
     * so the StateBean count is skipped; the list ends in an Anchor, so it only shows content,
     * scrolls to the top and ends any pull left running. With exactly 2 StateBeans in 4 items it
     * shows loading and reloads.
     */
    @Override
    public void refreshOnResume() {
        //mItems容量不够, 就没数据
        boolean isEmpty = mItems.size() <= 4;
        //空布局数量
        int stateNum = 0;
        if (isEmpty) {
            for (Object obj : mItems) {
                if (obj instanceof StateBean) {
                    stateNum++;
                }
            }
            Log.w("几个空数据", stateNum + "个");
            // With 4 items but 1 StateBean, such as header, one match, header, StateBean, the list
            // is not counted as empty and falls to the login check below.
            isEmpty = (stateNum == 2);
        }

        if (isEmpty) {
            //请求网络,重新加载数据
            mStateLayout.showLoading();
            loadData();
        } else {
            //用户已登录而底部仍是空页面时, 重新请求网络
            if (MyApplication.instance.isLoggedIn() && mItems.get(mItems.size()-1) instanceof StateBean){
                // Reloads without showing the loading view, so the current list stays visible
                // until the new result replaces it.
                loadData();
            } else {
                mStateLayout.showContent();
                mRecyclerView.scrollToPosition(0);
                // No load follows on this path, so any refresh still running is ended here.
                mRefreshLayout.finishRefresh();
            }
        }
    }


    /**
     * Pull-to-refresh (load-more is off) fetches the attention data again, like onLoadMore.
     */
    @Override
    public void onRefresh() {
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two spans per row. getSpanSize gives RoomBean cards one span each; headers, state rows
        // and anchors take both spans and fill the row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads mItems by adapter position, so mItems must stay in step with the adapter
                // through its notify calls.
                return mItems.get(position) instanceof RoomBean ? 1 : 2;
            }
        });
        return manager;
    }

    /**
     * Logged in: the hot match and followed anchor requests are combined through Observable.concat,
     * mapped, and delivered to CombineDataObserver. Logged out: only the hot match list goes to
     * HotMatchObserver. Both fill a new AttentionCombineResult.
     */
    public final void loadData() {
        //判断是否登录

        if (MyApplication.instance.isLoggedIn()) {
            // A fresh result for each call keeps data from an earlier load out of this one.
            AttentionCombineResult result = new AttentionCombineResult();
            CombineDataObserver observer = new CombineDataObserver(attentionViewModel, result);
            ApiClient apiClient = attentionViewModel.getApiClient();
            HashMap<String, Object> map = new HashMap<>();
            Map<String, Object> params = apiClient.getHeaders();
            Observable hotMatchRequest = apiClient.service.getHotMatchList(params, map);
            ApiClient anchorApiClient = attentionViewModel.getApiClient();
            HashMap anchorMap = new HashMap<>();
            Map anchorParams = anchorApiClient.getHeaders();
            // concat subscribes to the followed anchor request only after the hot match request
            // completes, so the observer gets the match response first. An error from the first
            // request ends the stream before the second starts.
            Observable.concat(hotMatchRequest, anchorApiClient.service.getFollowedAnchorList(anchorParams, anchorMap))
                    .compose(RxSchedulers::applySchedulers).subscribe(observer);
            // Each branch registers its observer with the view model under its own key.
            attentionViewModel.addDisposable("request_combine_data_attention", observer);
        } else {
            AttentionCombineResult result = new AttentionCombineResult();
            HotMatchObserver observer = new HotMatchObserver(attentionViewModel, result);
            ApiClient apiClient = attentionViewModel.getApiClient();
            HashMap map = new HashMap<>();
            Map params = apiClient.getHeaders();
            // Logged out, only the hot match list is requested and no anchor request is made.
            apiClient.service.getHotMatchList(params, map).compose(RxSchedulers::applySchedulers).subscribe(observer);
            attentionViewModel.addDisposable("request_hot_match_list", observer);
        }
    }


}
