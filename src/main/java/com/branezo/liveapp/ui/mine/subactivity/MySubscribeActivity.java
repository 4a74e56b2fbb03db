/*
 * Shows the matches the user has subscribed to as a pull-to-refresh list without load-more, fed by
 * a SubscribeViewModel. initData creates any missing LiveData, attaches one observer for the
 * subscription list and one for unsubscribe results, then shows the loading state and starts the
 * first load. Pull-to-refresh and the retry button call the same load. Tapping a match or its
 * anchor icon opens its live room by roomId, and confirming an unsubscribe removes the row at once
 * before asking the view model to unsubscribe.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.branezo.liveapp.R;
import com.branezo.liveapp.base.BaseRecyclerViewActivity;
import com.branezo.liveapp.ui.live.LiveRoomActivity;
import com.branezo.liveapp.ui.match.model.MatchBean;
import com.branezo.liveapp.ui.match.viewbinder.MatchItemViewBinder;
import com.branezo.liveapp.widget.alertDialog.BaseDialog;

import app.live.core.ui.subscribe.viewmodel.SubscribeViewModel;
import app.common.core.util.AppUtils;
import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;
import app.common.core.widget.dialog.ConfirmDialog;

/**
 * 我订阅的比赛列表
 */
public class MySubscribeActivity extends BaseRecyclerViewActivity {

    /**
     * The new-task flag is added only when the context is not an Activity, which Android requires
     * for starting an activity from outside one.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MySubscribeActivity.class);
        if (context instanceof Activity){
            context.startActivity(intent);
        }else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public SubscribeViewModel viewModel;

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(SubscribeViewModel.class);
        // LiveData is created only when the view model has none, so a view model retained across
        // recreation keeps its existing data and observers see its latest value.
        if (viewModel.subscribeResult == null) {
            viewModel.subscribeResult = new MutableLiveData<>();
        }
        viewModel.subscribeResult.observe(this, baseBean -> {
            // Ends the refresh animation only when a pull-to-refresh started this load; the first
            // load and retries use the loading state instead.
            if (mRefreshLayout.getState() == RefreshState.Refreshing){
                mRefreshLayout.finishRefresh(true);
            }

            // Three outcomes: a null result, or a failure with an empty message, shows the error
            // view with retry; success with non-null data shows the list, or the empty view when
            // the list is empty; anything else shows the empty view and toasts the message. For
            // example, a failure with a non-empty message, or success with null data, lands in the
            // last branch.
            if (baseBean == null || (!baseBean.isOk() && TextUtils.isEmpty(baseBean.getMsg()))) {
                showError(retryListener);
            }else if (baseBean.isOk() && baseBean.getData() != null){
                if (!AppUtils.isEmpty(baseBean.getData().getList())){
                    mStateLayout.showContent();
                    // Each result replaces the whole list; with load-more disabled, nothing is
                    // ever appended.
                    items.clear();
                    items.addAll(baseBean.getData().getList());
                    adapter.notifyDataSetChanged();
                }else {
                    showEmpty();
                }
            }else {
                showEmpty();
                ToastUtils.show(baseBean.getMsg(), Toast.LENGTH_SHORT);
            }

        });
        if (viewModel.unsubscribeResult == null) {
            viewModel.unsubscribeResult = new MutableLiveData<>();
        }
        // The row is already gone; a failed unsubscribe reloads the list so the match shows again.
        viewModel.unsubscribeResult.observe(this, baseBean -> {
            if (baseBean == null || !baseBean.isOk()) {
                ToastUtils.show(baseBean == null ? null : baseBean.getMsg(), Toast.LENGTH_SHORT);
                viewModel.loadSubscriptions();
            }
        });
        showLoading();
        viewModel.loadSubscriptions();
    }

    /**
     * Retry switches back to the loading state before reloading, so the error view is replaced
     * while the request runs.
     */
    public View.OnClickListener retryListener = view -> {
        showLoading();
        viewModel.loadSubscriptions();
    };

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(MySubscribeActivity.this, RecyclerView.VERTICAL, false);
    }

    @Override
    public void onRefresh() {
        viewModel.loadSubscriptions();
    }

    @Override
    public void onLoadMore() {
        //订阅的赛事不支持上拉加载更多
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText(R.string.title_my_subscribe);
        // Paired with the empty onLoadMore: the whole list arrives in a single load.
        mRefreshLayout.setEnableLoadMore(false);

        MatchItemViewBinder matchItemViewBinder = new MatchItemViewBinder();
        // Subscription rows show year-month-day and hour:minute on a 24-hour clock.
        matchItemViewBinder.timeFormat = "yyyy-MM-dd HH:mm";
        matchItemViewBinder.setOnClickListener(new MatchItemViewBinder.OnMatchActionListener() {
            @Override
            public void onMatchClick(int matchId, int roomId, int screen) {
                LiveRoomActivity.start(MySubscribeActivity.this, roomId);
            }

            @Override
            public void onSubscribeClick(int position, MatchBean match, boolean isSubscribed) {
                // Acts only when isSubscribed is false; any other tap is ignored.
                if (!isSubscribed){
                    ConfirmDialog dialog = new ConfirmDialog(MySubscribeActivity.this);
                    dialog.setOnClickListener(new BaseDialog.DialogListener() {
                        @Override
                        public void onCancel() {
                        }
                        @Override
                        public void onConfirm() {
                            // The row is removed before the request is sent; a failed request
                            // reloads the list (unsubscribeResult observer).
                            items.remove(position);
                            adapter.notifyItemRemoved(position);
                            // Removing the last row switches to the empty view without waiting for
                            // the server.
                            if (items.size() == 0){
                                //数据为空
                                showEmpty();
                            }
                            // The unsubscribe is keyed by match id, not by list position, so the
                            // request stays correct after the row has been removed.
                            viewModel.unsubscribe(match.getId());
                        }
                    });
                    dialog.show();
                    dialog.setMessage(R.string.tip_unsubscribe);
                    dialog.refresh();
                }
            }

            @Override
            public void onAnchorIconClick(int matchId, int roomId, int screen) {
                LiveRoomActivity.start(MySubscribeActivity.this, roomId);
            }
        });
        // Registers the binder, so each MatchBean in items is drawn by it.
        adapter.register(MatchBean.class, matchItemViewBinder);
        mRecyclerView.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
    }
}
