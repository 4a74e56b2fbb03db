package com.liveapp.common.ui.match.listener;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.ui.live.LiveRoomActivity;
import com.branezo.liveapp.ui.match.model.MatchBean;
import com.branezo.liveapp.ui.match.sub_fragment.MatchSubFragment;
import com.branezo.liveapp.ui.match.viewbinder.MatchItemViewBinder;
import com.branezo.liveapp.ui.mine.subactivity.LoginActivity;

/**
 * Row actions of a match tab: a row or an anchor icon opens that room; the follow icon sends the
 * follow request (login first), whose result MatchSubFragment shows on the row.
 */
public class MatchItemClickListener implements MatchItemViewBinder.OnMatchActionListener {
    public MatchSubFragment fragment;

    public MatchItemClickListener(MatchSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribeClick(int position, MatchBean bean, boolean attention) {
        if (!MyApplication.instance.isLoggedIn()) {
            LoginActivity.start(fragment.getActivity());
            return;
        }
        fragment.matchViewModel.subscribeMatch(bean.getId(), attention);
    }

    @Override
    public void onMatchClick(int position, int roomId, int anchorId) {
        LiveRoomActivity.start(fragment.getActivity(), roomId);
    }

    @Override
    public void onAnchorIconClick(int position, int roomId, int anchorId) {
        LiveRoomActivity.start(fragment.getActivity(), roomId);
    }
}
