/*
 * Checks that the push settings screen shows whether system notifications are enabled. The
 * NotificationManager shadow turns them off, and a pause-resume cycle simulates the user coming
 * back to the screen.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PushSettingsActivityTest extends ServerTestCase {

    @Test
    public void showsWhetherNotificationsAreOnAfterEachReturn() {
        ActivityController<PushSettingsActivity> controller = Robolectric.buildActivity(PushSettingsActivity.class).setup();
        assertEquals("推送设置", controller.get().tvTitle.getText().toString());
        assertEquals("已开启", controller.get().settingItem.getContent());
        shadowOf((NotificationManager) MyApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // The new state is expected to appear only after the activity passes through pause and
        // resume.
        controller.pause().resume();
        assertEquals("已关闭", controller.get().settingItem.getContent());
    }
}
