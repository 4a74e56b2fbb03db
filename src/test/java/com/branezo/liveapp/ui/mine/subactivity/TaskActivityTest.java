/*
 * Drives the task page against the test server, covering the coin count and the seven-day sign-in
 * strip. It also checks the task sections, the sign-in button, and where each task button and the
 * coin-detail link lead. Further tests cover the guest and failed-load paths and how watch-time
 * rewards count toward a task's maximum. open() builds the page and returns only once both its
 * task items and its sign-in days have arrived. row() reads one view of a bound task row, so tests
 * call open() before row().
 */
package com.branezo.liveapp.ui.mine.subactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.home.model.Category;
import com.branezo.liveapp.ui.mine.model.CoinDetailBean;
import com.branezo.liveapp.ui.mine.model.TaskBean;
import com.branezo.liveapp.ui.mine.model.TaskList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.common.core.base.net.ApiClient;
import app.common.core.util.ResourceUtils;
import lib.statusbar.core.StatusBarConfigurator;

public class TaskActivityTest extends ServerTestCase {

    static final String USER = "13800000001";

    static TaskActivity open() {
        TaskActivity a = Robolectric.buildActivity(TaskActivity.class).setup().get();
        // Waiting on both lists keeps a test from reading the page while either of them is still
        // empty.
        waitFor(() -> a.items.size() > 0 && a.signInList.size() > 0);
        return a;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position the RecyclerView has not laid
     * out, so this works only for rows on screen; any other row fails with a NullPointerException.
     */
    static TextView row(TaskActivity a, int position, int viewId) {
        return a.taskRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    @Test
    public void coinsStripAndSectionsShowAndSignInUpdatesThemOnce() {
        login(USER);
        TaskActivity a = open();
        assertEquals("100", a.tvCoin.getText().toString());
        assertEquals("0", a.signDays.getText().toString());
        assertEquals(7, a.signInView.getAdapter().getItemCount());
        assertFalse(a.signInView.getChildAt(0).isSelected());
        // the pinned toolbar sits below the status bar that the page draws under
        assertEquals(StatusBarConfigurator.getStatusBarHeight(a), a.toolbar.getTop());
        // items mixes section headers (Category) with task rows (TaskBean). Position 0 heads the
        // daily section and position 5 the newcomer section, so nine items are two headers plus
        // seven tasks: rows 1 to 4 and 6 to 8.
        assertEquals("每日任务", ((Category) a.items.get(0)).navName);
        assertEquals("新手任务", ((Category) a.items.get(5)).navName);
        assertEquals(9, a.items.size());
        // Row 2 is the watch-live task, with none of its three allowed finishes done yet.
        assertEquals("观看直播", row(a, 2, R.id.tv_task_title).getText().toString());
        assertEquals("0/3", row(a, 2, R.id.tv_finish_num).getText().toString());

        a.tvSignIn.performClick();
        // The sign-in answer arrives asynchronously, and the button turning selected marks that
        // the page has applied it.
        waitFor(() -> a.tvSignIn.isSelected());
        // day 1 of the strip (5) and the sign-in task (5)
        assertEquals("110", a.tvCoin.getText().toString());
        assertEquals("1", a.signDays.getText().toString());
        assertEquals(ResourceUtils.getString(R.string.signed_in), a.tvSignIn.getText().toString());
        assertTrue(a.signInView.getChildAt(0).isSelected());
        assertFalse(a.signInView.getChildAt(1).isSelected());
        // Row 1 is the sign-in task; state 1 marks it as done now that its only finish is used.
        assertEquals(1, ((TaskBean) a.items.get(1)).getState());
        // Running the main looper's pending work lets the adapter rebind row 1 and the toast be
        // posted before either is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ResourceUtils.getString(2131820901), row(a, 1, R.id.tv_btn).getText().toString());
        assertEquals(ResourceUtils.getString(R.string.sign_in_success), ShadowToast.getTextOfLatestToast());

        // A second sign-in on the same day is refused with its own toast. The server's gold stays
        // at 110, so nothing is paid twice.
        a.tvSignIn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ResourceUtils.getString(R.string.toast_signed), ShadowToast.getTextOfLatestToast());
        assertEquals(110, server.gold(USER));
        // a section crosses a Parcel with its tasks
        TaskList section = a.userViewModel.taskListData.getValue().getData().getList().get(0);
        Parcel parcel = Parcel.obtain();
        section.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(section.getTaskList().size(), TaskList.CREATOR.createFromParcel(parcel).getTaskList().size());
    }

    @Test
    public void taskButtonsAndDetailGoWhereTheySay() {
        login(USER);
        TaskActivity a = open();
        List<String> started = new ArrayList<>();
        // Only rows whose button opens another page are clicked; the headers at 0 and 5 and the
        // sign-in row at 1 are skipped.
        for (int position : new int[] {2, 3, 4, 6, 7, 8}) {
            row(a, position, R.id.tv_btn).performClick();
            Intent intent = shadowOf(a).getNextStartedActivity();
            // Each entry is the started activity's short class name followed by its
            // extra_page_index, or -1 when the intent has none. For example, a MainActivity intent
            // carrying index 3 gives MainActivity3.
            started.add(intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + intent.getIntExtra("extra_page_index", -1));
        }
        // The coin-detail link is recorded by class name alone, with no index appended.
        a.tvRight.performClick();
        started.add(shadowOf(a).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(Arrays.asList("MainActivity0", "MainActivity3", "SearchActivity-1", "EditUserInfoActivity-1",
                "FeedBackActivity-1", "BrowsingHistoryActivity-1", "CoinDetailActivity"), started);
    }

    @Test
    public void guestIsSentToLoginAndAFailedLoadRetries() {
        // Without a login the page toasts a login prompt, and its sign-in button opens
        // LoginActivity instead of signing in.
        TaskActivity guest = Robolectric.buildActivity(TaskActivity.class).setup().get();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        guest.tvSignIn.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        login(USER);
        // While the server answers API calls with 503, the page shows a state layout with a retry
        // button and hides its app bar.
        server.down = true;
        TaskActivity a = Robolectric.buildActivity(TaskActivity.class).setup().get();
        waitFor(() -> a.mStateLayout.findViewById(R.id.state_button) != null);
        assertEquals(View.GONE, a.appBarLayout.getVisibility());
        server.down = false;
        // Once the server is back, retry must load the whole page: nine items, no overlay left in
        // the state layout, and the coin count.
        a.mStateLayout.findViewById(R.id.state_button).performClick();
        waitFor(() -> a.items.size() == 9 && a.mStateLayout.findViewById(R.id.state_overlay) == null);
        assertEquals("100", a.tvCoin.getText().toString());
    }

    @Test
    public void rewardsCountUpToMaxNumEachWithACoinRecord() throws Exception {
        login(USER);
        ApiClient client = new ApiClient();
        List<Boolean> answers = new ArrayList<>();
        // Five watch-video reports with growing times. 29 is refused as too short; 30, 60 and 90
        // each count once. 120 is refused because the task's three finishes are already used.
        for (int time : new int[] {29, 30, 60, 90, 120}) {
            BaseResponseBean<Boolean> r = client.service.requestTaskReward(client.getHeaders(), client.toRequestBody(new JSONObject()
                    .put("channelId", ApiClient.getChannelId()).put("mark", "watchVideo").put("time", time)), new HashMap<>()).blockingFirst();
            // An answer counts as paid only when the call succeeded and its data is true, so both
            // a refusal and a false result give false.
            answers.add(r.isOk() && r.getData());
        }
        assertEquals(Arrays.asList(false, true, true, true, false), answers);

        TaskActivity a = open();
        // Three rewards of 10 on top of the starting 100 give 130. The row then shows 3/3 with its
        // button selected as finished.
        assertEquals("130", a.tvCoin.getText().toString());
        assertEquals("3/3", row(a, 2, R.id.tv_finish_num).getText().toString());
        assertTrue(row(a, 2, R.id.tv_btn).isSelected());
        // The records are fetched straight from the service. Exactly three exist, and the first is
        // a 10-coin watch-live record.
        List<CoinDetailBean> records = client.service.requestTaskRecordList(client.getHeaders(), new HashMap<>(java.util.Map.of("page", 1, "pageSize", 15)))
                .blockingFirst().getData().getList();
        assertEquals(3, records.size());
        assertEquals("观看直播", records.get(0).getTaskName());
        assertEquals(10, records.get(0).getReward());
    }
}
