/*
 * Shows the user's followed basketball matches and keeps their scores live. On each resume,
 * getData reads the locally saved follows, joins their match ids into one request, and refills the
 * shared matchs list from the reply. It also writes the reply back to the local store before
 * redrawing. While the fragment is resumed, a broadcast receiver feeds socket messages to
 * onReceive, which parses them and lets socketRefresh update the matching row in place. Search,
 * deletion and the empty state all work on that same matchs list, which the adapter holds by
 * reference.
 */
package com.branezo.liveapp.score.basketball.main;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.branezo.liveapp.R;
import com.branezo.liveapp.base.BaseSearchRecyclerViewFragment;
import com.branezo.liveapp.score.MatchDetailActivity;
import com.branezo.liveapp.score.basketball.attention.adapter.BBAttentionViewBinder;
import com.branezo.liveapp.score.basketball.attention.entity.BBImdlEntity;
import com.branezo.liveapp.score.basketball.imdl.entity.BBEventBean;
import com.branezo.liveapp.score.basketball.imdl.entity.BBSocketEvent;
import com.branezo.liveapp.score.basketball.result.adapter.BBImdlViewBinder;
import com.branezo.liveapp.score.basketball.result.entity.BBResultRes;
import com.branezo.liveapp.score.basketball.service.BBAttentionService;
import com.branezo.liveapp.score.basketball.service.BasketballService;
import com.branezo.liveapp.score.main.FootballBasketballMainFragment;
import com.branezo.liveapp.score.select.utils.BBSelectConst;
import com.branezo.liveapp.socket.util.BBSocketReceiver;
import com.branezo.liveapp.utils.DateUtils;
import com.vise.log.ViseLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注
 */
public class BBAttentionFragment extends BaseSearchRecyclerViewFragment<BBImdlEntity>
        implements BBSocketReceiver.Message, BBImdlViewBinder.OnViewBinderInterface {

    /**
     * Last results reply, kept only so the callback can read its data after the null check.
     */
    private BBResultRes resultsRes;

    /**
     * Full list of followed matches. The adapter is given this instance, so it is cleared and
     * refilled rather than reassigned, and in-place edits show up after a notify call.
     */
    private List<BBImdlEntity> matchs = new ArrayList<>();

    public static Fragment getInstance() {
        return new BBAttentionFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_fb_attention;
    }

    /**
     * Load-more is switched off in initViews, so this only ends any pending load-more gesture at
     * once.
     */
    @Override
    protected void loadMore() {
        mRefreshLayout.finishLoadMore(true);
    }

    /**
     * getData answers asynchronously, so the refresh indicator stops before results arrive and the
     * list updates later in the callback.
     */
    @Override
    protected void refresh() {
        getData();
        mRefreshLayout.finishRefresh(true);
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    /**
     * Only shows the loading state; the real load runs in onResume, which follows every lazy load.
     */
    @Override
    protected void onLazyLoad() {
        mStateLayout.showLoading();

    }

    /**
     * Sets the shared selection constants before loading. The receiver registered here is removed
     * in onPause, so socket pushes reach this fragment only while it is resumed. Data is reloaded
     * on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        BBSelectConst.REQ_DATE = DateUtils.getDate();
        BBSelectConst.CURRENT_COMP_BB = 2;
        super.initBroadcast_BB(this);
        getData();
    }

    @Override
    public void onRefreshAttentionCount() {

    }

    /**
     * Unregisters the receiver set up in onResume, so pushes stop while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        super.deleteBroadcast_BB();
    }

    /**
     * With no item animator, the frequent full refreshes from pushes redraw rows without change
     * animations. The adapter starts on the full list.
     */
    @Override
    protected void initViews() {
        super.initViews();
        mRefreshLayout.setEnableLoadMore(false);
        mRecyclerView.setItemAnimator(null);
        mAdapter.register(BBImdlEntity.class, new BBAttentionViewBinder(this));
        mAdapter.setItems(matchs);
    }

    /**
     * Keeps a match when the away, home or league name contains the text, using String.contains,
     * which is case-sensitive. Null tells the base class to leave the match out.
     */
    @Override
    protected BBImdlEntity addInSearch(BBImdlEntity bbImdlEntity, CharSequence text) {
        if (bbImdlEntity.getAwayName().contains(text) ||
                bbImdlEntity.getHomeName().contains(text) ||
                bbImdlEntity.getLeagueName().contains(text)
        ) {
            return bbImdlEntity;
        }
        return null;

    }

    /**
     * Returns the live list, not a copy, so the search runs over what is currently held.
     */
    @Override
    protected List<BBImdlEntity> getOriginalData() {
        return matchs;
    }

    /**
     * Shows tempList, the base class's filtered results, in place of the full list.
     */
    @Override
    protected void setSearchResult() {
        this.mAdapter.setItems(tempList);
        this.mAdapter.notifyDataSetChanged();
    }

    /**
     * Points the adapter back at the full list when the search ends.
     */
    @Override
    protected void resetOriginalData() {
        this.mAdapter.setItems(matchs);
        this.mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onSecondResume() {

    }

    /**
     * Applies one pushed event to the first match whose id equals the event id, then stops
     * scanning. Events for matches not in the list are ignored.
     */
    private void socketRefresh(BBEventBean event) {
        Integer state = event.getState();

        // The event field picks the side: 0 updates home scores and any other non-null value
        // updates away scores.
        Integer sEvent = event.getEvent();
        ViseLog.d("推送事件id = " + event.getId());
        for (int i = 0; i < matchs.size(); i++) {

            int matchId = matchs.get(i).getId();
            //推送id与对应主客队绑定
            if (event.getId() == matchId) {
                ViseLog.d("根据推送事件id找到相应的主队名称：" + matchs.get(i).getHomeName());
                // Zero-filling runs first, so any quarter score carried by this push overwrites
                // the filled zero.
                setState(i, state);


                // A time of null or 0 keeps the previous progress time.
                if (event.getTime() != null && event.getTime() != 0) {
                    matchs.get(i).setProgressTime(event.getTime());
                }
                if (event.getTotalScore() != null) {
                    matchs.get(i).setAllScore(event.getTotalScore());
                }
                if (event.getDiffScore() != null) {
                    matchs.get(i).setDiffScore(event.getDiffScore());
                }
                if (event.getState() != null) {
                    matchs.get(i).setState(event.getState());
                }

                //根据event事件 切换视觉效果
                if (sEvent != null) {
                    matchs.get(i).setEvent(sEvent);
                    switch (sEvent) {

                        // Each quarter flag is set to 1 only when the pushed score differs from
                        // the stored one. Example: stored 12, push 14, so the flag becomes 1 and
                        // 14 is stored; another push of 14 leaves the flag alone. A stored null
                        // never equals a pushed value, so the first value always sets the flag.
                        // Flags are not cleared here.
                        case 0://主队
                            //主队第一节获得分数
                            if (event.getOneScore() != null) {
                                //设置event状态为1
                                //只有推送的信息与之前的信息不同时才判定
                                if (!(event.getOneScore().equals(matchs.get(i).getHomeOneScore()))) {
                                    matchs.get(i).setEvent_home_1(1);
                                }
                                matchs.get(i).setHomeOneScore(event.getOneScore());

                            }
                            //主队第二节分数
                            if (event.getTwoScore() != null) {
                                if (!(event.getTwoScore().equals(matchs.get(i).getHomeTwoScore()))) {
                                    matchs.get(i).setEvent_home_2(1);
                                }
                                matchs.get(i).setHomeTwoScore(event.getTwoScore());
                            }
                            if (event.getThreeScore() != null) {
                                if (!(event.getThreeScore().equals(matchs.get(i).getHomeThreeScore()))) {
                                    matchs.get(i).setEvent_home_3(1);
                                }
                                matchs.get(i).setHomeThreeScore(event.getThreeScore());
                            }
                            if (event.getFourScore() != null) {
                                if (!(event.getFourScore().equals(matchs.get(i).getHomeFourScore()))) {
                                    matchs.get(i).setEvent_home_4(1);
                                }
                                matchs.get(i).setHomeFourScore(event.getFourScore());
                            }
                            // Overtime goes to the "add" score with flag 5; the total score uses
                            // flag 6.
                            if (event.getOtScore() != null) {
                                if (!(event.getOtScore().equals(matchs.get(i).getHomeAddScore()))) {
                                    matchs.get(i).setEvent_home_5(1);
                                }
                                matchs.get(i).setHomeAddScore(event.getOtScore());
                            }
                            if (event.getScore() != null) {
                                if (!(event.getScore().equals(matchs.get(i).getHomeScore()))) {
                                    matchs.get(i).setEvent_home_6(1);
                                }
                                matchs.get(i).setHomeScore(event.getScore());
                            }

                            break;

                        // Mirrors the home branch for away scores and the away flags.
                        default://客队
                            if (event.getOneScore() != null) {
                                if (!(event.getOneScore().equals(matchs.get(i).getAwayOneScore()))) {
                                    matchs.get(i).setEvent_away_1(1);
                                }
                                matchs.get(i).setAwayOneScore(event.getOneScore());
                            }
                            if (event.getTwoScore() != null) {
                                if (!(event.getTwoScore().equals(matchs.get(i).getAwayTwoScore()))) {
                                    matchs.get(i).setEvent_away_2(1);
                                }
                                matchs.get(i).setAwayTwoScore(event.getTwoScore());
                            }
                            if (event.getThreeScore() != null) {
                                if (!(event.getThreeScore().equals(matchs.get(i).getAwayThreeScore()))) {
                                    matchs.get(i).setEvent_away_3(1);
                                }
                                matchs.get(i).setAwayThreeScore(event.getThreeScore());
                            }
                            if (event.getFourScore() != null) {
                                if (!(event.getFourScore().equals(matchs.get(i).getAwayFourScore()))) {
                                    matchs.get(i).setEvent_away_4(1);
                                }
                                matchs.get(i).setAwayFourScore(event.getFourScore());
                            }
                            if (event.getOtScore() != null) {
                                if (!(event.getOtScore().equals(matchs.get(i).getAwayAddScore()))) {
                                    matchs.get(i).setEvent_away_5(1);
                                }
                                matchs.get(i).setAwayAddScore(event.getOtScore());
                            }
                            if (event.getScore() != null) {
                                if (!(event.getScore().equals(matchs.get(i).getAwayScore()))) {
                                    matchs.get(i).setEvent_away_6(1);
                                }
                                matchs.get(i).setAwayScore(event.getScore());
                            }
                            break;
                    }
                }

                //状态更新为已经结束，移到列表末尾
                if (state != null && state == 10) {
                    BBImdlEntity entity = matchs.get(i);
                    entity.setState(10);
                    matchs.remove(i);
                    matchs.add(entity);

                }
                ViseLog.d("switch分发完成 刷新界面");
                // A full refresh, because a move may have reordered rows.
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * When the state is 2, 4, 6 or 8, fills a missing first, second, third or fourth quarter score
     * with 0 for both sides. Example: state 4 with a null home second-quarter score gets 0.
     * Existing scores and all other states are left unchanged.
     */
    private void setState(int i, Integer state) {
        //防空
        if (state != null) {
            if (state == 2) {
                if (matchs.get(i).getHomeOneScore() == null) {
                    matchs.get(i).setHomeOneScore(0);
                }
                if (matchs.get(i).getAwayOneScore() == null) {
                    matchs.get(i).setAwayOneScore(0);
                }
            }
            if (state == 4) {
                if (matchs.get(i).getHomeTwoScore() == null) {
                    matchs.get(i).setHomeTwoScore(0);
                }
                if (matchs.get(i).getAwayTwoScore() == null) {
                    matchs.get(i).setAwayTwoScore(0);
                }
            }
            if (state == 6) {
                if (matchs.get(i).getHomeThreeScore() == null) {
                    matchs.get(i).setHomeThreeScore(0);
                }
                if (matchs.get(i).getAwayThreeScore() == null) {
                    matchs.get(i).setAwayThreeScore(0);
                }
            }
            if (state == 8) {
                if (matchs.get(i).getHomeFourScore() == null) {
                    matchs.get(i).setHomeFourScore(0);
                }
                if (matchs.get(i).getAwayFourScore() == null) {
                    matchs.get(i).setAwayFourScore(0);
                }
            }
        }
    }

    /**
     * Builds a comma list such as "101,102,103" from the saved match ids and drops the trailing
     * comma. With no saved follows, ids stays null and the request is still sent.
     */
    private void getData() {
        List<BBImdlEntity> all = BBAttentionService.findAll();
        StringBuilder builder = new StringBuilder();
        String ids = null;
        if (all != null && all.size() != 0) {
            for (BBImdlEntity entity : all) {
                builder.append(entity.getMatchId());
                builder.append(",");
            }
            if (!builder.toString().equals("")) {
                ids = builder.substring(0, builder.length() - 1);
            }
        }
        // Results come back asynchronously. The destroyed-view check stops the callback from
        // touching views that no longer exist.
        new BasketballService().getResults(ids, 2, null, resultsRes -> {
            try {
                if (isViewDestroyed) {
                    return;
                }
                this.resultsRes = resultsRes;
                if (resultsRes != null) {
                    // Clears and refills the same instance the adapter holds.
                    if (this.matchs.size() != 0) this.matchs.clear();
                    // A null result list shows the empty state. Any exception thrown in this
                    // block, such as from a null data object, is caught below and also shows the
                    // empty state.
                    if (this.resultsRes.getData().getResult() != null) {
                        //比赛的刷新
                        this.matchs.addAll(this.resultsRes.getData().getResult());
                    } else {
                        setNoData(true);
                    }
                }
                // Runs even when the reply is null, in which case the earlier list is synced and
                // shown again.
                setResData();//加载数据到adapter
            } catch (Exception e) {
                e.printStackTrace();
                setNoData(true);
            }
        });
    }

    /**
     * Saves the fetched matches to the local follow store before redrawing, so later getData calls
     * read the updated entries.
     */
    private void setResData() {
        //将结果同步到本地关注数据，然后刷新界面
        BBAttentionService.addNativeAttemtion(matchs);
        this.init();
    }

    //刷新adapter
    public void init() {
        try {
            mAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(0);

            if (matchs != null && matchs.size() != 0) {
                setNoData(false);
            } else {
                setNoData(true);

            }

        } catch (Exception e) {
            e.printStackTrace();
            setNoData(true);

        }
    }

    //scoket推送
    @Override
    public void onReceive(String message) {
        // Heartbeat strings are dropped. Any other message is read as a JSON envelope whose data
        // field is parsed a second time into an event. A parse failure is caught and logged, so
        // that message is lost.
        try {
            if ("1".equals(message) || "0".equals(message) ||
                    "BB WebSocket 收到心跳包响应：1".equals(message) ||
                    "WebSocket 向后端发送心跳包 0".equals(message)) {
                return;
            }
            BBSocketEvent socketEvent = JSON.parseObject(message, BBSocketEvent.class);
            BBEventBean bbDataBean = JSON.parseObject(socketEvent.getData(), BBEventBean.class);
            socketRefresh(bbDataBean);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDeletePosition(int position) {
        // The position is one in the list the adapter shows, which is tempList while a search is
        // active. The match is taken out of that list, then the same match out of the full list
        // (a no-op when the adapter shows the full list itself).
        Object match = mAdapter.getItems().remove(position);
        matchs.remove(match);
        mAdapter.notifyItemRemoved(position);
        // Rebinds the rows after the removed one, since their positions moved up by one. Example:
        // 5 shown, remove position 1, leaving 4, so the range is (1, 3).
        mAdapter.notifyItemRangeChanged(position, mAdapter.getItems().size() - position);
        // Checks the full list, not the filtered one, so an emptied search result still shows
        // content while other follows remain.
        if (matchs.size() == 0) {
            setNoData(true);
        } else {
            setNoData(false);
        }
    }

    /**
     * The empty state's button switches the parent pager to page 0 and the count becomes 0.
     * Otherwise the count is the full list size. The parent is cast to
     * FootballBasketballMainFragment whenever one exists.
     */
    private void setNoData(boolean isNoData) {
        if (isNoData) {
            mStateLayout.showError(0, "您还没有关注的比赛，快去找喜欢的比赛吧", "去关注", view -> {
                Fragment parentFragment = getParentFragment();
                if (parentFragment != null) {
                    ((FootballBasketballMainFragment) parentFragment).setCurrentItem(0);
                }
            });
            setAttentionCount(0);
        } else {
            mStateLayout.showContent();
            setAttentionCount(matchs.size());
        }
    }

    /**
     * Passes the count to the parent fragment. It does nothing when the fragment has no parent.
     */
    private void setAttentionCount(int count) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            ((FootballBasketballMainFragment) parentFragment).setAttentionCount(count);
        }
    }

    /**
     * Opens the match detail screen with the match id and the fixed value 2.
     */
    @Override
    public void onItemClick(BBImdlEntity bean) {
        MatchDetailActivity.enterMatchDetailActivity(getActivity(), bean.getId(), 2, null);
    }
}
