/*
 * Tests the live room's anchor tab against the server used by the tests. anchorTab clicks the
 * indicator tab whose text is 主播, runs the main looper for 100 ms so the tab is shown and starts
 * its load, and returns the pager's fragment at index 1. The first test checks the anchor's name,
 * the formatted room line and one match row. The second changes the stored base URL before the tab
 * is first shown, so the tab's first load fails. It then checks for the error toast and the retry
 * button, and that a retry fails once more.
 */
package com.branezo.liveapp.ui.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.ui.live.LiveRoomActivity;
import com.branezo.liveapp.ui.live.LiveRoomActivityTest;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.common.core.util.KeyValueStore;
import app.common.core.util.ResourceUtils;

public class AnchorInfoFragmentTest extends ServerTestCase {

    /** The tab loads when it is first shown. */
    static AnchorInfoFragment anchorTab(LiveRoomActivity room) {
        // findViewsWithText adds every view whose text or description matches to this list; only
        // the first match is clicked.
        ArrayList<View> tab = new ArrayList<>();
        room.magicIndicator.findViewsWithText(tab, "主播", View.FIND_VIEWS_WITH_TEXT);
        tab.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Index 1 follows the pager's tab order, so this cast depends on the anchor tab staying
        // second.
        return (AnchorInfoFragment) room.mPagerAdapter.fragments.get(1);
    }

    @Test
    public void showsTheAnchorAndTheMatchesItCovers() {
        AnchorInfoFragment anchor = anchorTab(LiveRoomActivityTest.open(101).get());
        waitFor(() -> anchor.items.size() == 3);
        assertEquals("足球阿杰", anchor.anchorName.getText().toString());
        // The expected line is built from the same string resource with the values "1520" and 12,
        // so it matches whatever the resource's wording is.
        assertEquals(ResourceUtils.getString(R.string.anchor_info_room, "1520", 12), anchor.tvInfo.getText().toString());
        // Gives the RecyclerView time to lay out its rows; before that
        // findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // header, then matches 2 (曼城 vs 阿森纳) and 5 (国米 vs 米兰) of anchor 1
        TextView home = anchor.anchorMatch.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_home_team);
        assertEquals("国米", home.getText().toString());
    }

    @Test
    public void failureShowsTheErrorAndRetryAsksAgain() {
        LiveRoomActivity room = LiveRoomActivityTest.open(101).get();
        // the network goes away before the tab is shown
        KeyValueStore.put("key_base_url", "http://127.0.0.1:1/");
        MyApplication.instance.initBaseUrl();
        AnchorInfoFragment anchor = anchorTab(room);
        waitFor(() -> anchor.mStateLayout.findViewById(R.id.state_button) != null);
        assertEquals(ResourceUtils.getString(R.string.error_net_work), LiveRoomActivityTest.toast());
        // The count is taken before the retry so the wait below can require exactly one more
        // toast.
        int toasts = ShadowToast.shownToastCount();
        anchor.mStateLayout.findViewById(R.id.state_button).performClick();
        // loading, then the error again
        assertNull(anchor.mStateLayout.findViewById(R.id.state_button));
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 1 && anchor.mStateLayout.findViewById(R.id.state_button) != null);
    }
}
