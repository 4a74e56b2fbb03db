/*
 * Shows the rooms of one channel tab as a grid, loaded by requestChannel with the id from
 * navigate. The observer maps each response to the error, empty or content state and replaces
 * mItems on success. Retry, refresh and a resume with an empty list all issue that same request.
 * navigate must already be set from the arguments, since initViewModel reads its id.
 */
package com.branezo.liveapp.ui.home.sub_fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.home.model.RoomBean;
import com.branezo.liveapp.ui.home.viewbinder.VideoItemViewBinder;
import com.branezo.liveapp.ui.live.LiveRoomActivity;

import app.common.core.util.AppUtils;
import lib.live.app.util.DensityUtils;
import app.common.core.util.ToastUtils;

/**
 * 二级频道页面
 */

public class SingleChannelFragment extends ChannelFragment {

    @Override
    public void initView() {
        super.initView();
        VideoItemViewBinder videoItemViewBinder = new VideoItemViewBinder();
        videoItemViewBinder.clickListener = (pos, item) -> LiveRoomActivity.start(getActivity(), item.getId());
        mAdapter.register(RoomBean.class, videoItemViewBinder);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRefreshLayout.getLayoutParams();
        // Adds 15dp of space above the first row of rooms.
        mRecyclerView.setPadding(0, DensityUtils.dp2px(15.0F), 0, 0);
    }

    public View.OnClickListener retryListener=view -> {
        mStateLayout.showLoading();
        channelViewModel.requestChannel(navigate.getId());
    };

    @Override
    public void initViewModel() {
        super.initViewModel();
        if (channelViewModel.channelDetailData == null) {
            channelViewModel.channelDetailData = new MutableLiveData<>();
        }
        channelViewModel.channelDetailData.observe(this, data -> {
            if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                mRefreshLayout.finishRefresh(true);
            }
            // A missing response, or a failed one with no message, gets a generic error toast. A
            // failed one with a message, or an OK one without payload, toasts the server message.
            // Both show the error state with retry.
            if (data == null || (!data.isOk() && TextUtils.isEmpty(data.getMsg()))) {
                ToastUtils.show(R.string.erro_request_others);
                mStateLayout.showError(null,null,null,retryListener);
            } else if (!data.isOk()|| data.getData() == null) {
                ToastUtils.show(data.getMsg(), 0);
                mStateLayout.showError(null,null,null,retryListener);
            } else {
                // An empty room list shows the empty state and leaves earlier items in mItems.
                if (AppUtils.isEmpty(data.getData().getList())) {
                    mStateLayout.showEmpty();
                } else {
                    mStateLayout.showContent();
                    mItems.clear();
                    mItems.addAll(data.getData().getList());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mStateLayout.showLoading();
        channelViewModel.requestChannel(navigate.getId());
    }


    /**
     * No span lookup is set, so each room takes one of the two spans, two per row.
     */
    @Override
    public void configureLayoutManager(GridLayoutManager manager) {
    }

    @Override
    public void refreshOnResume() {
        // With nothing loaded, this shows loading and requests again; otherwise it shows the kept
        // items from the top and closes any refresh.
        if (mItems.size() == 0) {
            mStateLayout.showLoading();
            channelViewModel.requestChannel(navigate.getId());
        } else {
            mStateLayout.showContent();
            mRecyclerView.scrollToPosition(0);
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * Pull-to-refresh (load-more is off) requests the channel again, like onLoadMore.
     */
    @Override
    public void onRefresh() {
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
            channelViewModel.requestChannel(navigate.getId());
    }
}
