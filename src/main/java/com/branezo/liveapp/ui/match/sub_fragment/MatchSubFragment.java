/*
 * Shows one tab's matches: a horizontal date strip above a vertical match list, both filled from
 * one request per Navigate id. initView builds the adapters and the date click handler; initData
 * creates the view model, attaches two observers and sends the first request. Each list response
 * rebuilds the dates, re-selects the last chosen date and shows its matches, while a follow
 * response updates single rows. dateItems, matchItems and dateMatchLists are shared by the
 * observers and the click handler and stay index-aligned: date i in dateItems belongs to
 * dateMatchLists.get(i).
 */
package com.branezo.liveapp.ui.match.sub_fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.branezo.liveapp.R;
import com.branezo.liveapp.base.BaseFragment;
import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.home.model.Navigate;
import com.branezo.liveapp.ui.match.model.AttentionMatchResponse;
import com.branezo.liveapp.ui.match.model.DateMatchList;
import com.branezo.liveapp.ui.match.model.DateMatchListResponse;
import com.branezo.liveapp.ui.match.model.MatchBean;
import com.branezo.liveapp.ui.match.model.MatchDate;
import com.branezo.liveapp.ui.match.viewbinder.MatchDateItemViewBinder;
import com.branezo.liveapp.ui.match.viewbinder.MatchItemViewBinder;
import com.youqiu.statelayout.StateFrameLayout;
import com.youqiu.statelayout.StateLinearLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.liveapp.common.ui.match.listener.MatchItemClickListener;
import com.liveapp.common.ui.match.viewmodel.MatchViewModel;
import app.common.core.util.AppUtils;
import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 赛事信息
 */
public abstract class MatchSubFragment extends BaseFragment {

    @BindView(R.id.state_linear_layout)
    public StateLinearLayout   stateLayout;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout  refreshLayout;
    @BindView(R.id.rv_dates)
    public RecyclerView        dateRecyclerView;

    @BindView(R.id.match_state_layout)
    public StateFrameLayout    matchStateLayout;
    @BindView(R.id.rv_matches)
    public RecyclerView        matchRecyclerView;

    /**
     * Kept across view recreation; setItems points the adapters at these same instances, so the
     * screen changes when these lists are mutated and notified.
     */
    public Items                 dateItems       = new Items();
    public Items                 matchItems      = new Items();
    public MultiTypeAdapter      matchAdapter;
    public MultiTypeAdapter      dateAdapter;

    public MatchViewModel             matchViewModel;
    /**
     * Same length and order as dateItems; the click handler indexes it by the clicked position.
     */
    public List<DateMatchList> dateMatchLists = new ArrayList<>();

    /**
     * Read from the arguments in onCreate; its id goes with every request, so it must be set
     * before initData runs.
     */
    public Navigate  navigate;
    /**
     * Set only when a date is clicked; each list response looks for this date to keep it selected.
     */
    public MatchDate selectedDate = null;
    /**
     * Index into dateItems, dateMatchLists and the response list; reset to 0 before each rebuild.
     */
    public int selectedDateIndex = 0;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_match_sub;
    }

    @Override
    public void initView() {
        this.dateRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        this.dateAdapter = new MultiTypeAdapter();
        MatchDateItemViewBinder binder = new MatchDateItemViewBinder();
        // Unmarks the previous date, then shows the clicked date's cached matches from
        // dateMatchLists without a request when there are any.
        binder.setOnItemClickListener((position, data) -> {
            Log.w("JohnDoe", "点击");
            ((MatchDate) this.dateItems.get(this.selectedDateIndex)).setSelected(false);
            // The refresh_select payload redraws only the selection state of that item.
            this.dateAdapter.notifyItemChanged(this.selectedDateIndex, "refresh_select");
            this.selectedDateIndex = position;
            DateMatchList dateMatchList = this.dateMatchLists.get(position);
            this.selectedDate = new MatchDate(dateMatchList.getDate(), dateMatchList.getWeek(), true);

            this.matchItems.clear();
            if (!AppUtils.isEmpty(dateMatchList.getList())) {
                this.matchItems.addAll(dateMatchList.getList());
            }
            this.matchAdapter.notifyDataSetChanged();

            // A pull refresh still running is ended because the list was just replaced.
            if (this.refreshLayout.getState() == RefreshState.Refreshing) {
                this.refreshLayout.finishRefresh(true);
            }

            // A date with no cached matches triggers a full request, and its response keeps this
            // date because selectedDate was just set. For example, clicking index 2 with an empty
            // list shows loading, and the response re-selects the entry whose date equals that of
            // index 2.
            if (this.matchItems.size() == 0) {
                matchStateLayout.showLoading();
                matchViewModel.requestMatchList(this.navigate.getId());
            } else {
                matchStateLayout.showContent();
                matchRecyclerView.scrollToPosition(0);
                // The cached rows are shown from the top, and a refresh starts, which requests the
                // list again through onRefresh.
                this.refreshLayout.autoRefresh();
            }

        });
        this.dateAdapter.register(MatchDate.class, binder);
        this.dateAdapter.setItems(dateItems);

        this.dateRecyclerView.setAdapter(dateAdapter);

        this.matchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
                false));
        this.matchAdapter = new MultiTypeAdapter();
        MatchItemViewBinder itemViewBinder = new MatchItemViewBinder();
        // A date-format pattern for the item binder; HH:mm gives 24-hour text such as 19:05.
        itemViewBinder.timeFormat = "HH:mm";
        itemViewBinder.setOnClickListener(new MatchItemClickListener(this));
        this.matchAdapter.register(MatchBean.class, itemViewBinder);
        this.matchAdapter.setItems(this.matchItems);
        this.matchRecyclerView.setAdapter(this.matchAdapter);

        // Refresh and load-more both re-request the whole list before calling their hook, so
        // subclasses with empty hooks still reload.
        this.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                matchViewModel.requestMatchList(MatchSubFragment.this.navigate.getId());
                MatchSubFragment.this.refreshMatches();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                matchViewModel.requestMatchList(MatchSubFragment.this.navigate.getId());
                MatchSubFragment.this.loadMoreMatches();
            }
        });

        // Load-more is off, so only pull-to-refresh, autoRefresh and retry reach this listener.
        this.refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initData() {

        // Scoped to this fragment, so each tab has its own view model and its own live data.
        this.matchViewModel = new ViewModelProvider(this).get(MatchViewModel.class);

        // the view model creates its live data lazily
        if (this.matchViewModel.attentionLiveData == null) {
            this.matchViewModel.attentionLiveData = new MutableLiveData<>();
        }
        // The fragment is the lifecycle owner, so this observer stays until onDestroy, not
        // onDestroyView. The follow result carries the match as it is now: its row's icon follows it.
        this.matchViewModel.attentionLiveData.observe(this, new Observer<BaseResponseBean<AttentionMatchResponse>>() {
            @Override
            public void onChanged(BaseResponseBean<AttentionMatchResponse> response) {
                // A null response toasts a string resource. Any other failure, including an empty
                // list, toasts the server message and leaves the rows unchanged.
                if (response == null || !response.isOk() || response.getData() == null
                        || AppUtils.isEmpty(response.getData().getList())) {
                    ToastUtils.show(response == null ? ResourceUtils.getString(R.string.erro_request_others) : response.getMsg(), 0);
                    return;
                }
                // Each returned match is compared with every row; a row with the same id takes the
                // new flag and is redrawn with a partial payload rather than a full rebind.
                for (MatchBean match : response.getData().getList()) {
                    for (int i = 0; i < matchItems.size(); i++) {
                        MatchBean bean = (MatchBean) matchItems.get(i);
                        if (bean.getId() == match.getId()) {
                            bean.setAttention(match.isAttention());
                            if (matchAdapter != null) matchAdapter.notifyItemChanged(i, "refresh_attention_state");
                        }
                    }
                }
            }
        });

        if (this.matchViewModel.dateMatchListLiveData == null) {
            this.matchViewModel.dateMatchListLiveData = new MutableLiveData<>();
        }
        this.matchViewModel.dateMatchListLiveData.observe(this,
                new Observer<BaseResponseBean<DateMatchListResponse>>() {
                    @Override
                    public void onChanged(BaseResponseBean<DateMatchListResponse> response) {
                        // Three outcomes: data with a non-empty list rebuilds both lists; data
                        // that is not ok or has an empty list shows the outer empty view; a null
                        // response or null data shows an error view with retryListener.
                        if (response != null && response.getData() != null) {
                            if (response.isOk() && !AppUtils.isEmpty(response.getData().getList())) {
                                stateLayout.showContent();
                                dateItems.clear();
                                // Reset before the loop so that an unset or missing selectedDate
                                // falls back to index 0.
                                selectedDateIndex = 0;

                                for (int i = 0; i < response.getData().getList().size(); i++) {
                                    DateMatchList info = response.getData().getList().get(i);
                                    // With no earlier selection, or when it is gone, the first date is
                                    // chosen; otherwise the entry whose date equals selectedDate,
                                    // ignoring case. Only that entry is marked, after the loop.
                                    if (selectedDate != null && selectedDate.getDate().equalsIgnoreCase(info.getDate()))
                                        selectedDateIndex = i;
                                    dateItems.add(new MatchDate(info.getDate(), info.getWeek(), false));
                                }
                                ((MatchDate) dateItems.get(selectedDateIndex)).setSelected(true);
                                // Replaced after dateItems is rebuilt, so both lists keep the same
                                // length and order for the click handler.
                                dateMatchLists.clear();
                                dateMatchLists.addAll(response.getData().getList());
                                dateAdapter.notifyDataSetChanged();

                                matchItems.clear();
                                // Rows come from the selected day only. For example, if days A, B
                                // and C arrive and selectedDate is B, rows are B's matches and
                                // item 1 is marked.
                                if (!AppUtils.isEmpty(response.getData().getList().get(selectedDateIndex).getList()))
                                    matchItems.addAll(response.getData().getList().get(selectedDateIndex).getList());
                                matchAdapter.notifyDataSetChanged();

                                // Ends a pull refresh that started this request.
                                if (refreshLayout.getState() == RefreshState.Refreshing) {
                                    refreshLayout.finishRefresh(true);
                                }

                                // An empty day shows the inner empty view while the date strip
                                // stays visible.
                                if (matchItems.size() == 0) {
                                    matchStateLayout.showEmpty();
                                } else {
                                    matchStateLayout.showContent();
                                }
                            } else {
                                if (refreshLayout.getState() == RefreshState.Refreshing) refreshLayout.finishRefresh(true);
                                // Hides the whole tab behind the outer empty view; the message is
                                // toasted only when it is non-empty.
                                stateLayout.showEmpty();
                                if (!TextUtils.isEmpty(response.getMsg()))
                                    ToastUtils.show(response.getMsg(),0);
                                Log.w("requestMatchList", "showEmpty::");
                            }
                        } else {
                            if (refreshLayout.getState() == RefreshState.Refreshing)
                                refreshLayout.finishRefresh(true);
                            // The retry button goes through retryListener, which starts a refresh.
                            stateLayout.showError(null, null, null, retryListener);
                            Log.w("requestMatchList", "showError::");
                        }
                    }
                });

        // First request for this tab; onVisible requests again only when it finds no dates or no
        // matches.
        this.matchViewModel.requestMatchList(this.navigate.getId());
        // Full-tab loading stays until the list observer switches to content, empty or error.
        this.stateLayout.showLoading();
    }

    @Override
    public void onVisible() {
        // With no dates, it shows full-tab loading and requests. With dates but no matches, it
        // keeps the dates, shows loading in the list and requests. Otherwise it shows cached rows
        // from the top and calls autoRefresh, which requests through onRefresh.
        if (AppUtils.isEmpty(this.dateItems)) {
            Log.w(this.tag, "requestMatchList");
            stateLayout.showLoading();
            // Only the index is reset; selectedDate is kept, so the response still prefers the
            // last clicked date.
            selectedDateIndex = 0;
            this.matchViewModel.requestMatchList(this.navigate.getId());
        } else if (AppUtils.isEmpty(this.matchItems)) {
            Log.w(this.tag, "matchItems empty");
            stateLayout.showContent();
            matchStateLayout.showLoading();
            this.matchViewModel.requestMatchList(this.navigate.getId());
        } else {
            Log.w(this.tag, "showContent");
            matchStateLayout.showContent();
            stateLayout.showContent();
            matchRecyclerView.scrollToPosition(0);
            this.refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key matches the one newInstance writes.
            this.navigate = getArguments().getParcelable("extra_navigate");
        }
    }

    /**
     * Restores the content view and starts a refresh; the request itself is made by onRefresh.
     */
    public View.OnClickListener retryListener = v -> {
        stateLayout.showContent();
        refreshLayout.autoRefresh();
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.w(this.tag, "mItems clear");
        // Item lists survive onDestroyView and are emptied only here, so adapters rebuilt in
        // initView attach to the same Items.
        this.dateItems.clear();
        this.matchItems.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.matchAdapter != null) {
            Log.w(this.tag, "mAdapter clear");
            // Adapters are dropped together with the view; initView creates new ones.
            this.matchAdapter.onDetachedFromRecyclerView(this.matchRecyclerView);
            this.matchAdapter = null;
        }

        if (this.dateAdapter != null) {
            Log.w(this.tag, "mAdapter clear");
            this.dateAdapter.onDetachedFromRecyclerView(this.dateRecyclerView);
            this.dateAdapter = null;
        }
    }

    /**
     * Id 0 gives an AllMatchFragment and any other id a SingleMatchFragment; both read
     * extra_navigate in onCreate. navigate must be non-null because getId is called on it.
     */
    public static MatchSubFragment newInstance(Navigate navigate) {
        Bundle args = new Bundle();
        args.putParcelable("extra_navigate", navigate);
        MatchSubFragment fragment;
        if (navigate.getId() == 0)
            fragment = new AllMatchFragment();
        else
            fragment = new SingleMatchFragment();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from the refresh callback set in initView.
     */
    public abstract void refreshMatches();

    /**
     * Called from onLoadMore after the request is sent; initView turns load-more off.
     */
    public abstract void loadMoreMatches();

}
