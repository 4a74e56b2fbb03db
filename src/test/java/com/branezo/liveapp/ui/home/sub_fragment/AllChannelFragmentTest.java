/*
 * Tests the all-channels page of the home tab and holds helpers that the other screen tests
 * import. home builds MainActivity and finds its HomeFragment. row scrolls a RecyclerView until a
 * position is laid out. types renders a list as its item class names. pullToRefresh drives a
 * refresh to its end. openedRoom reads the room id from the next started live-room intent. The
 * page's list holds a banner block, a match block and two channel blocks, and the tap target of
 * each block is checked.
 */
package com.branezo.liveapp.ui.home.sub_fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.ui.MainActivity;
import com.branezo.liveapp.ui.home.HomeFragment;
import com.branezo.liveapp.ui.home.sub_activity.SearchActivity;
import com.branezo.liveapp.ui.live.LiveRoomActivity;
import com.branezo.liveapp.ui.web.BaseWebViewActivity;
import com.branezo.liveapp.widget.CustomBanner.CustomBannerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class AllChannelFragmentTest extends ServerTestCase {

    public static HomeFragment home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (HomeFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).findFirst().get();
    }

    /** The laid-out view of a list's row. */
    public static View row(RecyclerView list, int position) {
        // A position off screen has no view holder; scrolling and then running 100 ms of the
        // looper lays it out, otherwise findViewHolderForAdapterPosition returns null and this
        // line throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String types(List<?> items) {
        // For example, a banner and a match list give "BannerBean RecommendMatchListResponse";
        // this lets a whole list layout be compared as one string.
        return items.stream().map(i -> i.getClass().getSimpleName()).collect(Collectors.joining(" "));
    }

    /** Pulls the list down and waits until the replies have replaced its first and last rows and ended the refresh. */
    public static void pullToRefresh(SmartRefreshLayout layout, List<?> items) {
        // Keeps the current first and last objects: the refresh counts as done only when both have
        // been replaced by new instances and the layout is back at RefreshState.None, so a refresh
        // still running keeps the wait going.
        Object first = items.get(0);
        Object last = items.get(items.size() - 1);
        layout.autoRefresh();
        settle(() -> items.get(0) != first && items.get(items.size() - 1) != last && layout.getState() == RefreshState.None);
    }

    public static long openedRoom(ShadowActivity activity) {
        Intent intent = activity.getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), intent.getComponent().getClassName());
        // The intent is taken off the activity's queue; the assertion above fails first if it is
        // not for LiveRoomActivity, and -1 is returned when it carries no room id.
        return intent.getLongExtra("extra_room_id", -1);
    }

    /**
     * Two channel blocks, each a Category, three RoomBeans and a MoreItem, make 10 items.
     */
    static final String CHANNELS = "Category RoomBean RoomBean RoomBean MoreItem Category RoomBean RoomBean RoomBean MoreItem";

    @Test
    public void showsEveryBlockAndEachOpensItsTarget() {
        HomeFragment home = home();
        AllChannelFragment all = (AllChannelFragment) home.mFragments.get(0);
        // 12 items: the banner and the match list plus the 10 channel items.
        waitFor(() -> all.mItems.size() == 12);
        assertEquals("BannerBean RecommendMatchListResponse " + CHANNELS, types(all.mItems));
        ShadowActivity main = shadowOf(all.getActivity());

        all.getView().findViewById(R.id.id_search).performClick();
        assertEquals(SearchActivity.class.getName(), main.getNextStartedActivity().getComponent().getClassName());

        // The first banner opens a web page at a URL on the server, and the second opens room 104.
        CustomBannerView banner = row(all.mRecyclerView, 0).findViewById(R.id.bannerView);
        bannerPage(banner, "欧冠之夜").performClick();
        Intent web = main.getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "web/banner/1.html", web.getStringExtra("extra_url"));
        bannerPage(banner, "NBA 焦点战").performClick();
        assertEquals(104, openedRoom(main));

        // live matches first: 湖人vs勇士 (room 104), then 曼城vs阿森纳 (room 101)
        RecyclerView matches = row(all.mRecyclerView, 1).findViewById(R.id.rv_match);
        matches.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(101, openedRoom(main));

        row(all.mRecyclerView, 4).performClick();
        assertEquals(102, openedRoom(main));

        // The match block's see-more switches MainActivity's own pager to page 1, while the last
        // channel's MoreItem at position 11 switches the home pager to page 2.
        row(all.mRecyclerView, 1).findViewById(R.id.tv_see_more).performClick();
        assertEquals(1, ((MainActivity) all.getActivity()).mViewPager.getCurrentItem());

        row(all.mRecyclerView, 11).performClick();
        assertEquals(2, home.mViewPager.getCurrentItem());
    }

    static View bannerPage(CustomBannerView banner, String title) {
        // Searches only the pager's attached children and fails with the title as the message when
        // no page matches.
        for (int i = 0; i < banner.viewPager.getChildCount(); i++) {
            View page = banner.viewPager.getChildAt(i);
            if (title.equals(((TextView) page.findViewById(R.id.tv_banner_title)).getText().toString())) {
                return page;
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void pullToRefreshReloadsWithoutDoublingABlock() {
        // Without banners the list has 11 items; refreshing three times and comparing the types
        // after each one shows whether any block was added twice.
        server.hideBanners();
        AllChannelFragment all = (AllChannelFragment) home().mFragments.get(0);
        waitFor(() -> all.mItems.size() == 11);
        for (int i = 0; i < 3; i++) {
            pullToRefresh(all.mRefreshLayout, all.mItems);
            assertEquals("RecommendMatchListResponse " + CHANNELS, types(all.mItems));
        }
    }
}
