/*
 * Tests the list of matches the user has subscribed to. open logs in, subscribes through the API,
 * starts the activity and waits until its items match the number of subscriptions. Rows are read
 * back as MatchItemViewBinder holders by adapter position. The tests cover opening a live room
 * from a row, a refresh that picks up a new subscription, cancelling or confirming an unsubscribe,
 * and an unsubscribe the server refuses once its session has ended.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.ui.live.LiveRoomActivity;
import com.branezo.liveapp.ui.match.viewbinder.MatchItemViewBinder;
import com.branezo.liveapp.widget.alertDialog.BaseDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.core.base.net.ApiClient;
import app.common.core.widget.dialog.ConfirmDialog;

public class MySubscribeActivityTest extends ServerTestCase {
    static final String USER = "13800000001";

    /**
     * Calls the subscribe endpoint directly and blocks for its first response, using the headers
     * of a new ApiClient, so it only makes sense after login.
     */
    static void subscribe(long matchId) {
        ApiClient client = new ApiClient();
        Map<String, Object> params = new HashMap<>();
        params.put("matchId", matchId);
        params.put("subscribe", 1);
        client.service.subscribeMatch(client.getHeaders(), params).blockingFirst();
    }

    /**
     * Subscribing before the activity starts lets its first load contain the matches. The final
     * idle gives the RecyclerView time to bind the rows that row reads.
     */
    static MySubscribeActivity open(long... matchIds) {
        login(USER);
        for (long id : matchIds) {
            subscribe(id);
        }
        MySubscribeActivity a = Robolectric.buildActivity(MySubscribeActivity.class).setup().get();
        waitFor(() -> a.items.size() == matchIds.length);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Yields null when the row at that position has not been laid out.
     */
    static MatchItemViewBinder.Holder row(MySubscribeActivity a, int i) {
        return (MatchItemViewBinder.Holder) a.mRecyclerView.findViewHolderForAdapterPosition(i);
    }

    /**
     * Performs the click and then drains the main looper.
     */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsFollowedMatchesRefreshesAndOpensTheRoom() {
        MySubscribeActivity a = open(1, 3);
        assertEquals("湖人", row(a, 0).tvHomeTeam.getText().toString());
        assertEquals(true, row(a, 0).ivSubscribe.isSelected());
        // Tapping the first row is expected to start LiveRoomActivity with room id 104.
        click(row(a, 0).itemView);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(104, next.getLongExtra("extra_room_id", 0));
        // A subscription made after the first load only shows up after autoRefresh, which takes
        // the list from two items to three.
        subscribe(4);
        a.mRefreshLayout.autoRefresh();
        waitFor(() -> a.items.size() == 3);
    }

    @Test
    public void unfollowAsksThenRemovesTheRowAndTheFollow() {
        MySubscribeActivity a = open(3);
        click(row(a, 0).ivSubscribe);
        // Cancelling the dialog must keep both the row and the server's subscription.
        click(((BaseDialog) ShadowDialog.getLatestDialog()).tvCancel);
        assertEquals(1, a.items.size());
        assertEquals(Collections.singleton(3L), server.subscriptions(USER));
        click(row(a, 0).ivSubscribe);
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定取消预约这场比赛吗？", dialog.tvMessage.getText().toString());
        click(dialog.tvConfirm);
        // Confirming removes the row locally at once and shows the empty state. Removal on the
        // server is then awaited separately.
        assertEquals(0, a.items.size());
        assertEquals("暂无数据", ((TextView) a.findViewById(R.id.state_message)).getText().toString());
        waitFor(() -> server.subscriptions(USER).isEmpty());
    }

    @Test
    public void refusedUnfollowIsShown() {
        MySubscribeActivity a = open(3);
        ApiClient client = new ApiClient();
        // Ends the server session outside the screen, so the later unsubscribe request is refused
        // and the server keeps the subscription.
        client.service.logout(client.getHeaders(), new HashMap<>()).blockingFirst();
        click(row(a, 0).ivSubscribe);
        click(((BaseDialog) ShadowDialog.getLatestDialog()).tvConfirm);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singleton(3L), server.subscriptions(USER));
    }
}
