/*
 * Tests what happens when a push notification is tapped, through two routes: the push SDK's own
 * click handler inside the app, and PushActivity receiving the message JSON as its body extra.
 * LIVE names a live room and MAIN the main screen. Each test checks which activities are started,
 * in what order, and which room id they carry.
 */
package com.branezo.liveapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.branezo.liveapp.ui.MainActivity;
import com.branezo.liveapp.ui.PushActivity;
import com.branezo.liveapp.ui.live.LiveRoomActivity;
import com.branezo.liveapp.ui.mine.subactivity.SettingsActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PushClickTest extends ServerTestCase {

    /**
     * roomId is sent as a string, while the tests expect it back as the long extra extra_room_id
     * with the value 102.
     */
    private static final String LIVE = "{\"body\":{\"after_open\":\"go_custom\"},\"extra\":{\"notification_type\":\"live\",\"roomId\":\"102\"}}";
    private static final String MAIN = "{\"body\":{\"after_open\":\"go_custom\"},\"extra\":{\"notification_type\":\"main\"}}";

    private static void click(String json) throws Exception {
        MyApplication app = MyApplication.instance;
        // Builds a UMessage from the JSON and hands it to the SDK's registered click handler, as a
        // tap on the notification would.
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, new UMessage(new JSONObject(json)));
    }

    @Test
    public void notificationClickOpensTheRoomOrBringsMainForward() throws Exception {
        click(LIVE);
        Intent room = shadowOf(MyApplication.instance).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(102, room.getLongExtra("extra_room_id", 0));

        // Also checks that the app has stored the SDK's registration id as its pushToken.
        assertEquals(PushAgent.getInstance(MyApplication.instance).getRegistrationId(), MyApplication.instance.pushToken);

        // With SettingsActivity in front, the MAIN tap must start MainActivity from that activity
        // and start nothing else, hence the null check for a second start.
        SettingsActivity top = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(MAIN);
        assertEquals(MainActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(top).getNextStartedActivity());
    }

    @Test
    public void vendorChannelClickOpensMainThenTheRoom() {
        PushActivity activity = Robolectric.buildActivity(PushActivity.class,
                new Intent(MyApplication.instance, PushActivity.class).putExtra("body", LIVE)).setup().get();
        Intent room = shadowOf(activity).getNextStartedActivity(); // the last started comes first
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(102, room.getLongExtra("extra_room_id", 0));
        // PushActivity starts MainActivity first and the room second, then finishes itself.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        PushActivity main = Robolectric.buildActivity(PushActivity.class,
                new Intent(MyApplication.instance, PushActivity.class).putExtra("body", MAIN)).setup().get();
        // MAIN starts only MainActivity, with no second start after it.
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
