/*
 * Shows the football results for one date in a searchable pull-to-refresh list, kept in the matchs
 * list that the adapter displays directly. The date comes from the arguments. initSetting copies
 * it to the shared SelectConst.REQ_DATE and shows a date popup on first load and on later resumes.
 * getData requests results from FootballService with -1 where the schedule fragment passes 1,
 * refills matchs on the UI thread, then picks the content or empty view. Search swaps the adapter
 * between filtered rows and matchs, and while resumed socket messages become toasts.
 */
package com.branezo.liveapp.score.football.results;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.branezo.liveapp.R;
import com.branezo.liveapp.base.BaseSearchRecyclerViewFragment;
import com.branezo.liveapp.commom.util.FBProcessResultDateDialog;
import com.branezo.liveapp.score.MatchDetailActivity;
import com.branezo.liveapp.score.football.entity.Imdl;
import com.branezo.liveapp.score.football.service.FootballService;
import com.branezo.liveapp.score.football.viewbinder.ImdlViewBinder;
import com.branezo.liveapp.score.select.utils.SelectConst;
import com.branezo.liveapp.socket.entity.MsgBean;
import com.branezo.liveapp.socket.entity.SocketMsg;
import com.branezo.liveapp.socket.util.SocketReceiver;
import com.branezo.liveapp.socket.util.SocketUtil;
import com.branezo.liveapp.utils.DateUtils;
import com.branezo.liveapp.utils.Utils;
import com.vise.log.ViseLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 足球赛果
 */
public class FBResultFragment extends BaseSearchRecyclerViewFragment<Imdl> implements ImdlViewBinder.OnImdlInterface, SocketReceiver.Message {

    private String mDate;
    /**
     * The adapter holds this same object, so getData refills it in place and only needs
     * notifyDataSetChanged to redraw.
     */
    private List<Imdl> matchs = new ArrayList<Imdl>();

    /**
     * The date is stored under "EXTRA_TYPE" so it survives re-creation; onCreate reads it into
     * mDate.
     */
    public static Fragment getInstance(String date) {
        Fragment fragment = new FBResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_TYPE", date);
        fragment.setArguments(bundle);
        return fragment;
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
        // Load-more is disabled in initViews; this just closes the indicator if it fires.
        mRefreshLayout.finishLoadMore(true);
    }

    @Override
    protected void refresh() {
        // The fetch is asynchronous, so the indicator is closed immediately and again in
        // refreshComplete once the response arrives.
        getData();
        mRefreshLayout.finishRefresh(true);
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_football_result_child2;
    }


    @Override
    protected void onLazyLoad() {
        // The loading view stays until setListviewVisibility swaps it for content or the empty
        // message.
        mStateLayout.showLoading();
        initSetting();
        getData();
    }

    @Override
    protected void onSecondResume() {
        initSetting();
        // On later resumes a request is made only if nothing is cached or SelectConst.TO_SELECT is
        // set; otherwise the existing rows are redrawn.
        if (Utils.isEmpty(matchs) || SelectConst.TO_SELECT) {
            getData();
        } else {
            mAdapter.notifyDataSetChanged();
            mStateLayout.showContent();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Socket messages reach onReceive through this registration, removed again in onPause.
        initBroadcast(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        deleteBroadcast();
    }

    private void initSetting() {
        // REQ_DATE is static, so the last fragment to run initSetting decides its value.
        SelectConst.REQ_DATE = mDate;
        FBProcessResultDateDialog.showPopupWindow(getActivity(), DateUtils.format(mDate));
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRefreshLayout.setEnableLoadMore(false);
        // The binder gets 1 here where the schedule fragment passes 0, and this fragment as its
        // listener.
        mAdapter.register(Imdl.class, new ImdlViewBinder(1,this));
        mAdapter.setItems(matchs);
    }

    @Override
    protected Imdl addInSearch(Imdl imdl, CharSequence keyword) {
        // A row matches when getH, getA or getL contains the keyword; null excludes it from the
        // search result.
        if (imdl.getH().contains(keyword) || imdl.getA().contains(keyword) || imdl.getL().contains(keyword))
            return imdl;
        return null;
    }

    @Override
    protected List<Imdl> getOriginalData() {
        return matchs;
    }

    @Override
    protected void setSearchResult() {
        // Displays the filtered rows in tempList; resetOriginalData puts matchs back.
        mAdapter.setItems(tempList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void resetOriginalData() {
        mAdapter.setItems(matchs);
        mAdapter.notifyDataSetChanged();
    }

    private void getData() {
        new FootballService().getResults(-1, mDate, resultsRes -> {
            try {
                // The response can arrive after the view is destroyed, in which case nothing is
                // updated.
                if (isViewDestroyed) {
                    return;
                }
                // With no activity the list, the screen and the refresh indicator stay as they
                // were.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(()->{
                    try {
                        // Cleared and refilled in place on the UI thread, where the RecyclerView
                        // reads the list; unlike the schedule fragment, no attention update runs
                        // before the redraw.
                        if (matchs.size() !=0) {
                            matchs.clear();
                        }

                        matchs.addAll(resultsRes.getData().getResult());
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.scrollToPosition(0);
                    } catch (Exception e) {
                        // Failures are only printed; the visibility and refresh steps below still
                        // run.
                        e.printStackTrace();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Posted after the list update from the same thread, so it reads the refreshed rows;
            // an empty result shows the empty message.
            setListviewVisibility();
            refreshComplete();
        });
    }


    private void setListviewVisibility() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(()-> {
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

    @Override
    public void onRefreshAttention() {

    }

    private void setTitleDate(boolean b) {

    }

    private void refreshComplete() {
        mRefreshLayout.finishRefresh(true);
    }

    @Override
    public void onItemClick(Imdl imdl) {
        // Opens the detail screen for the tapped row's getId.
        MatchDetailActivity.enterMatchDetailActivity(getActivity(), imdl.getId(), 1, null);
    }
    
    @Override
    public void onReceive(String msg) {
        try {
            // Fixed status strings sent by the socket layer are ignored without parsing.
            if ("1".equals(msg) || "0".equals(msg) ||"OkHttpClient WebSocket 向后端发送心跳包 0".equals(msg) || "连接断开,开启重连".equals(msg)) {
                return;
            }
            SocketMsg socketMsg = JSON.parseObject(msg, SocketMsg.class);
            // The data field of SocketMsg is itself JSON, so it is parsed a second time into
            // MsgBean and attached before the toast.
            MsgBean msgBean = JSON.parseObject(socketMsg.getData(), MsgBean.class);
            socketMsg.setBeanData(msgBean);

            SocketUtil.toast(socketMsg, getActivity()
            );
        } catch (Exception e) {
            // Unparseable messages are only logged and produce no toast.
            ViseLog.e(e.getMessage());
        }
    }

    @Override
    public void deletePosition(int position) {
    }
}
