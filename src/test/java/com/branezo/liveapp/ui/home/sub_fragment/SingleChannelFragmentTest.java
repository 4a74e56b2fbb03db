/*
 * Tests the single-channel pages of the home tab. A channel lists only rooms with its navigate id
 * and keeps them through a refresh. An empty channel shows the empty state. A failed request shows
 * the error state and a toast, and its retry button replaces the state view. page opens home and
 * selects a pager index; stateText returns the state layout's message, or null while none is
 * shown.
 */
package com.branezo.liveapp.ui.home.sub_fragment;

import static com.branezo.liveapp.ui.home.sub_fragment.AllChannelFragmentTest.home;
import static com.branezo.liveapp.ui.home.sub_fragment.AllChannelFragmentTest.openedRoom;
import static com.branezo.liveapp.ui.home.sub_fragment.AllChannelFragmentTest.pullToRefresh;
import static com.branezo.liveapp.ui.home.sub_fragment.AllChannelFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.ui.home.HomeFragment;
import com.branezo.liveapp.ui.home.model.RoomBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.common.core.util.KeyValueStore;
import app.common.core.util.ResourceUtils;

public class SingleChannelFragmentTest extends ServerTestCase {

    static SingleChannelFragment page(int index) {
        HomeFragment home = home();
        // Index 1 is the first entry after the all page in the stored list.
        home.mViewPager.setCurrentItem(index);
        return (SingleChannelFragment) home.mFragments.get(index);
    }

    static String stateText(SingleChannelFragment page) {
        View message = page.mStateLayout.findViewById(R.id.state_message);
        return message == null ? null : ((TextView) message).getText().toString();
    }

    @Test
    public void showsTheChannelsRoomsRefreshesAndOpensOne() {
        SingleChannelFragment football = page(1);
        // Channel 1 has three rooms on the server, and still three after a refresh, each with
        // navigate id 1; row 2 is room 103.
        waitFor(() -> football.mItems.size() == 3);
        pullToRefresh(football.mRefreshLayout, football.mItems);
        assertEquals(3, football.mItems.size());
        for (Object room : football.mItems) {
            assertEquals(1, ((RoomBean) room).getNavigateId());
        }
        row(football.mRecyclerView, 2).performClick();
        assertEquals(103, openedRoom(shadowOf(football.getActivity())));
    }

    @Test
    public void emptyChannelAndFailedRequestShowTheirStates() {
        // Navigate 9 has no rooms on the server, so page 1 shows the empty state.
        KeyValueStore.put("key_navigate_list", "[{\"id\":0,\"name\":\"全部\"},{\"id\":9,\"name\":\"网球\"}]");
        SingleChannelFragment tennis = page(1);
        waitFor(() -> stateText(tennis) != null);
        assertEquals(ResourceUtils.getString(R.string.state_empty), stateText(tennis));

        // Nothing serves port 1 on the local host, so requests from the next MainActivity fail;
        // initBaseUrl makes the app use the newly stored URL.
        KeyValueStore.put("key_base_url", "http://127.0.0.1:1/");
        MyApplication.instance.initBaseUrl();
        SingleChannelFragment failed = page(1);
        waitFor(() -> stateText(failed) != null);
        assertEquals(ResourceUtils.getString(R.string.state_error), stateText(failed));
        assertEquals(ResourceUtils.getString(R.string.erro_request_others), ShadowToast.getTextOfLatestToast());
        // The overlay is kept so that the retry can be checked to replace it: after the tap the
        // state layout must hold a different overlay instance.
        View errorState = failed.mStateLayout.findViewById(R.id.state_overlay);
        failed.mStateLayout.findViewById(R.id.state_button).performClick();
        waitFor(() -> stateText(failed) != null);
        assertNotSame(errorState, failed.mStateLayout.findViewById(R.id.state_overlay));
    }
}
