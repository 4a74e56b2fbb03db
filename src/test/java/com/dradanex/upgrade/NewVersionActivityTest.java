/*
 * Checks the update dialog activity. Pressing update enqueues a download of the package URL and
 * stores its id. Reopening the dialog through UpdateManager while that download runs shows its
 * progress, with the button disabled. An UpdateResult must survive a Parcel round trip, and an
 * activity started with no update data finishes at once.
 */
package com.dradanex.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.widget.Button;
import android.widget.ProgressBar;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDownloadManager;

import app.upgrade.helper.UpdateManager;
import app.upgrade.prefs.PrefsManager;

public class NewVersionActivityTest extends ServerTestCase {

    @Test
    public void downloadsThePackageAndShowsTheRunningDownloadByItsId() {
        UpdateResult result = new UpdateResult();
        result.setLatestVersion("1.2.0");
        result.setDownloadUrl(server.url() + "download/app.apk");
        shadowOf(MyApplication.instance.getPackageManager()).setCanRequestPackageInstalls(true);
        DownloadManager manager = (DownloadManager) MyApplication.instance.getSystemService(Context.DOWNLOAD_SERVICE);
        // With one download already queued, the dialog's own download does not get the shadow's
        // first id, so its id is non-zero as it would be on a device.
        manager.enqueue(new DownloadManager.Request(android.net.Uri.parse(server.url()))); // the shadow's ids start at 0, a real one's at 1
        NewVersionActivity dialog = Robolectric.buildActivity(NewVersionActivity.class,
                NewVersionActivity.createIntent(MyApplication.instance, result)).setup().get();
        dialog.findViewById(R.id.btn_update).performClick();

        // The dialog keeps its download id in the upgrade preferences; -1 comes back if nothing
        // was stored.
        long id = PrefsManager.getInstance(MyApplication.instance).getLong("version.download_id", -1);
        ShadowDownloadManager downloads = shadowOf(manager);
        // The request recorded under that id must point at the result's download URL, which ties
        // the stored id to the right download.
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
        assertEquals(result.getDownloadUrl(), request.getUri().toString());

        // a 50 MB package, 30 MB in: 60 %, which an int product of bytes and 100 would overflow
        request.setStatus(DownloadManager.STATUS_RUNNING);
        request.setTotalSize(50_000_000);
        request.setBytesSoFar(30_000_000);
        // Showing the update dialog from a main page starts NewVersionActivity again. That intent
        // is built into a second dialog, which finds the running download by its stored id.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new UpdateManager(main).showUpdateDialog(result);
        Intent resumed = shadowOf(main).getNextStartedActivity();
        NewVersionActivity again = Robolectric.buildActivity(NewVersionActivity.class, resumed).setup().get();
        assertEquals(60, ((ProgressBar) again.findViewById(R.id.progress_bar)).getProgress());
        Button button = again.findViewById(R.id.btn_update);
        // While the download runs, the button is disabled and reads as updating, so it cannot be
        // pressed a second time.
        assertFalse(button.isEnabled());
        assertEquals(again.getString(R.string.new_version_updating), button.getText().toString());

        // the whole result crosses a Parcel, as an intent's extra does between processes
        result.channelId = 3;
        result.id = 7;
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        UpdateResult copy = UpdateResult.CREATOR.createFromParcel(parcel);
        // Both values must come back from the Parcel, so writeToParcel and CREATOR must keep these
        // fields in the same order.
        assertEquals(3, copy.channelId);
        assertEquals(7, copy.id);
    }

    @Test
    public void withoutUpdateDataItFinishes() {
        NewVersionActivity dialog = Robolectric.buildActivity(NewVersionActivity.class,
                new Intent(MyApplication.instance, NewVersionActivity.class)).setup().get();
        // An intent without an update result makes the activity finish during setup instead of
        // showing an empty dialog.
        assertTrue(dialog.isFinishing());
    }
}
