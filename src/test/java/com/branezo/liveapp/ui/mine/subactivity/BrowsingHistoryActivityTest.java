/*
 * Exercises BrowsingHistoryActivity against the test server. open() logs USER in, records a visit
 * to each given room id in order through ApiClient, builds the activity and waits until page is
 * past 1, which marks the first page as loaded. row() reads rows back as view holders, so only
 * positions that are laid out are reachable. labels() joins the select-all and delete texts so the
 * edit-mode menu can be checked in one comparison. The tests cover newest-first ordering and
 * opening a room, multi-select with deletion on the server, and refusals on an empty list or an
 * empty selection.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.ui.live.LiveRoomActivity;
import com.branezo.liveapp.ui.mine.model.BrowsingHistoryBean;
import com.branezo.liveapp.ui.mine.viewbinder.HistoryVideoItemViewBinder;
import com.branezo.liveapp.widget.alertDialog.BaseDialog;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.core.base.net.ApiClient;

public class BrowsingHistoryActivityTest extends ServerTestCase {
    /**
     * Every open() logs in as this user, so server.history(USER) reads back this account's list.
     */
    static final String USER = "13800000001";

    /** Logs in, visits the rooms in order and opens the history once its first page is in. */
    static BrowsingHistoryActivity open(long... visited) {
        login(USER);
        ApiClient client = new ApiClient();
        for (long id : visited) {
            // blockingFirst waits for each add to finish, so the visits are stored in call order
            // before the list loads.
            client.service.addBrowsingHistory(client.getHeaders(), Collections.singletonMap("roomId", id)).blockingFirst();
        }
        BrowsingHistoryActivity a = Robolectric.buildActivity(BrowsingHistoryActivity.class).setup().get();
        waitFor(() -> a.page > 1);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static HistoryVideoItemViewBinder.Holder row(BrowsingHistoryActivity a, int i) {
        // Returns null for positions that have no laid-out holder, for example rows below a short
        // screen.
        return (HistoryVideoItemViewBinder.Holder) a.mRecyclerView.findViewHolderForAdapterPosition(i);
    }

    static String labels(BrowsingHistoryActivity a) {
        return a.tvSelectAll.getText() + "|" + a.tvDelete.getText();
    }

    @Test
    public void listsVisitedRoomsNewestFirstAndOpensOne() {
        BrowsingHistoryActivity a = open(101, 102, 103);
        // Three visits come back newest first: tapping row 0 opens room 103, the last one visited.
        assertEquals(3, a.items.size());
        assertEquals("意甲 赛前分析", row(a, 0).tvTitle.getText().toString());
        assertEquals("英超 曼城vs阿森纳", row(a, 2).tvTitle.getText().toString());
        // Outside edit mode the selection marks are hidden.
        assertEquals(View.GONE, row(a, 0).ivSelect.getVisibility());
        click(row(a, 0).itemView);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(103, next.getLongExtra("extra_room_id", 0));
    }

    @Test
    public void editModeSelectsAndDeletesTheSelectedOnTheServer() {
        BrowsingHistoryActivity a = open(101, 102, 103);
        click(a.tvRight);
        assertEquals("完成", a.tvRight.getText().toString());
        assertEquals(View.VISIBLE, a.llMenu.getVisibility());
        assertEquals(View.VISIBLE, row(a, 1).ivSelect.getVisibility());
        // In edit mode a row tap toggles its selection instead of opening the room.
        click(row(a, 1).itemView);
        // The delete label carries the selected count in brackets and drops the count at zero.
        assertEquals("全选|删除(1)", labels(a));
        assertNull(shadowOf(a).getNextStartedActivity());
        click(a.tvSelectAll);
        assertEquals("取消全选|删除(3)", labels(a));
        // A second select-all tap clears every selection.
        click(a.tvSelectAll);
        assertEquals("全选|删除", labels(a));
        assertFalse(row(a, 1).ivSelect.isSelected());
        click(row(a, 0).itemView);
        click(row(a, 2).itemView);
        assertEquals("全选|删除(2)", labels(a));
        // Delete asks for confirmation first; confirming removes rows 0 and 2 (rooms 103 and 101),
        // leaving only 102 on the server, and ends edit mode.
        click(a.tvDelete);
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        click(dialog.tvConfirm);
        waitFor(() -> a.items.size() == 1);
        assertEquals(Arrays.asList(102L), server.history(USER));
        assertEquals("编辑", a.tvRight.getText().toString());
        assertEquals(View.GONE, a.llMenu.getVisibility());
        assertEquals(View.GONE, row(a, 0).ivSelect.getVisibility());
    }

    @Test
    public void refusesEditOnAnEmptyListAndDeleteWithNothingSelected() {
        BrowsingHistoryActivity empty = open();
        // An empty list shows the state layout's empty message.
        assertEquals("暂无数据", ((TextView) empty.findViewById(R.id.state_message)).getText().toString());
        // Edit is refused on an empty list with a toast, and the menu stays hidden.
        click(empty.tvRight);
        assertEquals("暂无观看记录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, empty.llMenu.getVisibility());

        BrowsingHistoryActivity a = open(101);
        click(a.tvRight);
        click(a.tvDelete);
        assertEquals("请先选择要删除的记录", ShadowToast.getTextOfLatestToast());
        // leaving edit mode drops the selection
        click(row(a, 0).itemView);
        click(a.tvRight);
        // Leaves and re-enters edit mode; the earlier row selection must not carry over.
        click(a.tvRight);
        assertEquals("全选|删除", labels(a));
        assertFalse(row(a, 0).ivSelect.isSelected());
        click(a.tvDelete);
        assertEquals("请先选择要删除的记录", ShadowToast.getTextOfLatestToast());
        // Nothing was deleted, so room 101 is still on the server.
        assertEquals(Arrays.asList(101L), server.history(USER));
        // so it does for rows off the screen
        RuntimeEnvironment.setQualifiers("+h240dp");
        BrowsingHistoryActivity full = open(102, 103, 104, 105, 106);
        click(full.tvRight);
        click(full.tvSelectAll);
        click(full.tvRight);
        // items is checked instead of row(), since rows off the screen have no holder.
        for (Object item : full.items) {
            assertFalse(((BrowsingHistoryBean) item).isSelected());
        }
    }
}
