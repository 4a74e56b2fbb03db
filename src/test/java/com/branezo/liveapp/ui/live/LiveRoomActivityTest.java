/*
 * Tests the live room screen against the test server and Robolectric's media player. open starts
 * the room through LiveRoomActivity.start, installs a media-info provider that records each data
 * source in played, and waits until the room has its data or has finished. The cases cover
 * playback and tabs, switching rooms on a new intent, invalid and off-air rooms, following behind
 * the login gate, browsing history and the watch reward paid into the server's coin balance, the
 * guest login pop, and handing the playing stream to the app-wide floating player on back.
 */
package com.branezo.liveapp.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.ui.mine.subactivity.LoginActivity;
import com.branezo.liveapp.ui.mine.subactivity.RegisterActivity;
import com.branezo.liveapp.ui.mine.subactivity.SettingsActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.common.core.util.KeyValueStore;
import app.common.core.widget.dialog.ConfirmDialog;
import app.live.core.ui.pip.PipManager;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

public class LiveRoomActivityTest extends ServerTestCase {

    static final String USER = "13800000001";
    /** The streams the player opened, in order. */
    public static final List<DataSource> played = new ArrayList<>();

    /** Starts the room the way the app's callers do and waits for its data (or its close). */
    public static ActivityController<LiveRoomActivity> open(long roomId) {
        Application app = RuntimeEnvironment.getApplication();
        // start is given the Application, so the intent it sends is read from the application's
        // shadow rather than from an activity's.
        LiveRoomActivity.start(app, roomId);
        return open(shadowOf(app).getNextStartedActivity());
    }

    public static ActivityController<LiveRoomActivity> open(Intent intent) {
        // Robolectric's MediaPlayer plays a data source it is given media info for.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            // Records each data source the player opens and reports it as 600000 ms, ten minutes,
            // of media.
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(600000, 0);
        });
        ActivityController<LiveRoomActivity> room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup();
        // A room that closes itself never gets room data, so waiting on the LiveData alone would
        // never end for the invalid-room cases.
        waitFor(() -> room.get().isFinishing() || room.get().mViewModel.roomBeanLiveData.getValue() != null);
        return room;
    }

    static void waitPlaying(LiveRoomActivity room) {
        waitFor(() -> room.mVideoView.getCurrentPlayState() == VideoView.STATE_PLAYING);
    }

    /** The latest toast (toasts are posted to the main looper). */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static DataSource stream(long roomId) {
        // Builds the same URL form the server uses for each room's stream, so entries in played
        // compare equal to it.
        return DataSource.toDataSource(server.url() + "stream/" + roomId + ".wav");
    }

    @Test
    public void startOpensTheRoomPlaysItsStreamWithFourTabs() {
        // played is static and shared by every test, so it is cleared before the streams are
        // counted.
        played.clear();
        LiveRoomActivity room = open(101).get();
        waitPlaying(room);
        // Exactly one stream, room 101's: a second prepare or a different URL would break the
        // singleton list.
        assertEquals(Collections.singletonList(stream(101)), played);
        assertSame(room.mVideoFrameLayout, room.mVideoView.getParent());
        assertEquals("英超 曼城vs阿森纳", ((TextView) room.mController.findViewById(R.id.tv_player_title)).getText().toString());
        assertEquals(room.getString(R.string.not_followed), room.tvFollowState.getText().toString());
        assertEquals(4, room.mPagerAdapter.getCount());
        ArrayList<View> tab = new ArrayList<>();
        // The tab is found by its text; tapping 任务 moves the pager to index 3, the last of the
        // four pages.
        room.magicIndicator.findViewsWithText(tab, "任务", View.FIND_VIEWS_WITH_TEXT);
        tab.get(0).performClick();
        assertEquals(3, room.mViewPager.getCurrentItem());
        // a start from inside the room opens the next one
        LiveRoomActivity.start(room, 102);
        assertEquals(102, shadowOf(room).getNextStartedActivity().getLongExtra("extra_room_id", 0));
    }

    @Test
    public void aNewIntentMovesTheRoomToAnotherOnTheSharedPlayer() throws Exception {
        ActivityController<LiveRoomActivity> room = open(101);
        Field listeners = BaseVideoView.class.getDeclaredField("mOnStateChangeListeners");
        listeners.setAccessible(true);
        // The listener list is private to BaseVideoView and is read by reflection; its size must
        // be the same after the switch, so the old room's listener comes off as the new one goes
        // on.
        int count = ((List<?>) listeners.get(room.get().mVideoView)).size();
        LiveRoomActivity.start(room.get(), 102);
        room.newIntent(shadowOf(room.get()).getNextStartedActivity());
        // the old room's listener is taken off the shared player
        assertEquals(count, ((List<?>) listeners.get(room.get().mVideoView)).size());
        waitFor(() -> room.get().mRoomBean != null && room.get().mRoomBean.getId() == 102);
    }

    @Test
    public void missingOrUnknownRoomToastsAndCloses_offAirRoomShowsItsState() {
        // Only create() runs: with no room id the activity finishes during creation and posts the
        // invalid-room toast.
        LiveRoomActivity noId = Robolectric.buildActivity(LiveRoomActivity.class, new Intent()).create().get();
        assertTrue(noId.isFinishing());
        assertEquals(noId.getString(R.string.toast_invalid_room), toast());

        ShadowToast.reset();
        // Room 999 does not exist, so the room closes and toasts the server's own message.
        assertTrue(open(999).get().isFinishing());
        assertEquals("直播间不存在", toast());

        // an off-air room plays nothing
        played.clear();
        // Room 103 is off the air: the room stays open, shows the offline state and never opens a
        // stream.
        LiveRoomActivity offAir = open(103).get();
        assertFalse(offAir.isFinishing());
        assertEquals(103, offAir.mRoomBean.getId());
        assertEquals(offAir.getString(R.string.player_offline), ((TextView) offAir.mController.findViewById(R.id.tv_player_state)).getText().toString());
        assertTrue(played.isEmpty());
    }

    @Test
    public void followAndUnfollowTheAnchorAfterTheLoginGate() {
        LiveRoomActivity guest = open(101).get();
        // A guest's follow tap toasts and starts LoginActivity instead of calling the server.
        guest.tvFollowState.performClick();
        assertEquals(guest.getString(R.string.toast_login_first), toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        login(USER);
        LiveRoomActivity room = open(101).get();
        room.tvFollowState.performClick();
        waitFor(() -> room.tvFollowState.isSelected());
        assertEquals(room.getString(R.string.followed), room.tvFollowState.getText().toString());
        assertEquals(Collections.singleton(1), server.follows(USER));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Runs the posts left from the follow before tapping again, so the unfollow starts from a
        // settled state.
        shadowOf(Looper.getMainLooper()).idle();
        room.tvFollowState.performClick();
        waitFor(() -> !room.tvFollowState.isSelected());
        assertEquals(room.getString(R.string.not_followed), room.tvFollowState.getText().toString());
        assertTrue(server.follows(USER).isEmpty());
    }

    @Test
    public void loggedInVisitIsAddedToTheBrowsingHistory() {
        login(USER);
        open(101);
        // The balance starts at 100 for the 105 below: 100 plus the 5 history coins.
        waitFor(() -> server.history(USER).equals(Collections.singletonList(101L)));
        // the history task pays its 5 coins once
        waitFor(() -> server.gold(USER) == 105);
    }

    @Test
    public void leavingAfterTheWatchTimeSendsTheRewardOnce() {
        login(USER);
        ActivityController<LiveRoomActivity> room = open(101);
        waitPlaying(room.get());
        // The history coins arrive first, so the later 115 can only come from the watch reward, 10
        // coins more.
        waitFor(() -> server.gold(USER) == 105);
        // the room was entered 31 s ago (the watch time is wall-clock time)
        room.get().mWatchVideoTime -= 31000;
        // Tearing the room down is what sends the reward; the server balance must then reach 115.
        room.pause().stop().destroy();
        waitFor(() -> server.gold(USER) == 115);
    }

    @Test
    public void guestGetsTheLoginPopAfterPopTime() {
        LiveRoomActivity room = open(101).get();
        waitPlaying(room);
        // 119 s of looper time shows no pop and 2 s more, 121 s in all, shows it, so the pop time
        // falls between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertNull(room.mController.findViewById(R.id.tv_tips));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView tips = room.mController.findViewById(R.id.tv_tips);
        assertEquals(room.getString(R.string.login_pop_tips), tips.getText().toString());
        // The pop's root sits two levels above the tips text; its register and login buttons each
        // start their own activity.
        View pop = (View) tips.getParent().getParent();
        pop.findViewById(R.id.tv_register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        pop.findViewById(R.id.tv_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        // The pop is made visible again first, so the check shows that the close button alone
        // hides it.
        pop.setVisibility(View.VISIBLE);
        pop.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, pop.getVisibility());
    }

    @Test
    public void backFloatsThePlayingStreamAndTheRoomTakesItBack() throws Exception {
        // a fresh app-wide player for this test's Application (the singleton outlives earlier tests)
        Field instance = PipManager.class.getDeclaredField("instance");
        // PipManager keeps a static instance; clearing it makes getInstance build a new one for
        // this test's Application.
        instance.setAccessible(true);
        instance.set(null, null);
        ShadowSettings.setCanDrawOverlays(true);
        played.clear();
        ActivityController<LiveRoomActivity> first = open(101);
        waitPlaying(first.get());
        // With overlay permission granted, back finishes the room and moves the player into the
        // float view, which is attached only after the looper idles.
        first.get().onBackPressed();
        PipManager pip = PipManager.getInstance();
        assertTrue(first.get().isFinishing());
        assertTrue(pip.isStartFloatWindow);
        assertSame(pip.floatView, pip.videoView.getParent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pip.floatView.isAttachedToWindow());
        first.pause().stop().destroy();
        // The stream keeps playing after the room is destroyed because the player now sits in the
        // float window.
        assertEquals(VideoView.STATE_PLAYING, pip.videoView.getCurrentPlayState());

        pip.floatController.performClick();
        // Tapping the float starts the room from the application; the room takes the same video
        // view back into its frame, and played still holds one stream, so nothing was opened
        // again.
        LiveRoomActivity back = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        assertFalse(pip.isStartFloatWindow);
        assertSame(back.mVideoFrameLayout, pip.videoView.getParent());
        assertEquals(VideoView.STATE_PLAYING, pip.videoView.getCurrentPlayState());
        assertEquals(1, played.size());
    }

    @Test
    public void backWithoutOverlayPermissionOrWithTheSettingOffJustCloses() {
        // Settings shows the same default as the room: on
        assertTrue(Robolectric.buildActivity(SettingsActivity.class).setup().get().settingItemFloatPlay.switchView.isChecked());

        ShadowSettings.setCanDrawOverlays(false);
        LiveRoomActivity room = open(101).get();
        waitPlaying(room);
        // Without overlay permission, back asks through a ConfirmDialog; cancelling it toasts the
        // permission message and closes the room without floating.
        room.onBackPressed();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).tvCancel.performClick();
        assertEquals(room.getString(R.string.toast_permission_overlay), toast());
        assertTrue(room.isFinishing());
        assertFalse(PipManager.getInstance().isStartFloatWindow);

        // With the float setting stored off, back closes the room directly with no dialog and no
        // float.
        KeyValueStore.sharedPreferences.putBoolean("key_float_player", false);
        LiveRoomActivity off = open(102).get();
        waitPlaying(off);
        off.onBackPressed();
        assertTrue(off.isFinishing());
        assertFalse(PipManager.getInstance().isStartFloatWindow);
    }
}
