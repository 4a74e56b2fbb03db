/*
 * Shows the football matches for one date in a searchable pull-to-refresh list, kept in the matchs
 * list that the adapter displays directly. The date arrives in the fragment arguments. initSetting
 * copies it to the shared SelectConst.REQ_DATE and shows a date popup each time the page first
 * loads or resumes. getData fetches rows through FootballService, refills matchs on the UI thread
 * and then switches the state layout between content and an empty message. Searching swaps the
 * adapter between a filtered list and matchs, and while resumed the fragment turns incoming socket
 * messages into toasts.
 */
package com.branezo.liveapp.score.football.process;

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
import com.branezo.liveapp.score.football.service.AttentionService;
import com.branezo.liveapp.score.football.service.FootballService;
import com.branezo.liveapp.score.football.viewbinder.ImdlViewBinder;
import com.branezo.liveapp.score.main.FootballBasketballMainFragment;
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
 * 足球赛程
 */
public class FBProcessFragment extends BaseSearchRecyclerViewFragment<Imdl> implements ImdlViewBinder.OnImdlInterface, SocketReceiver.Message{


    /**
     * Given to the adapter in initViews and resetOriginalData; getData refills this same object
     * rather than replacing it, so the adapter shows new rows after notifyDataSetChanged.
     */
    private List<Imdl> matchs = new ArrayList<Imdl>();
    private String mDate;

    /**
     * The date travels in the arguments under "EXTRA_TYPE", so it survives re-creation of the
     * fragment; onCreate reads it back into mDate.
     */
    public static Fragment getInstance(String date)
    {
        Fragment fragment = new FBProcessFragment();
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
        // Load-more is disabled in initViews; this only closes the indicator if it fires anyway.
        mRefreshLayout.finishLoadMore(true);
    }

    @Override
    protected void refresh() {
        // getData is asynchronous, so the indicator is closed right away here and refreshComplete
        // closes it again when the response arrives.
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
        // The loading view stays until setListviewVisibility replaces it with content or the empty
        // message after the response.
        mStateLayout.showLoading();
        initSetting();
        getData();
    }

    @Override
    protected void onSecondResume() {
        initSetting();
        // Later resumes refetch only when the list is still empty or SelectConst.TO_SELECT is set;
        // otherwise the cached rows are redrawn without a request.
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
        // Registers this fragment as the socket message receiver while resumed, paired with
        // deleteBroadcast in onPause.
        initBroadcast(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        deleteBroadcast();
    }

    private void initSetting() {
        // REQ_DATE is static, so the value left there comes from whichever fragment ran
        // initSetting last.
        SelectConst.REQ_DATE = mDate;
        FBProcessResultDateDialog.showPopupWindow(getActivity(), DateUtils.format(mDate));
    }


    @Override
    protected void initViews() {
        super.initViews();
        mRefreshLayout.setEnableLoadMore(false);
        // This fragment is the binder's listener, receiving item clicks and attention callbacks.
        mAdapter.register(Imdl.class, new ImdlViewBinder(0, this));
        mAdapter.setItems(matchs);
    }

    //搜索
    @Override
    protected Imdl addInSearch(Imdl imdl, CharSequence keyword) {
        // A row is kept when the keyword occurs in getH, getA or getL; returning null leaves it
        // out of the search result.
        if (imdl.getH().contains(keyword) || imdl.getA().contains(keyword) || imdl.getL().contains(keyword))
            return imdl;
        return null;
    }

    //原始数据
    @Override
    protected List<Imdl> getOriginalData() {
        return matchs;
    }

    //设置搜索结果
    @Override
    protected void setSearchResult() {
        // Shows the filtered rows in tempList instead of matchs; resetOriginalData switches back.
        mAdapter.setItems(tempList);
        mAdapter.notifyDataSetChanged();
    }

    //重新设置原始数据
    @Override
    protected void resetOriginalData() {
        mAdapter.setItems(matchs);
        mAdapter.notifyDataSetChanged();
    }

    private void getData() {
        new FootballService().getResults(1, mDate, resultsRes -> {
            try {
                // The callback can arrive after the view is gone, so nothing is touched then.
                if (isViewDestroyed) {
                    return;
                }
                if (getActivity() == null) {
                    // With no activity the list, the screen and the refresh indicator are left
                    // untouched.
                    return;
                }
                getActivity().runOnUiThread(()->{
                    try {
                        // The list is cleared and refilled in place on the UI thread, the same
                        // thread on which the RecyclerView reads it.
                        if (matchs.size() !=0) {
                            matchs.clear();
                        }
                        matchs.addAll(resultsRes.getData().getResult());
                        // Runs the attention update on the new rows before notifying, so the first
                        // redraw already includes it.
                        AttentionService.nativeAttemtionRefreshToList(matchs);
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.scrollToPosition(0);
                    } catch (Exception e) {
                        // A failure here is only printed; the visibility and refresh steps after
                        // the outer try still run.
                        e.printStackTrace();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Queued after the list update from the same thread, so it sees the new rows; a
            // response that leaves the list empty ends on the empty message.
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

    private void setTitleDate(boolean b) {

    }

    private void refreshComplete() {
        mRefreshLayout.finishRefresh(true);
    }

    @Override
    public void onItemClick(Imdl imdl) {
        // Opens the detail screen for this row's getId.
        MatchDetailActivity.enterMatchDetailActivity(getActivity(), imdl.getId(), 1, null);
    }

    @Override
    public void onRefreshAttention() {
        // Requires this fragment to sit two levels below a FootballBasketballMainFragment; any
        // other nesting fails with a cast or null error.
        FootballBasketballMainFragment parentFragment = (FootballBasketballMainFragment) getParentFragment().getParentFragment();
        //刷新关注比赛
        parentFragment.refreshAttentionCount();
    }

    @Override
    public void deletePosition(int position) {

    }
    
    @Override
    public void onReceive(String msg) {
        try {
            // Fixed status strings from the socket layer are dropped before any JSON parsing.
            if ("1".equals(msg) || "0".equals(msg) ||"OkHttpClient WebSocket 向后端发送心跳包 0".equals(msg) || "连接断开,开启重连".equals(msg)) {
                return;
            }
            SocketMsg socketMsg = JSON.parseObject(msg, SocketMsg.class);
            // The payload is nested JSON: the data field of SocketMsg is itself a JSON string,
            // parsed into MsgBean and attached before the toast.
            MsgBean msgBean = JSON.parseObject(socketMsg.getData(), MsgBean.class);
            socketMsg.setBeanData(msgBean);

            SocketUtil.toast(socketMsg, getActivity()
            );
        } catch (Exception e) {
            // Malformed messages are only logged and produce no toast.
            ViseLog.e(e.getMessage());
        }
    }
}
