/*
 * Checks the update prompt that MainActivity raises from the version the test server publishes. A
 * newer release opens NewVersionActivity once on start and once more after a pause and resume. An
 * equal version opens nothing, and the manual check from the settings page answers with a toast
 * instead. dialogsShown is the shared probe: it runs the main looper and collects the version
 * extra of each NewVersionActivity start queued on the activity.
 */
package com.branezo.liveapp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.ServerTestCase;
import com.dradanex.upgrade.NewVersionActivity;
import com.dradanex.upgrade.UpdateResult;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class UpdateCheckTest extends ServerTestCase {

    /**
     * Idles 20 steps of 100 ms, 2 s of looper time, so delayed posts run, then drains the
     * activity's queue of started intents; because the queue is drained, each call sees only the
     * starts made since the previous call.
     */
    private static List<UpdateResult> dialogsShown(MainActivity activity) {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        List<UpdateResult> shown = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (NewVersionActivity.class.getName().equals(intent.getComponent().getClassName())) {
                shown.add(intent.getParcelableExtra("intent.extra.app_version"));
            }
        }
        return shown;
    }

    @Test
    public void newerVersionAsksOnceAndAForcedOneAgainOnResume() {
        server.publishUpdate("1.2.0", 1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The prompt is counted only after updateManager.checking turns false, so a start that
        // comes with the reply is already queued.
        waitFor(() -> !controller.get().updateManager.checking);
        List<UpdateResult> shown = dialogsShown(controller.get());
        assertEquals(1, shown.size());
        assertEquals("1.2.0", shown.get(0).getLatestVersion());
        assertEquals(server.url() + "download/app.apk", shown.get(0).getDownloadUrl());

        // The resume must queue exactly one new prompt, not zero and not a duplicate; the first
        // call above already drained the earlier one.
        controller.pause().resume();
        assertEquals(1, dialogsShown(controller.get()).size());
    }

    @Test
    public void sameVersionAsksNothingAndTheManualCheckSaysNewest() {
        // Page index 4 opens the tab that holds the version settings item clicked below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(MyApplication.instance, MainActivity.class).putExtra("extra_page_index", 4)).setup().get();
        waitFor(() -> !activity.updateManager.checking);
        assertEquals(0, dialogsShown(activity).size());

        activity.findViewById(R.id.settingItem_version).performClick();
        // The manual check answers with a toast rather than a screen, so the test waits for the
        // toast text and then confirms that no prompt was queued.
        waitFor(() -> activity.getString(R.string.use_newest_version).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, dialogsShown(activity).size());
    }
}
