/*
 * Sends gifts from the chat's gift panel in a live room, entered through ChatFragmentTest's open,
 * chat and room. With no gift picked, the send button only toasts. A gift dearer than the user's
 * gold opens a recharge prompt whose confirm switches the room pager and charges nothing. An
 * affordable gift is charged on the server and shown in the panel's coin count and in a toast. A
 * stale, too-high local balance does not let a send through, because the server refuses it.
 */
package com.branezo.liveapp.widget;

import static com.branezo.liveapp.ui.live.fragment.ChatFragmentTest.open;
import static com.branezo.liveapp.ui.live.fragment.ChatFragmentTest.poll;
import static com.branezo.liveapp.ui.live.fragment.ChatFragmentTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.ui.live.fragment.ChatFragment;
import com.branezo.liveapp.ui.live.fragment.ChatFragmentTest;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.common.core.base.net.ApiClient;
import app.common.core.util.KeyValueStore;
import app.common.core.util.ResourceUtils;
import app.common.core.widget.dialog.ConfirmDialog;

public class GiftInputLayoutTest extends ServerTestCase {

    @Test
    public void shortGoldGoesToTasksElseGiftIsPaidAndShown() {
        ApiClient client = new ApiClient();
        // The gift list is fetched from the server and stored locally before the room opens, so
        // the panel starts with it already in the store.
        KeyValueStore.put("key_local_gift", new Gson().toJson(client.service.getGiftList(client.getHeaders(), new HashMap<>()).blockingFirst().getData()));
        login("13800000002");
        open(101);
        ChatFragment chat = ChatFragmentTest.chat;
        GiftInputLayout panel = chat.giftInputLayout;
        // Entering the room records browsing history and pays a reward. Waiting for both the
        // server history and the cached gold keeps gold from being read before that payment.
        waitFor(() -> !server.history("13800000002").isEmpty() && MyApplication.instance.userInfo.getGold() > 0);
        int gold = server.gold("13800000002"); // 3, and what entering the room rewards
        chat.getView().findViewById(R.id.iv_gift).performClick();
        // idleFor advances the main looper's clock by 100 ms and runs whatever is posted in that
        // span before the panel's visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The gift pager's first child is the first page's grid. Its cell at index 2 is the rocket
        // gift used for the too-dear case.
        RecyclerView page = (RecyclerView) panel.vpGift.getChildAt(0);
        assertEquals("火箭", ((TextView) page.getChildAt(2).findViewById(R.id.tv_gift_name)).getText().toString());

        panel.tvSend.performClick();
        assertEquals(ResourceUtils.getString(R.string.options_select_gift), toast());
        // Sending the rocket with too little gold brings up a confirm dialog whose button reads as
        // the recharge text. Confirming switches the room's pager to page 3, and the server's gold
        // stays the same.
        page.getChildAt(2).performClick();
        panel.tvSend.performClick();
        ConfirmDialog prompt = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(ResourceUtils.getString(R.string.text_go_recharge), prompt.tvConfirm.getText().toString());
        prompt.tvConfirm.performClick();
        assertEquals(3, ChatFragmentTest.room.get().mViewPager.getCurrentItem());
        assertEquals(gold, server.gold("13800000002"));

        // The first gift costs 1 here, so the server balance and the cached user balance must each
        // drop by exactly one.
        page.getChildAt(0).performClick();
        panel.tvSend.performClick();
        waitFor(() -> server.gold("13800000002") == gold - 1 && MyApplication.instance.userInfo.getGold() == gold - 1);
        assertEquals(String.valueOf(gold - 1), panel.tvCoin.getText().toString());
        assertEquals(ResourceUtils.getString(R.string.toast_send_gift_success), toast());
        // Raising only the local balance lets the panel try the rocket. The server still checks
        // its own balance, refuses with the failure toast, and leaves gold at one less than
        // before.
        MyApplication.instance.userInfo.setGold(100); // a stale cache: the server still refuses
        page.getChildAt(2).performClick();
        panel.tvSend.performClick();
        waitFor(() -> ResourceUtils.getString(R.string.toast_send_gift_failed).equals(toast()));
        assertEquals(gold - 1, server.gold("13800000002"));
        // poll repeats the check until the gift animation's first label names the expected sender.
        poll(() -> ((TextView) ((ViewGroup) chat.giftAnimView.getChildAt(0)).getChildAt(0)).getText().toString().contains("篮球老李"));
    }
}
