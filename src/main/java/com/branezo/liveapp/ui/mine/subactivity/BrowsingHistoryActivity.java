/*
 * Lists the user's watch history in a two-column grid, loaded in pages of PAGE_SIZE. initData
 * creates the view model and makes the first request. Refresh resets to page 1, and load-more asks
 * for the page after the last one that succeeded. Each answer either replaces the rows (page 1) or
 * appends to them, then advances page. A short page turns load-more off. Failures end the refresh
 * or load-more spinner and show the empty or error state only when no rows are left.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branezo.liveapp.R;
import com.branezo.liveapp.base.BaseRecyclerViewActivity;
import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.match.model.MatchListResponse;
import com.branezo.liveapp.ui.mine.model.BrowsingHistoryBean;
import com.branezo.liveapp.ui.mine.viewbinder.HistoryVideoItemViewBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.core.base.net.ApiClient;
import app.common.core.util.ToastUtils;
import app.live.common.base.viewmodel.BaseViewModel;
import app.live.common.base.viewmodel.ResponseObserver;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 观看记录: the rooms the user watched, newest first, two to a row and paged. Edit mode (the right
 * text) selects rows for deleting; otherwise a row opens its room.
 */
public class BrowsingHistoryActivity extends BaseRecyclerViewActivity {

    /**
     * Also the threshold for the last page: any answer with fewer rows ends paging.
     */
    public static final int PAGE_SIZE = 15;

    public TextView tvRight;
    public TextView tvSelectAll;
    public TextView tvDelete;
    public LinearLayout llMenu;

    public boolean editMode;
    public HistoryVideoItemViewBinder historyViewBinder = new HistoryVideoItemViewBinder();
    /** The selected rows; the item binder calls the same list selectedList. */
    public List<BrowsingHistoryBean> selectedItems = new ArrayList<>();
    public List<BrowsingHistoryBean> selectedList = selectedItems;
    /** The rows; the item binder calls the same list historyList. */
    public Items historyList = items;

    /** Holds the requests, disposed with the screen. */
    public BaseViewModel viewModel;
    /** The next page to request, from 1. */
    public int page = 1;

    public static void start(Activity activity) {
        launch(activity);
    }

    /**
     * A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK is
     * added.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, BrowsingHistoryActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Gives outside code, such as the row listener, the screen's adapter.
     */
    public static MultiTypeAdapter getAdapter(BrowsingHistoryActivity activity) {
        return activity.adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_browsing_history;
    }

    @Override
    public int getTitleResId() {
        return R.string.title_browsing_history;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two columns per row.
        return new GridLayoutManager(this, 2);
    }

    @Override
    public void initView() {
        super.initView();
        tvRight.setText(R.string.edit);
        // The listener is set before the binder is registered, so bound rows can reach this screen
        // from the start.
        historyViewBinder.listener = new BrowsingHistoryListener(this);
        adapter.register(BrowsingHistoryBean.class, historyViewBinder);
    }

    @Override
    public void initData() {
        // Must run before requestHistory, which reads viewModel and its ApiClient.
        viewModel = new ViewModelProvider(this).get(BaseViewModel.class);
        showLoading();
        requestHistory();
    }

    @Override
    public void onRefresh() {
        // Page is reset before the request because onSuccess clears the rows only when page is 1.
        page = 1;
        // Re-enables load-more after an earlier short page had turned it off.
        mRefreshLayout.setNoMoreData(false);
        requestHistory();
    }

    @Override
    public void onLoadMore() {
        requestHistory();
    }

    /**
     * Used by the error state. It shows loading again and restarts from page 1.
     */
    public View.OnClickListener retryListener = v -> {
        showLoading();
        onRefresh();
    };

    public void requestHistory() {
        ApiClient client = viewModel.getApiClient();
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", PAGE_SIZE);
        viewModel.addDisposable("request_browsing_history", client.service.getBrowsingHistory(client.getHeaders(), params)
                .compose(BaseViewModel::applySchedulers)
                .subscribeWith(new ResponseObserver<MatchListResponse>() {
                    @Override
                    public void onSuccess(BaseResponseBean<MatchListResponse> response) {
                        // A missing data object or list counts as an empty page: no rows are
                        // added, and paging stops below.
                        List<BrowsingHistoryBean> list = response.getData() == null ? null : response.getData().getList();
                        // page still holds the number of this request here. It is incremented only
                        // after the rows are placed.
                        if (page == 1) {
                            items.clear();
                            mRefreshLayout.finishRefresh(true);
                        } else {
                            mRefreshLayout.finishLoadMore(true);
                        }
                        if (list != null) {
                            items.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        // Advances only on success, so a failed load-more retries the same page.
                        // For example, 15 rows on page 1 leave page at 2 with more to load, and 7
                        // rows on page 2 leave page at 3 with no more data.
                        page++;
                        // a short page is the last one
                        if (list == null || list.size() < PAGE_SIZE) {
                            mRefreshLayout.setNoMoreData(true);
                        }
                        // The empty state is chosen from the whole list, not from this page.
                        if (items.isEmpty()) {
                            showEmpty();
                        } else {
                            mStateLayout.showContent();
                        }
                    }

                    @Override
                    public void onFail(BaseResponseBean<MatchListResponse> response) {
                        // A failure without a message is handled exactly like a network error.
                        if (TextUtils.isEmpty(response.getMsg())) {
                            onError(null);
                            return;
                        }
                        ToastUtils.show(response.getMsg());
                        // With page unchanged, this ends whichever spinner started the failed
                        // request.
                        finishLoading(false);
                        if (items.isEmpty()) {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishLoading(false);
                        // Existing rows stay visible on error. Only an empty list switches to the
                        // retry view.
                        if (items.isEmpty()) {
                            showError(retryListener);
                        }
                    }
                }));
    }

    /**
     * Relies on page not having advanced for the failed request. Page 1 means a refresh was
     * running, and any other value means load-more.
     */
    public void finishLoading(boolean success) {
        if (page == 1) {
            mRefreshLayout.finishRefresh(success);
        } else {
            mRefreshLayout.finishLoadMore(success);
        }
    }

    /** The rows' listener: HistoryVideoItemViewBinder reaches the screen through its activity field. */
    public static class BrowsingHistoryListener implements HistoryVideoItemViewBinder.SelectionListener {
        /**
         * The screen the row binder calls back into.
         */
        public final BrowsingHistoryActivity activity;

        public BrowsingHistoryListener(BrowsingHistoryActivity activity) {
            this.activity = activity;
        }
    }
}
