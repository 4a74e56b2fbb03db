/*
 * Exercises the live room's chat tab. open builds LiveRoomActivity for a room id and waits for
 * chat history and the room bean. poll advances the main looper 2 s at a time so the fragment's
 * polling runs. as calls the chat endpoints with another user's token through a fresh ApiClient.
 * The static room and chat fields are reassigned by each open and read by the helpers, so open
 * must come first. Tests drive server.roomEvent for system messages, mutes, stream state and
 * kicks, and cover sending, the emotion keyboard, scrolling, the welcome filter, the notice bar
 * and the guest path.
 */
package com.branezo.liveapp.ui.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.ui.live.LiveRoomActivity;
import com.branezo.liveapp.ui.live.viewbinder.WelComeViewBinder;
import com.branezo.liveapp.ui.mine.subactivity.LoginActivity;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.common.core.base.net.ApiClient;
import app.common.core.util.KeyValueStore;
import app.common.core.util.ResourceUtils;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class ChatFragmentTest extends ServerTestCase {
    /**
     * Kept as the controller, not the activity, so tests can call pause and resume on it.
     */
    public static ActivityController<LiveRoomActivity> room;
    /**
     * Always the pager's first fragment of the room built by the latest open.
     */
    public static ChatFragment chat;

    /** Opens the room as the app does and waits for the chat's history. */
    public static void open(long roomId) {
        // Reports a duration of 100000 ms for every media source, so the shadow player can prepare
        // the room's stream.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
        room = Robolectric.buildActivity(LiveRoomActivity.class, new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
                .putExtra("extra_room_id", roomId)).setup();
        chat = (ChatFragment) room.get().mPagerAdapter.fragments.get(0);
        // More than one item is required because item 0 is the local welcome line, so a second
        // item means history arrived.
        waitFor(() -> chat.items.size() > 1 && room.get().mRoomBean != null);
    }

    /** Lets the chat poll (every 2 s) until the condition holds. */
    public static void poll(BooleanSupplier until) {
        waitFor(() -> {
            // Each step advances fake time by one 2 s poll interval before checking, so one more
            // poll can be handled between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return until.getAsBoolean();
        });
    }

    static void poll(String row) {
        // Searches the serialized list, so a match may be in any field of any row type.
        poll(() -> chatText().contains(row));
    }

    public static String toast() {
        // Idles the looper first so a toast posted by pending work is shown before the latest one
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    public static String chatText() {
        // Gson serializes every item whatever its class, so tests can look for text without
        // knowing the row models.
        return new Gson().toJson(chat.items);
    }

    static void send(String text) {
        chat.editChat.setText(text);
        // Fires the send editor action as the keyboard's send key would, so the fragment's own
        // checks (login, empty, throttle) run.
        chat.editChat.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    static String token(String mobile) {
        // login changes the stored token, so tests collect other users' tokens first and log in as
        // the viewing user last.
        login(mobile);
        return KeyValueStore.get("key_token");
    }

    /** Another viewer's call to the chat endpoints. */
    static Object as(String token, String path, Map<String, Object> body) {
        ApiClient c = new ApiClient();
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", token);
        return (path.equals("enter") ? c.service.enterRoom(headers, body)
                : c.service.sendMessage(headers, c.toRequestBody(new JSONObject(body)), new HashMap<>())).blockingFirst().getData();
    }

    /**
     * Pairs alternate key and value, e.g. body("roomId", 101, "content", "加油") gives {roomId=101,
     * content=加油}. With an odd count the last key has no value and indexing throws.
     */
    static Map<String, Object> body(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    @Test
    public void enteringShowsWelcomeHistoryThenPolledMessagesAndDanmaku() {
        String noName = token("13800000004");
        String other = token("13800000002");
        // Logged in last so the chat runs as this user while the two tokens above stay usable
        // through as.
        login("13800000001");
        open(101);
        // Position 0 holds the welcome string resource itself, not a server row.
        assertEquals(ResourceUtils.getString(R.string.welcome_live_room), chat.items.get(0));
        String text = chatText();
        assertTrue(text, text.contains("直播间公告") && text.contains("曼城今天状态不错") && text.contains("img/chat/1.png")
                && text.contains("欢迎球迷小王进入直播间"));

        // Another viewer's enter and send reach this chat only by polling, so the poll below waits
        // for the later system event.
        as(other, "enter", body("roomId", 101));
        as(other, "send", body("roomId", 101, "content", "加油"));
        server.roomEvent(101, "system", "比赛即将开始");
        poll("比赛即将开始");
        assertTrue(chatText().contains("欢迎篮球老李进入直播间") && chatText().contains("加油"));
        List<BaseDanmaku> danmakus = room.get().mDanmakuControl.getDanmakus();
        assertEquals("加油", danmakus.get(danmakus.size() - 1).text.toString());
        // Other viewers' danmaku have border colour 0, in contrast to the green border of one's
        // own message checked in the send test.
        assertEquals(0, danmakus.get(danmakus.size() - 1).borderColor);

        as(noName, "enter", body("roomId", 101));
        // The last row must be bound by the welcome binder before its text can be read from the
        // holder.
        poll(() -> chat.mRecyclerView.findViewHolderForAdapterPosition(chat.items.size() - 1) instanceof WelComeViewBinder.Holder);
        assertEquals("欢迎进入直播间", ((WelComeViewBinder.Holder) chat.mRecyclerView.findViewHolderForAdapterPosition(chat.items.size() - 1)).tvWelcome.getText().toString());
    }

    @Test
    public void staffEventsMuteFreeEndStreamAndKick() {
        login("13800000001");
        open(101);
        // A null target mutes the whole room: the input then shows the room-muted text and cannot
        // take focus.
        server.roomEvent(101, "roomShutUp", null);
        poll(() -> chat.roomShutUp);
        assertEquals(ResourceUtils.getString(R.string.room_shut_up), chat.editChat.getText().toString());
        assertFalse(chat.editChat.isFocusable());
        server.roomEvent(101, "roomFree", null);
        poll(() -> !chat.roomShutUp);
        assertTrue(chat.editChat.isFocusable());

        send("我先说一句");
        poll("我先说一句");
        // Muting this user also takes the user's own earlier message out of the list.
        server.roomEvent(101, "userShutUp", "13800000001");
        poll(() -> chat.userShutUp);
        assertFalse(chatText().contains("我先说一句"));
        assertEquals(ResourceUtils.getString(R.string.user_shut_up), chat.editChat.getText().toString());
        server.roomEvent(101, "userFree", "13800000001");
        poll(() -> !chat.userShutUp);
        assertTrue(chat.editChat.isFocusable());
        // another viewer's mute takes that viewer's messages out, and leaves this input open
        String other = token("13800000002");
        // token() logged in as the other user, so this restores the viewer before the other's
        // message is sent.
        login("13800000001");
        as(other, "send", body("roomId", 101, "content", "他先说一句"));
        poll("他先说一句");
        server.roomEvent(101, "userShutUp", "13800000002");
        poll(() -> !chatText().contains("他先说一句"));
        assertFalse(chat.userShutUp);
        assertTrue(chat.editChat.isFocusable());

        server.roomEvent(101, "streamInfo", null);
        // The streamInfo event sets the room's current state to 1, and the player's state label is
        // then shown.
        poll(() -> room.get().mRoomBean.getCurrentState() == 1);
        assertEquals(1, room.get().mRoomBean.getCurrentState());
        assertEquals(View.VISIBLE, room.get().mController.findViewById(R.id.tv_player_state).getVisibility());

        server.roomEvent(101, "kicked", "13800000001");
        // A kick for this user logs the app out, shows the logged-in-elsewhere toast and locks the
        // input.
        poll(() -> !MyApplication.instance.isLoggedIn());
        assertEquals(ResourceUtils.getString(R.string.login_elsewhere), toast());
        assertFalse(MyApplication.instance.isLoggedIn());
        assertFalse(chat.editChat.isFocusable());
    }

    @Test
    public void sendFromChatAndPlayerInputReachesEveryViewer() {
        String other = token("13800000002");
        login("13800000001");
        open(101);
        send("你好");
        // server.messages records each sent text with a "text:" prefix.
        waitFor(() -> server.messages(101).contains("text:你好"));
        // A successful send clears the input.
        assertEquals("", chat.editChat.getText().toString());
        send("");
        assertEquals(ResourceUtils.getString(R.string.toast_content_empty), toast());
        send("再说一句");
        // This second send comes right after the first, inside the throttle window, so it is
        // refused as too fast.
        assertEquals(ResourceUtils.getString(R.string.toast_content_too_fast), toast());

        poll("你好");
        List<BaseDanmaku> danmakus = room.get().mDanmakuControl.getDanmakus();
        // One's own message is drawn with a green danmaku border.
        assertEquals(android.graphics.Color.GREEN, danmakus.get(danmakus.size() - 1).borderColor);
        assertTrue(new Gson().toJson(as(other, "enter", body("roomId", 101))).contains("你好"));

        // Zeroing lastSendTime clears the throttle, so the send from the player input is not
        // refused.
        chat.lastSendTime = 0;
        // The player controller's input opens a dialog whose send button goes through the chat's
        // send path.
        room.get().mController.findViewById(R.id.tv_player_input).performClick();
        android.app.Dialog input = room.get().mController.inputDialog;
        ((TextView) input.findViewById(R.id.et_player_input)).setText("球场见");
        input.findViewById(R.id.tv_player_send).performClick();
        waitFor(() -> server.messages(101).contains("text:球场见"));
    }

    @Test
    public void refusedSendsShowTheServersReason() {
        login("13800000001");
        open(101);
        // The check below takes the first item added after each send, so the task the request
        // manager is running is cancelled first.
        chat.roomViewModel.getRequestManager().currentTask.cancel(true);
        // Each case holds the event applied to this user (empty for none), the text to send, and
        // the name of the expected string resource; 51 characters of "c" is the too-long case.
        String[][] cases = {{"userShutUp", "a", "chat_send_error_shut_up"}, {"roomShutUp", "b", "chat_send_error_room_shut_up"},
                {"", "c".repeat(51), "chat_send_error_long"}, {"kicked", "d", "chat_send_error_login"}};
        for (String[] c : cases) {
            // Both mutes are lifted at the start of every case, so one case's state does not carry
            // into the next.
            server.roomEvent(101, "userFree", "13800000001");
            server.roomEvent(101, "roomFree", null);
            if (!c[0].isEmpty()) server.roomEvent(101, c[0], "13800000001");
            int size = chat.items.size();
            chat.lastSendTime = 0; // the 3 s throttle has its own test
            send(c[1]);
            // The resource id is resolved from its name at run time, which lets the cases table
            // hold plain names.
            String reason = ResourceUtils.getString(RuntimeEnvironment.getApplication().getResources().getIdentifier(c[2], "string", "com.branezo.liveapp"));
            waitFor(() -> chat.items.size() > size);
            assertEquals(reason, chat.items.get(size));
        }
    }

    @Test
    public void emotionKeyboardInsertsDeletesAndSends() {
        login("13800000001");
        open(101);
        chat.ivEmotion.performClick();
        assertEquals(View.VISIBLE, chat.emotionLayout.getVisibility());
        GridView grid = (GridView) chat.emotionLayout.getChildAt(0);
        // Grid positions 0 and 2 insert their emoji at the cursor.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        assertEquals("😀😂", chat.editChat.getText().toString());
        // The last cell deletes one emoji: "😀😂" becomes "😀", so the whole surrogate pair goes, not
        // half of it.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        assertEquals("😀", chat.editChat.getText().toString());
        // The emotion layout's second child is its send control.
        chat.emotionLayout.getChildAt(1).performClick();
        waitFor(() -> server.messages(101).contains("text:😀"));
    }

    @Test
    public void scrollToBottomShieldAndNoticeClose() {
        String other = token("13800000002");
        login("13800000001");
        open(101);
        // Twenty messages make the list taller than the screen, so scrolling up 300 px leaves the
        // bottom.
        for (int i = 0; i < 20; i++) server.roomEvent(101, "system", "消息" + i);
        poll("消息19");
        chat.mRecyclerView.scrollBy(0, -300);
        server.roomEvent(101, "system", "新消息");
        poll("新消息");
        // A new message that arrives while the list is away from the bottom shows the button
        // instead of scrolling.
        assertEquals(View.VISIBLE, chat.btnScrollToBottom.getVisibility());
        chat.btnScrollToBottom.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, chat.btnScrollToBottom.getVisibility());
        assertEquals(chat.items.size() - 1, ((LinearLayoutManager) chat.mRecyclerView.getLayoutManager()).findLastVisibleItemPosition());

        chat.ivShield.performClick();
        assertTrue(chat.ivShield.isSelected());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((CheckBox) ((ViewGroup) popup.getContentView()).getChildAt(1)).performClick();
        assertFalse(chatText().contains("欢迎球迷小王"));
        popup.dismiss();
        // Dismissing the popup deselects the shield icon.
        assertFalse(chat.ivShield.isSelected());
        as(other, "enter", body("roomId", 101));
        // The system message is a marker: once it is polled, the other viewer's enter has been
        // handled too, and its welcome must be filtered.
        server.roomEvent(101, "system", "已过滤欢迎");
        poll("已过滤欢迎");
        assertFalse(chatText().contains("欢迎篮球老李"));

        assertEquals(View.VISIBLE, chat.llNotice.getVisibility());
        assertEquals("欢迎来到直播间，请文明观赛", ((TextView) chat.tvNotice.getCurrentView()).getText().toString());
        chat.getView().findViewById(R.id.iv_close_notice).performClick();
        // Pausing and resuming checks that a closed notice stays closed when the fragment comes
        // back.
        room.pause().resume();
        assertEquals(View.GONE, chat.llNotice.getVisibility());
    }

    @Test
    public void guestIsSentToLoginAndChatReloadsAfterLogin() {
        open(101);
        assertFalse(chat.editChat.isFocusable());
        // A guest's send shows the login toast and starts LoginActivity instead of sending.
        send("你好");
        assertEquals(ResourceUtils.getString(R.string.toast_login_first), toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(room.get()).getNextStartedActivity().getComponent().getClassName());
        // A guest's history has no welcome row for that user.
        assertFalse(chatText().contains("欢迎球迷小王"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        login("13800000001");
        // Resuming after login makes the chat reload, which brings back the user's welcome row and
        // unlocks the input.
        room.pause().resume();
        waitFor(() -> chatText().contains("欢迎球迷小王进入直播间") && chat.editChat.isFocusable());
    }
}
