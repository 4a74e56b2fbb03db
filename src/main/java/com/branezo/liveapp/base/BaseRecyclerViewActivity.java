/*
 * Supplies a list screen on top of BaseActivity and names the shared recycler layout. initView
 * needs the three view fields bound before it runs. It wires a MultiTypeAdapter over items and
 * forwards the refresh layout's pull-down and load-more gestures to onRefresh and onLoadMore. The
 * show methods switch the state layout between loading, empty and error.
 */
package com.branezo.liveapp.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branezo.liveapp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.youqiu.statelayout.StateLinearLayout;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import app.live.core.base.BaseActivity;

/**
 * A refreshable list screen with a title bar: a MultiTypeAdapter over items, refresh and
 * load-more going to onRefresh and onLoadMore.
 */
public abstract class BaseRecyclerViewActivity extends BaseActivity {

    /**
     * Filled from the layout by BaseRecyclerViewActivity_ViewBinding, and set back to null by its
     * unbind.
     */
    public StateLinearLayout mStateLayout;
    public SmartRefreshLayout mRefreshLayout;
    public RecyclerView mRecyclerView;

    public MultiTypeAdapter adapter;
    /**
     * The adapter wraps this same list, so changes to it appear after the adapter is notified.
     */
    public Items items = new Items();

    @Override
    public int getLayoutId() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initView() {
        // createLayoutManager is a hook that a subclass can override, for example for a grid; the
        // default is a vertical list.
        mRecyclerView.setLayoutManager(createLayoutManager());
        adapter = new MultiTypeAdapter(items);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                BaseRecyclerViewActivity.this.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                BaseRecyclerViewActivity.this.onLoadMore();
            }
        });
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    public void onRefresh() {
    }

    public void onLoadMore() {
    }

    public void showLoading() {
        mStateLayout.showLoading();
    }

    public void showEmpty() {
        mStateLayout.showEmpty();
    }

    public void showError(View.OnClickListener retryListener) {
        // Only the retry listener is given; the other three arguments are null.
        mStateLayout.showError(null, null, null, retryListener);
    }
}
