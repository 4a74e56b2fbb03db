/*
 * Checks the live room's third pager fragment, which lists other live rooms in a two-column grid,
 * and that tapping one switches the same activity to that room. The tap only records a started
 * intent, so the test hands it to the controller's newIntent. It then waits for room 102 to load
 * and play, and checks that the last source given to the player is room 102's stream. Finally it
 * checks that the anchor tab now targets 102.
 */
package com.branezo.liveapp.ui.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;

import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.ui.home.model.RoomBean;
import com.branezo.liveapp.ui.live.LiveRoomActivity;
import com.branezo.liveapp.ui.live.LiveRoomActivityTest;

import java.time.Duration;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.util.DataSource;

import xyz.doikki.videoplayer.player.VideoView;

public class OtherLiveFragmentTest extends ServerTestCase {

    @Test
    public void otherLiveRoomsInAGridATapReloadsTheScreenWithThatRoom() {
        ActivityController<LiveRoomActivity> controller = LiveRoomActivityTest.open(101);
        LiveRoomActivity room = controller.get();
        OtherLiveFragment others = (OtherLiveFragment) room.mPagerAdapter.fragments.get(2);
        waitFor(() -> others.mItems.size() == 3);
        // live rooms other than this one
        assertEquals(Arrays.asList(102L, 104L, 106L), others.mItems.stream().map(r -> ((RoomBean) r).getId()).collect(Collectors.toList()));
        assertEquals(2, ((GridLayoutManager) others.mRecyclerView.getLayoutManager()).getSpanCount());
        // The grid must be laid out before the first cell's holder can be found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        others.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Robolectric does not start activities itself, so the recorded intent is delivered to the
        // existing activity as a new intent.
        controller.newIntent(shadowOf(room).getNextStartedActivity());
        waitFor(() -> room.mRoomBean != null && room.mRoomBean.getId() == 102 && room.mVideoView.getCurrentPlayState() == VideoView.STATE_PLAYING);
        assertEquals(DataSource.toDataSource(server.url() + "stream/102.wav"),
                LiveRoomActivityTest.played.get(LiveRoomActivityTest.played.size() - 1));
        assertEquals(102, ((AnchorInfoFragment) room.mPagerAdapter.fragments.get(1)).roomId);
    }
}
