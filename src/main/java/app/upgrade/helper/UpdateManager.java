/*
 * Checks a remote version description and, when it names a version newer than the installed one,
 * opens the update screen and saves the result. CheckTask fetches and parses the JSON on a worker
 * thread. Back on the main thread, it clears checking, compares the versions with UpdateChecker
 * and calls showUpdateDialog. The download id saved in PrefsManager lets the screen reopen with
 * the download already started for the same version. getDownloadStatus reads that download's
 * status from DownloadManager.
 */
package app.upgrade.helper;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.dradanex.upgrade.NewVersionActivity;
import com.dradanex.upgrade.UpdateResult;
import com.google.gson.Gson;

import app.upgrade.prefs.PrefsManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The update check of a screen: CheckTask reads the version description at a URL, and a newer
 * version opens the update dialog (NewVersionActivity).
 */
public class UpdateManager {

    public Activity context;
    public boolean autoCheck = true;
    public boolean checked;
    /**
     * Cleared by CheckTask when it finishes or is cancelled.
     */
    public boolean checking;
    public CheckTask checkTask;

    public UpdateManager(Activity context) {
        this.context = context;
    }

    /** DownloadManager's status of the download (2 running, 8 done), or -1 when there is none. */
    public static int getDownloadStatus(Context context, long downloadId) {
        // Negative ids, such as the -1 default that means no saved download, are not queried.
        if (downloadId < 0) {
            return -1;
        }
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // try-with-resources closes the cursor; an id with no row gives an empty cursor and the -1
        // result.
        try (Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        }
        return -1;
    }

    /** Opens the dialog; for the version already being downloaded, with its download. */
    public void showUpdateDialog(UpdateResult result) {
        PrefsManager prefs = PrefsManager.getInstance(context);
        long downloadId = prefs.getLong("version.download_id", -1L);
        Intent intent;
        // The saved download is reused only when a positive id exists and the saved version name
        // equals the new one. Otherwise the screen opens without a download.
        if (downloadId > 0 && TextUtils.equals(prefs.getSavedResult().getLatestVersion(), result.getLatestVersion())) {
            intent = NewVersionActivity.createIntentWithDownloadId(context, result, downloadId);
        } else {
            intent = NewVersionActivity.createIntent(context, result);
        }
        context.startActivity(intent);
    }

    public class CheckTask extends AsyncTask<String, Void, UpdateResult> {

        @Override
        public UpdateResult doInBackground(String... urls) {
            // Blocks the worker thread, and try-with-resources closes the response on every path.
            // Only urls[0] is used.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(urls[0]).build()).execute()) {
                // A non-successful reply gives null, and so does any exception, including
                // malformed JSON; onPostExecute treats null as no update.
                return response.isSuccessful() ? new Gson().fromJson(response.body().string(), UpdateResult.class) : null;
            } catch (Exception e) {
                Log.w("UpdateManager", "check failed: " + urls[0], e);
                return null;
            }
        }

        @Override
        public void onPostExecute(UpdateResult result) {
            // Runs on the main thread, after doInBackground has returned.
            checking = false;
            if (result != null && UpdateChecker.isNewerVersion(context, result.getLatestVersion())) {
                showUpdateDialog(result);
                // kept, so that a forced update is asked for again on resume
                PrefsManager prefs = PrefsManager.getInstance(context);
                // Stores the new result beside the current download id, so showUpdateDialog can
                // later match a download to its version.
                prefs.putUpdateResult(result, prefs.getLong("version.download_id", -1L));
            }
        }

        @Override
        public void onCancelled() {
            // A cancelled task skips onPostExecute, so the flag is cleared here as well.
            checking = false;
        }
    }
}
