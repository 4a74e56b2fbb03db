/*
 * Shows a two-column grid of live rooms for a given room id, fetched through LiveRoomViewModel and
 * opened in LiveRoomActivity on tap. onCreate reads the room id from the arguments, initView sets
 * up the list with pull-to-refresh and load-more both off, and initViewModel wires the observer
 * that fills mItems and switches the state layout, then issues the first request. refreshOnResume
 * repeats the request only while no rooms have been loaded.
 */
package com.branezo.liveapp.ui.live.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branezo.liveapp.R;
import com.branezo.liveapp.base.RecyclerviewFragment;
import com.branezo.liveapp.ui.home.model.RoomBean;
import com.branezo.liveapp.ui.home.viewbinder.VideoItemViewBinder;
import com.branezo.liveapp.ui.live.LiveRoomActivity;

import app.common.core.ui.live.viewmodel.LiveRoomViewModel;
import app.common.core.util.AppUtils;
import lib.live.app.util.DensityUtils;
import app.common.core.util.ToastUtils;

public class OtherLiveFragment extends RecyclerviewFragment {
    public long roomId;

    public LiveRoomViewModel liveViewModel;

    @Override
    public void initView() {
        super.initView();
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        VideoItemViewBinder itemViewBinder = new VideoItemViewBinder();
        itemViewBinder.clickListener = (position, item) -> LiveRoomActivity.start(getActivity(), item.getId());
        mAdapter.register(RoomBean.class, itemViewBinder);
        ((LinearLayout.LayoutParams)mRefreshLayout.getLayoutParams()).setMargins(0,
                DensityUtils.dp2px(12), 0, 0);
        mRecyclerView.setPadding(0, DensityUtils.dp2px(15), 0, 0);

        mRecyclerView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initViewModel() {
        liveViewModel = new ViewModelProvider(this).get(LiveRoomViewModel.class);
        // roomListData is created here if the view model has none yet, so observe() has a LiveData
        // to attach to.
        if (liveViewModel.roomListData == null) {
            liveViewModel.roomListData = new MutableLiveData<>();
        }
        liveViewModel.roomListData.observe(this, roomListBean -> {
            // An ok response with rooms shows content, an ok response with an empty list shows the
            // empty state, and anything else shows an error whose retry reloads. A failed response
            // with a message toasts that message; a null response, or a failed one without a
            // message, toasts a generic failure.
            if (roomListBean != null &&
                    (roomListBean.isOk() || !TextUtils.isEmpty(roomListBean.getMsg()))) {
                if (roomListBean.isOk() && roomListBean.getData() != null) {
                    if (!AppUtils.isEmpty(roomListBean.getData().getList())) {
                        mStateLayout.showContent();
                        // Rooms are appended rather than replaced, so each delivered list adds to
                        // whatever mItems already holds.
                        mItems.addAll(roomListBean.getData().getList());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mStateLayout.showEmpty();
                    }
                } else {
                    ToastUtils.show(roomListBean.getMsg(), Toast.LENGTH_SHORT);
                    mStateLayout.showError(null, null, null, v2 -> {
                        mStateLayout.showLoading();
                        liveViewModel.requestRoomList(roomId);
                    });
                }
            } else {
                ToastUtils.show(R.string.toast_request_failed);
                mStateLayout.showError(null, null, null, v2 -> {
                    mStateLayout.showLoading();
                    liveViewModel.requestRoomList(roomId);
                });
            }
        });
        // The request uses roomId as read in onCreate; with no arguments or no "extra_room_id" key
        // it is 0.
        liveViewModel.requestRoomList(roomId);
    }

    @Override
    public void refreshOnResume() {
        // Only an empty list triggers a new request on resume; once rooms are loaded, resuming
        // just shows them.
        if (AppUtils.isEmpty(mItems)) {
            mStateLayout.showLoading();
            liveViewModel.requestRoomList(roomId);
        } else {
            mStateLayout.showContent();
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            roomId = getArguments().getLong("extra_room_id");
        }
    }

    /**
     * Empty because initView turns off both refresh and load-more.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
