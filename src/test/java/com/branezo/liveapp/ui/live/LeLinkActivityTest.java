/*
 * Checks the casting device picker. The live room's cast button starts LeLinkActivity with the
 * stream URL. Tapping a listed device plays that URL on it through LelinkSourceSDK and closes the
 * picker. A device that fails to connect leaves the picker open with its list, and a start with no
 * URL closes the picker at once.
 */
package com.branezo.liveapp.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ServerTestCase;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LeLinkActivityTest extends ServerTestCase {

    static void tap(LeLinkActivity picker, LelinkServiceInfo device) {
        // Lets the list lay out its rows before the device's row is found by its index in
        // serviceInfos.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        picker.mRecyclerView.findViewHolderForAdapterPosition(picker.serviceInfos.indexOf(device)).itemView.performClick();
    }

    @Test
    public void castButtonOpensThePickerThatPlaysTheStreamOnTheChosenDevice() {
        LiveRoomActivity room = LiveRoomActivityTest.open(101).get();
        room.mController.findViewById(R.id.tv_player_cast).performClick();
        Intent pick = shadowOf(room).getNextStartedActivity();
        LelinkServiceInfo tv = new LelinkServiceInfo("客厅电视", "127.0.0.1");
        // The device is added to the SDK before the picker is built, so that it appears in the
        // picker's list to be tapped.
        LelinkSourceSDK.addDevice(tv);
        LeLinkActivity picker = Robolectric.buildActivity(LeLinkActivity.class, pick).setup().get();
        tap(picker, tv);
        LelinkPlayerInfo playing = LelinkSourceSDK.getInstance().getPlayingInfo();
        assertEquals(server.url() + "stream/101.wav", playing.getUrl());
        assertSame(tv, playing.getLelinkServiceInfo());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void failedConnectShowsTheListAgain_noUrlCloses() {
        assertTrue(Robolectric.buildActivity(LeLinkActivity.class).setup().get().isFinishing());

        LeLinkActivity picker = Robolectric.buildActivity(LeLinkActivity.class,
                new Intent().putExtra("extra_url", server.url() + "stream/102.wav")).setup().get();
        // a receiver that left the network after it was listed
        LelinkServiceInfo gone = new LelinkServiceInfo("卧室电视", "127.0.0.1");
        // The device goes straight into the picker's list rather than into the SDK, so connecting
        // to it fails; the picker must then show no state overlay and stay open.
        picker.serviceInfos.add(gone);
        picker.adapter.notifyDataSetChanged();
        tap(picker, gone);
        assertNull(picker.root.findViewById(R.id.state_overlay));
        assertFalse(picker.isFinishing());
    }
}
