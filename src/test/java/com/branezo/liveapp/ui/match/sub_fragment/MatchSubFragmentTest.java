/*
 * Tests the match list pages under the main screen's match tab, on a tall screen so every row and
 * date cell is laid out without scrolling. open builds MainActivity on the match tab, selects a
 * navigate page and returns its sub-fragment, storing the activity for intent checks. row, text
 * and clickDate reach views by adapter position, which finds a holder only once laid out. Tests
 * cover the date strip's single selection, row contents, an empty date, retry and pull-to-refresh,
 * following a match, and taps that start LiveRoomActivity.
 */
package com.branezo.liveapp.ui.match.sub_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.ui.MainActivity;
import com.branezo.liveapp.ui.live.LiveRoomActivity;
import com.branezo.liveapp.ui.match.MatchFragment;
import com.branezo.liveapp.ui.match.model.MatchBean;
import com.branezo.liveapp.ui.match.model.MatchDate;
import com.branezo.liveapp.ui.mine.subactivity.LoginActivity;
import com.branezo.liveapp.ui.mine.subactivity.MySubscribeActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.common.core.base.net.ApiClient;
import app.common.core.util.KeyValueStore;

@Config(qualifiers = "w360dp-h1200dp")
public class MatchSubFragmentTest extends ServerTestCase {

    /**
     * Set by open and read by tests that inspect started activities.
     */
    private MainActivity activity;

    /** MainActivity on its match tab, showing navigate page `tab` (0 全部, 1 足球). */
    private MatchSubFragment open(int tab) {
        Intent intent = new Intent(MyApplication.instance, MainActivity.class).putExtra("extra_page_index", 1);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MatchFragment match = (MatchFragment) activity.mViewPager.getAdapter().instantiateItem(activity.mViewPager, 1);
        match.mViewPager.setCurrentItem(tab);
        return (MatchSubFragment) match.mViewPager.getAdapter().instantiateItem(match.mViewPager, tab);
    }

    private static View row(MatchSubFragment sub, int position, int id) {
        View item = sub.matchRecyclerView.findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 returns the whole row view; any other id looks up that child.
        return id == 0 ? item : item.findViewById(id);
    }

    private static String text(MatchSubFragment sub, int position, int id) {
        return ((TextView) row(sub, position, id)).getText().toString();
    }

    private static void clickDate(MatchSubFragment sub, int position) {
        sub.dateRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Checks both the model's flag and the cell view's selected state for every date, e.g.
     * position 1 of three gives false, true, false.
     */
    private static void assertOnlyDateSelected(MatchSubFragment sub, int position) {
        for (int i = 0; i < sub.dateItems.size(); i++) {
            assertEquals(i == position, ((MatchDate) sub.dateItems.get(i)).isSelected());
            assertEquals(i == position, sub.dateRecyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ll_root).isSelected());
        }
    }

    @Test
    public void dateStripSelectsOneDateAndRowsShowTheirMatch() {
        MatchSubFragment sub = open(0);
        assertTrue(sub instanceof AllMatchFragment);
        // The first date on the all page has four matches across three dates.
        waitFor(() -> sub.matchItems.size() == 4);
        assertEquals(3, sub.dateItems.size());
        assertOnlyDateSelected(sub, 0);
        assertEquals("中超", text(sub, 0, R.id.tv_tag));
        assertEquals("08:00", text(sub, 0, R.id.tv_time));
        assertEquals("海港", text(sub, 0, R.id.tv_home_team));
        assertEquals("泰山", text(sub, 0, R.id.tv_guest_team));
        assertEquals("结束", text(sub, 0, R.id.tv_state));
        assertEquals("直播中", text(sub, 1, R.id.tv_state));
        assertEquals("未开始", text(sub, 3, R.id.tv_state));
        // the anchor covering 湖人 vs 勇士 shows inside its strip, beside the strip's header
        RecyclerView strip = (RecyclerView) row(sub, 1, R.id.icon_layout);
        // The strip holds its header and one anchor; the second child's right edge within the
        // width means the anchor is laid out beside the header.
        assertEquals(2, strip.getChildCount());
        assertTrue(strip.getChildAt(1).getRight() <= strip.getWidth());

        clickDate(sub, 1);
        // Clicking a date reloads the list; the refresh state returning to None marks that reload
        // finished.
        settle(() -> sub.refreshLayout.getState() == RefreshState.None);
        assertEquals(2, sub.matchItems.size());
        assertEquals("凯尔特人", text(sub, 0, R.id.tv_home_team));
        assertOnlyDateSelected(sub, 1);
    }

    @Test
    public void aDateWithoutMatchesReloadsAndShowsEmptyKeepingThatDate() {
        MatchSubFragment sub = open(1);
        waitFor(() -> sub.matchItems.size() == 3);
        Object before = sub.dateItems.get(0);
        // The third date on the football page has no matches.
        clickDate(sub, 2);
        // A new object at index 0 shows the date list itself was reloaded, not just the matches.
        waitFor(() -> sub.dateItems.get(0) != before);
        assertTrue(sub.matchItems.isEmpty());
        assertNotNull(sub.matchStateLayout.findViewById(R.id.state_overlay));
        assertOnlyDateSelected(sub, 2);
    }

    @Test
    public void retryAndPullToRefreshRequestTheListAgain() {
        login("13800000001");
        // The first load fails while the server is down, so the retry button appears.
        server.down = true;
        MatchSubFragment sub = open(0);
        waitFor(() -> sub.stateLayout.findViewById(R.id.state_button) != null);
        server.down = false;
        sub.stateLayout.findViewById(R.id.state_button).performClick();
        settle(() -> sub.matchItems.size() == 4);
        assertNull(sub.stateLayout.findViewById(R.id.state_overlay));
        // a pull starts only once the header of the last refresh has closed
        settle(() -> sub.refreshLayout.getState() == RefreshState.None);

        // a follow made on another device shows after a pull to refresh, and the spinner closes
        ApiClient client = new ApiClient();
        // Subscribes through a separate client with the same headers, as another device would, so
        // only a refresh can show it.
        client.service.subscribeMatch(client.getHeaders(), Map.of("matchId", 1, "subscribe", 1)).blockingFirst();
        sub.refreshLayout.autoRefresh();
        settle(() -> ((MatchBean) sub.matchItems.get(1)).isAttention() == 1);
        assertTrue(row(sub, 1, R.id.iv_subscribe).isSelected());
        settle(() -> sub.refreshLayout.getState() == RefreshState.None);
        // autoLoadMore returns false, so no load-more starts on this list.
        assertFalse(sub.refreshLayout.autoLoadMore());
    }

    @Test
    public void followNeedsLoginThenTheServerRecordsItAndTheIconFollowsTheResult() {
        MatchSubFragment sub = open(0);
        waitFor(() -> sub.matchItems.size() == 4);
        View follow = row(sub, 1, R.id.iv_subscribe);
        follow.performClick();
        // Without a token the click starts LoginActivity instead of sending a request.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The server does not know this token, so the follow is refused with a please-login toast
        // and the icon stays unselected.
        KeyValueStore.put("key_token", "expired");
        follow.performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(follow.isSelected());

        login("13800000001");
        follow.performClick();
        waitFor(follow::isSelected);
        // The server now records match 1 for this user, and MySubscribeActivity lists that same
        // match.
        assertEquals(Set.of(1L), server.subscriptions("13800000001"));
        MySubscribeActivity subscribed = Robolectric.buildActivity(MySubscribeActivity.class).setup().get();
        waitFor(() -> subscribed.items.size() == 1);
        assertEquals(1L, ((MatchBean) subscribed.items.get(0)).getId());

        // A second click unfollows, and the server's set becomes empty.
        follow.performClick();
        waitFor(() -> !follow.isSelected());
        assertTrue(server.subscriptions("13800000001").isEmpty());
    }

    @Test
    public void matchAndAnchorTapsOpenTheirRoom() {
        MatchSubFragment sub = open(0);
        waitFor(() -> sub.matchItems.size() == 4);
        ShadowActivity shadow = shadowOf(activity);
        // Drains the activities started while opening, so a later null means the click started
        // nothing.
        while (shadow.getNextStartedActivity() != null) {
        }
        row(sub, 0, 0).performClick();
        // The first row of the first date starts no activity.
        assertNull(shadow.getNextStartedActivity());

        clickDate(sub, 1);
        settle(() -> sub.refreshLayout.getState() == RefreshState.None);
        row(sub, 1, 0).performClick();
        Intent room = shadow.getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        // The second row on the second date opens room 101.
        assertEquals(101L, room.getLongExtra("extra_room_id", 0));
        ((RecyclerView) row(sub, 1, R.id.icon_layout)).getChildAt(2).performClick();
        assertEquals(103L, shadow.getNextStartedActivity().getLongExtra("extra_room_id", 0));
    }
}
