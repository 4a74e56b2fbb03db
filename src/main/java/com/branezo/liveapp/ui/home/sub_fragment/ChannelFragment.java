/*
 * Creates and sets up the page for one channel tab. newInstance stores the tab in the arguments
 * and picks the top-level page for id 0 (adding the full tab list) or the single-channel page
 * otherwise. onCreate reads the tab back into navigate. Subclasses share a view model scoped to
 * this fragment and a two-column grid whose span sizes they set in configureLayoutManager.
 */
package com.branezo.liveapp.ui.home.sub_fragment;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branezo.liveapp.base.RecyclerviewFragment;
import com.branezo.liveapp.ui.home.model.Navigate;

import core.live.app.module.home.viewmodel.ChannelViewModel;

import java.util.ArrayList;

/**
 * 频道页面基类
 */

public abstract class ChannelFragment extends RecyclerviewFragment {
    public static ChannelFragment newInstance(Navigate navigate,ArrayList<Navigate> navigateList) {
        Bundle args = new Bundle();
        args.putParcelable("extra_navigate", navigate);
        final ChannelFragment fragment;
        if (navigate.getId() == 0) {
            //一级频道页
            args.putParcelableArrayList("extra_navigate_list", navigateList);
            fragment=new AllChannelFragment();
        }else {
            //二级频道页
           fragment=new SingleChannelFragment();
        }
        fragment.setArguments(args);
        return fragment;
    }

    public Navigate navigate;
    public ChannelViewModel channelViewModel;

    @Override
    public void initView() {
        super.initView();
        // Only pull-to-refresh stays on; the subclasses route onRefresh to onLoadMore.
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initViewModel() {
        // Subclasses call this first, then observe the view model's LiveData.
        channelViewModel = new ViewModelProvider(this).get(ChannelViewModel.class);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        configureLayoutManager(manager);
        return manager;
    }

    public abstract void configureLayoutManager(GridLayoutManager manager);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            navigate = getArguments().getParcelable("extra_navigate");
        }
    }

    @Override
    public void refreshOnResume() {
    }
}
