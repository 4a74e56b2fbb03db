/*
 * Shows the basketball results for one date passed as a fragment argument, with the same name
 * search as the in-progress list. The first lazy load shows the loading state, publishes the date
 * and fetches. Later resumes redraw the cached list, unless it is empty or a selection change is
 * pending, in which case they fetch again. Results arrive through initData, which refills the
 * matchs list the adapter shows on the UI thread, then shows either the content or the empty
 * message.
 */
package com.branezo.liveapp.score.basketball.result.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branezo.liveapp.R;
import com.branezo.liveapp.base.BaseSearchRecyclerViewFragment;
import com.branezo.liveapp.commom.util.FBProcessResultDateDialog;
import com.branezo.liveapp.score.MatchDetailActivity;
import com.branezo.liveapp.score.basketball.attention.entity.BBImdlEntity;
import com.branezo.liveapp.score.basketball.result.adapter.BBImdlViewBinder;
import com.branezo.liveapp.score.basketball.result.entity.BBResultRes;
import com.branezo.liveapp.score.basketball.service.BasketballService;
import com.branezo.liveapp.score.select.utils.BBSelectConst;
import com.branezo.liveapp.utils.DateUtils;
import com.branezo.liveapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BBResultFragment extends BaseSearchRecyclerViewFragment<BBImdlEntity> implements BBImdlViewBinder.OnViewBinderInterface {
    private String mDate;
    /**
     * The adapter holds this list by reference, so it is refilled in place. During a search the
     * adapter shows tempList instead, until resetOriginalData runs.
     */
    private List<BBImdlEntity> matchs = new ArrayList<>();

    @Override
    protected BBImdlEntity addInSearch(BBImdlEntity data, CharSequence query) {
        // Matches when the query appears in the away, home or league name; a non-match returns
        // null, and a null name would throw.
        BBImdlEntity tempBean = null;
        if (data.getAwayName().contains(query)
                || data.getHomeName().contains(query)
                || data.getLeagueName().contains(query)) {
            tempBean = data;
        }
        return tempBean;
    }

    @Override
    protected List<BBImdlEntity> getOriginalData() {
        return matchs;
    }

    @Override
    protected void setSearchResult() {
        mAdapter.setItems(tempList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void resetOriginalData() {
        mAdapter.setItems(matchs);
        mAdapter.notifyDataSetChanged();
    }

    public static Fragment getInstance(String date) {
        BBResultFragment mFragment = new BBResultFragment();
        Bundle b = new Bundle();
        b.putString("EXTRA_TYPE", date);
        mFragment.setArguments(b);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDate = getArguments().getString("EXTRA_TYPE");
        }
    }

    @Override
    protected void loadMore() {
        // Loading more is turned off in initViews, so any trigger ends at once.
        mRefreshLayout.finishLoadMore(true);
    }

    @Override
    protected void refresh() {
        getData();
        // The refresh indicator is stopped as soon as the request is sent, not when the data
        // arrives.
        mRefreshLayout.finishRefresh(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_football_result_child;
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRefreshLayout.setEnableLoadMore(false);
        // The -1 is the same value passed to getResults in getData.
        mAdapter.register(BBImdlEntity.class, new BBImdlViewBinder(-1, this));
        mAdapter.setItems(matchs);
    }

    @Override
    protected void onLazyLoad() {
        mStateLayout.showLoading();
        // The date is published before the request, so REQ_DATE and the date popup match the data
        // being fetched.
        initSetting();
        getData();
    }

    @Override
    protected void onSecondResume() {
        initSetting();
        // Cached rows are reused only when the list is non-empty and BBSelectConst.TO_SELECT is
        // false; an empty list or a set flag triggers a new fetch.
        if (!Utils.isEmpty(matchs) && !BBSelectConst.TO_SELECT) {
            mAdapter.notifyDataSetChanged();
            mStateLayout.showContent();
        } else {
            getData();
        }
    }

    private void initSetting() {
        BBSelectConst.REQ_DATE = mDate;
        FBProcessResultDateDialog.showPopupWindow(getActivity(), DateUtils.format(mDate));
    }

    /**
     * 获取赛事数据
     */
    private void getData() {
        new BasketballService().getResults(-1, mDate, res -> {
            // The result goes to initData, which switches to the UI thread itself, so the callback
            // thread does not matter.
            initData(res);
        });
    }


    /**
     * 处理比赛结果数据
     *
     * @param result 比赛结果
     */
    public void initData(BBResultRes result) {
        // A detached fragment has no activity to post to, so a late result is dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            // Checked before the try, so a torn-down view skips both the list update and the state
            // change.
            if (isViewDestroyed) {
                return;
            }
            try {
                // A null response or missing result still clears the list, so the screen shows the
                // empty message rather than stale matches.
                if (matchs.size() != 0) {
                    matchs.clear();
                }
                if (result != null && result.getData() != null
                        && result.getData().getResult() != null) {
                    matchs.addAll(result.getData().getResult());
                }
                mAdapter.notifyDataSetChanged();
                mRecyclerView.scrollToPosition(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Called outside the try, so the content or empty state is still chosen even when
            // notifying the adapter throws.
            setListviewVisibility();
        });
    }

    private void setListviewVisibility() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // A non-empty list shows the content; an empty one shows the empty message.
                if (matchs.size() != 0) {
                    mStateLayout.showContent();
                    setTitleDate(true);
                } else {
                    mStateLayout.showEmpty(0, "没有相关比赛哦~");
                    setTitleDate(false);
                }
            });
        }
    }

    private void setTitleDate(boolean isHaveMatch) {
    }

    @Override
    public void onItemClick(BBImdlEntity imdl) {
        // Opens the detail screen using the match id converted to int; a null id would throw.
        MatchDetailActivity.enterMatchDetailActivity(getActivity(), imdl.getId().intValue(), 2, null);
    }

    @Override
    public void onRefreshAttentionCount() {
    }

    @Override
    public void onDeletePosition(int position) {
    }
}
