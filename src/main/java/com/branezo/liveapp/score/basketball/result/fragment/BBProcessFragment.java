/*
 * Shows the basketball match list for one date passed as a fragment argument, with search over
 * team and league names handled through the base fragment. Data is fetched again on every onResume
 * and on pull-to-refresh. The service callback refills the matchs list, which the adapter displays
 * directly, on the UI thread. The adapter is then redrawn and scrolled to the top, and the state
 * layout switches between content and an empty message. Tapping a match opens its detail screen,
 * and follow changes are reported to the main score fragment two levels up.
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
import com.branezo.liveapp.score.basketball.service.BBAttentionService;
import com.branezo.liveapp.score.basketball.service.BasketballService;
import com.branezo.liveapp.score.main.FootballBasketballMainFragment;
import com.branezo.liveapp.score.select.utils.BBSelectConst;
import com.branezo.liveapp.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class BBProcessFragment extends BaseSearchRecyclerViewFragment<BBImdlEntity> implements BBImdlViewBinder.OnViewBinderInterface {
    private String mDate;
    /**
     * The adapter is given this same list object, so the list is cleared and refilled in place
     * rather than replaced. While a search is shown, the adapter holds tempList instead until
     * resetOriginalData runs.
     */
    private List<BBImdlEntity> matchs = new ArrayList<>();

    @Override
    protected BBImdlEntity addInSearch(BBImdlEntity data, CharSequence query) {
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
        BBProcessFragment mFragment = new BBProcessFragment();
        Bundle b = new Bundle();
        // The date is stored under the "EXTRA_TYPE" key and read back in onCreate, so a recreated
        // fragment keeps its date.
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
        // Loading more is turned off in initViews; if it is triggered anyway, it ends at once.
        mRefreshLayout.finishLoadMore(true);
    }

    @Override
    protected void refresh() {
        getData();
        // The refresh indicator is stopped right after the request is sent, without waiting for
        // the async result.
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
        // The same value 1 is passed to getResults in getData.
        mAdapter.register(BBImdlEntity.class, new BBImdlViewBinder(1, this));
        mAdapter.setItems(matchs);
    }

    @Override
    protected void onLazyLoad() {
        // This only shows the loading state; the fetch comes from onResume, which runs each time
        // the screen comes back.
        mStateLayout.showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        initSetting();
        getData();
    }

    @Override
    protected void onSecondResume() {
    }

    private void initSetting() {
        // REQ_DATE is a static shared field, so whichever fragment last ran initSetting sets its
        // value.
        BBSelectConst.REQ_DATE = mDate;
        FBProcessResultDateDialog.showPopupWindow(getActivity(), DateUtils.format(mDate));
    }

    /**
     * 获取赛事数据
     */
    private void getData() {
        new BasketballService().getResults(1, mDate, res -> {
            // The callback can arrive after the fragment is detached. With no activity there is no
            // UI thread to post to, so the result is dropped.
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                try {
                    // Skips the update if the view was torn down between the request and this
                    // post, so the adapter and state layout calls do not act on released views.
                    if (isViewDestroyed) {
                        return;
                    }
                    if (matchs.size() != 0) {
                        matchs.clear();
                    }
                    if (res != null && res.getData() != null
                            && res.getData().getResult() != null) {
                        matchs.addAll(res.getData().getResult());
                    }
                    // The service receives the refilled list before any redraw, so the rows are
                    // drawn with whatever changes it makes to them.
                    BBAttentionService.nativeAttemtionRefreshToList(matchs);
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        });
    }

    public void notifyDataSetChanged() {
        if (getActivity() == null) {
            return;
        }
        // Posts to the UI thread so it can be called from any thread; when called from getData,
        // this adds one more hop.
        getActivity().runOnUiThread(() -> {
            try {
                mAdapter.notifyDataSetChanged();
                mRecyclerView.scrollToPosition(0);
                setListviewVisibility();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void setListviewVisibility() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // An empty list, whether from a null response or no results, shows the empty
                // message instead of the list.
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
        MatchDetailActivity.enterMatchDetailActivity(getActivity(), imdl.getId().intValue(), 2, null);
    }

    @Override
    public void onRefreshAttentionCount() {
        // The cast assumes the grandparent is a FootballBasketballMainFragment; any other fragment
        // type there would fail the cast.
        if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
            ((FootballBasketballMainFragment) getParentFragment().getParentFragment()).refreshAttentionCount();
        }
    }

    @Override
    public void onDeletePosition(int position) {
    }
}
