/*
 * Tests the followed-anchors tab of MainActivity against the follow records the test server keeps
 * for each user. attention opens MainActivity, taps the tab and takes the fragment from the
 * fragment manager. follow adds a follow through the API client, using the same call the live
 * room's button makes. anchors and text read the list model and a row's views back. In each case
 * here eight rows come before the followed part, so the first anchor, or the tip when there is
 * none, sits at position 8.
 */
package com.branezo.liveapp.ui.attention;

import static com.branezo.liveapp.ui.home.sub_fragment.AllChannelFragmentTest.openedRoom;
import static com.branezo.liveapp.ui.home.sub_fragment.AllChannelFragmentTest.pullToRefresh;
import static com.branezo.liveapp.ui.home.sub_fragment.AllChannelFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.base.model.StateBean;
import com.branezo.liveapp.ui.MainActivity;
import com.branezo.liveapp.ui.live.model.Anchor;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.common.core.base.net.ApiClient;
import app.common.core.util.ResourceUtils;

public class AttentionFragmentTest extends ServerTestCase {

    static AttentionFragment attention() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_attention).performClick();
        // The tab click is carried out through the main looper, so the looper is idled before the
        // fragments are searched; findFirst().get() throws if no AttentionFragment was added.
        shadowOf(Looper.getMainLooper()).idle();
        return (AttentionFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AttentionFragment).findFirst().get();
    }

    /** What the live room's follow button sends. */
    static void follow(long anchorId) {
        ApiClient client = new ApiClient();
        Map<String, Object> params = new HashMap<>();
        params.put("attentionId", anchorId);
        // The parameters match what the follow button sends; getData must be true, or the follow
        // did not take.
        params.put("type", 2);
        assertTrue(client.service.addAnchorAttention(client.getHeaders(), params).blockingFirst().getData());
    }

    static long anchors(AttentionFragment page) {
        // Counts only Anchor items, so the leading rows and the tip row do not enter the count.
        return page.mItems.stream().filter(i -> i instanceof Anchor).count();
    }

    static String text(AttentionFragment page, int position, int id) {
        return ((TextView) row(page.mRecyclerView, position).findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutShowsHotRoomsAndTheLoginTip() {
        AttentionFragment page = attention();
        // Nine rows: the eight leading rows plus the login tip at position 8.
        waitFor(() -> page.mItems.size() == 9);
        assertEquals(ResourceUtils.getString(R.string.toast_login_first), text(page, 8, R.id.tv_tips));
        // hottest first: room 102 has the most viewers
        row(page.mRecyclerView, 1).performClick();
        assertEquals(102, openedRoom(shadowOf(page.getActivity())));
    }

    @Test
    public void followedAnchorsShownWithLiveStateRefreshedAndOpened() {
        login("13800000001");
        follow(1);
        follow(3);
        AttentionFragment page = attention();
        // Anchor 1 is live and anchor 3 is off the air; they keep their follow order, so row 8
        // shows playing and row 9 shows offline.
        waitFor(() -> anchors(page) == 2);
        assertEquals("足球阿杰", text(page, 8, R.id.tv_anchor_name));
        assertEquals(ResourceUtils.getString(R.string.anchor_playing), text(page, 8, R.id.tv_state));
        assertEquals(ResourceUtils.getString(R.string.anchor_offline), text(page, 9, R.id.tv_state));
        follow(2);
        // A follow made after the page has loaded appears only after a refresh, which waits until
        // the first and last rows are new objects.
        pullToRefresh(page.mRefreshLayout, page.mItems);
        assertEquals(3, anchors(page));
        // rows keep the order of following: anchor 2 (room 102) came last
        row(page.mRecyclerView, 10).performClick();
        assertEquals(102, openedRoom(shadowOf(page.getActivity())));
    }

    @Test
    public void anotherUsersFollowsAreNotShownAndNoneGivesTheEmptyTip() {
        login("13800000001");
        follow(1);
        login("13800000002");
        AttentionFragment page = attention();
        waitFor(() -> page.mItems.size() == 9);
        assertEquals(ResourceUtils.getString(R.string.no_attention_anchor), text(page, 8, R.id.tv_tips));
    }

    @Test
    public void unfollowDropsTheFollowAndTheRow() {
        login("13800000001");
        follow(1);
        AttentionFragment page = attention();
        waitFor(() -> anchors(page) == 1);
        // The row is swapped for a StateBean as soon as the button is tapped; the test then waits
        // for the server's follow set to empty and for the success toast before the empty tip is
        // checked.
        row(page.mRecyclerView, 8).findViewById(R.id.tv_follow_state).performClick();
        assertTrue(page.mItems.get(8) instanceof StateBean);
        waitFor(() -> server.follows("13800000001").isEmpty());
        waitFor(() -> ResourceUtils.getString(R.string.cancel_follow_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ResourceUtils.getString(R.string.no_attention_anchor), text(page, 8, R.id.tv_tips));
    }

    @Test
    public void secondTapOnARemovedAnchorRowIsIgnored() {
        login("13800000001");
        follow(1);
        follow(3);
        AttentionFragment page = attention();
        waitFor(() -> anchors(page) == 2);
        // The view is kept from the first tap, so the second tap lands on a row that is already
        // removed; exactly one anchor may go, and the server must keep one follow.
        View unfollow = row(page.mRecyclerView, 8).findViewById(R.id.tv_follow_state);
        unfollow.performClick();
        unfollow.performClick();
        assertEquals(1, anchors(page));
        waitFor(() -> server.follows("13800000001").size() == 1);
    }
}
