/*
 * Tests the live room's tasks tab at pager index 3. tasksTab switches the pager and idles the
 * looper so the fragment is created, and button scrolls a page's list to a row, lays it out for
 * 100 ms and returns that row's tv_btn. For a logged-in user the tab has one page per section,
 * titled from the server. Row buttons either sign in or start another screen. A guest sees a state
 * layout whose button starts LoginActivity, and after login a pause and resume load the sections.
 */
package com.branezo.liveapp.ui.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.ui.live.LiveRoomActivity;
import com.branezo.liveapp.ui.live.LiveRoomActivityTest;
import com.branezo.liveapp.ui.mine.model.TaskBean;
import com.branezo.liveapp.ui.mine.subactivity.FeedBackActivity;
import com.branezo.liveapp.ui.mine.subactivity.LoginActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.common.core.util.ResourceUtils;

public class TaskFragmentTest extends ServerTestCase {

    static TaskFragment tasksTab(LiveRoomActivity room) {
        room.mViewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is read from the adapter's list, so index 3 must match the pager's tab
        // order.
        return (TaskFragment) room.mPagerAdapter.fragments.get(3);
    }

    static TextView button(TaskRecyclerFragment page, int position) {
        // Rows off screen have no holder, so the list is scrolled to the row and laid out before
        // it is looked up.
        page.mRecyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return page.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_btn);
    }

    @Test
    public void oneTabPerSectionWhoseRowsSignInAndGoWhereTheySay() {
        login("13800000001");
        LiveRoomActivity room = LiveRoomActivityTest.open(101).get();
        TaskFragment tasks = tasksTab(room);
        // mTitles stays null until the task sections arrive, so non-null marks the end of the
        // load.
        waitFor(() -> tasks.mTitles != null);
        assertEquals(Arrays.asList("每日任务", "新手任务"), tasks.mTitles);
        assertEquals(2, tasks.mViewPager.getAdapter().getCount());

        TaskRecyclerFragment daily = (TaskRecyclerFragment) tasks.mFragments.get(0);
        assertEquals(4, daily.mItems.size());
        button(daily, 0).performClick();
        // A state of 1 marks the sign-in task done once the server answers.
        waitFor(() -> ((TaskBean) daily.mItems.get(0)).getState() == 1);
        // The expected label is read by its numeric resource id and compared with the redrawn
        // button.
        assertEquals(ResourceUtils.getString(2131820901), button(daily, 0).getText().toString());
        assertEquals(ResourceUtils.getString(R.string.sign_in_success), ShadowToast.getTextOfLatestToast());
        button(daily, 2).performClick();
        // The third daily row's button starts an activity whose intent carries page index 3.
        assertEquals(3, shadowOf(room).getNextStartedActivity().getIntExtra("extra_page_index", -1));

        ArrayList<View> tab = new ArrayList<>();
        // The second section is selected by clicking its indicator tab, which must move the inner
        // pager to item 1.
        tasks.magicIndicator.findViewsWithText(tab, "新手任务", View.FIND_VIEWS_WITH_TEXT);
        tab.get(0).performClick();
        assertEquals(1, tasks.mViewPager.getCurrentItem());
        TaskRecyclerFragment newcomer = (TaskRecyclerFragment) tasks.mFragments.get(1);
        button(newcomer, 1).performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestSeesTheLoginPageUntilLoggedIn() {
        ActivityController<LiveRoomActivity> controller = LiveRoomActivityTest.open(101);
        TaskFragment tasks = tasksTab(controller.get());
        TextView message = tasks.mStateLayout.findViewById(R.id.state_message);
        // The guest message is compared with a string looked up by numeric resource id.
        assertEquals(ResourceUtils.getString(2131820712), message.getText().toString());
        tasks.mStateLayout.findViewById(R.id.state_button).performClick();
        Intent login = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        login("13800000001");
        controller.pause().resume();
        // A null state_overlay means the state layout no longer covers the content.
        waitFor(() -> tasks.mTitles != null && tasks.mStateLayout.findViewById(R.id.state_overlay) == null);
        assertEquals(2, tasks.mFragments.size());
    }
}
