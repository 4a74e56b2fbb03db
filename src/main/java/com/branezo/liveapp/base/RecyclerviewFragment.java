/*
 * Runs a list fragment's lifecycle. onCreateView inflates getLayoutId, binds the views with
 * ButterKnife, and then calls initView and initViewModel in that order. onResume calls
 * refreshOnResume, and onDestroyView unbinds. initView relies on the bound views and wires a
 * MultiTypeAdapter over mItems plus the refresh and load-more callbacks. A subclass can register
 * item binders only after super.initView, because mAdapter is null before it.
 */
package com.branezo.liveapp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.branezo.liveapp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.youqiu.statelayout.StateLinearLayout;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A refreshable list page: a state layout around a SmartRefreshLayout around a RecyclerView,
 * with a MultiTypeAdapter over mItems. Refresh and load-more go to onRefresh and onLoadMore;
 * refreshOnResume runs each time the page is shown.
 */
public abstract class RecyclerviewFragment extends Fragment {

    public final String TAG = getClass().getSimpleName();

    public StateLinearLayout mStateLayout;
    public SmartRefreshLayout mRefreshLayout;
    public RecyclerView mRecyclerView;

    public MultiTypeAdapter mAdapter;
    /**
     * Kept when the view is recreated; the adapter built in each initView wraps this same list.
     */
    public Items mItems = new Items();

    public Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding must come before initView, which uses the three view fields.
        unbinder = ButterKnife.bind(this, view);
        initView();
        // Runs after initView, so mAdapter and the refresh listener already exist.
        initViewModel();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, the first one included, after super.onResume.
        refreshOnResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields back to null, while mItems and mAdapter stay.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Override to inflate another layout.
     */
    public int getLayoutId() {
        return R.layout.fragment_recyclerview;
    }

    public void initView() {
        mRecyclerView.setLayoutManager(createLayoutManager());
        mAdapter = new MultiTypeAdapter(mItems);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                RecyclerviewFragment.this.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                RecyclerviewFragment.this.onLoadMore();
            }
        });
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        // Called from initView during onCreateView, while the fragment is attached, so getContext
        // is not null here.
        return new LinearLayoutManager(getContext());
    }

    public void initViewModel() {
    }

    public void refreshOnResume() {
    }

    public void onRefresh() {
    }

    public void onLoadMore() {
    }
}
