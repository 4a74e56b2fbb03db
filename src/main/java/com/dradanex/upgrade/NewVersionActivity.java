/*
 * Dialog-style screen that shows an available update, then downloads and installs the APK through
 * the system DownloadManager. It receives an UpdateResult, and optionally the id of a download
 * already started, from the intents built by the two static factories. Tapping update first
 * ensures install permission on Android O and later. installOrDownload then either opens the
 * installer for a finished download or enqueues a new one and records its id in PrefsManager. A
 * DownloadObserver re-queries that id on every change to drive the progress bar and button, and
 * onDestroy unregisters it.
 */
package com.dradanex.upgrade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import app.upgrade.prefs.PrefsManager;

import java.io.File;

public class NewVersionActivity extends Activity implements View.OnClickListener {
    /**
     * Code for the runtime permission request; 2222 marks the return from the unknown-sources
     * settings screen in onActivityResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1111;
    private static final int PERMISSION_REQUEST_RESULT_CODE = 2222;

    public Button updateButton;
    public ProgressBar progressBar;

    /**
     * Non-null once onCreate gets past its early finish; onBackPressed and installOrDownload read
     * it.
     */
    public UpdateResult updateResult;

    /**
     * Null until a download is being watched; only one observer is kept registered at a time.
     */
    public DownloadObserver downloadObserver;
    /**
     * -1 means no known download. Only values above 0 are treated as a real DownloadManager id
     * when the screen is restored.
     */
    public long downloadId = -1;

    public static Intent createIntent(Context context, UpdateResult updateResult) {
        Intent intent = new Intent(context, NewVersionActivity.class);
        intent.putExtra("intent.extra.app_version", updateResult);
        return intent;
    }

    /**
     * Used when a download is already in progress, so the screen can resume showing its progress
     * instead of starting over.
     */
    public static Intent createIntentWithDownloadId(Context context, UpdateResult updateResult,
                                                    long downloadId) {
        Intent intent = new Intent(context, NewVersionActivity.class);
        intent.putExtra("intent.extra.app_version", updateResult);
        intent.putExtra("intent.extra.apk_download_id", downloadId);
        return intent;
    }

    /**
     * Back from the unknown-sources settings: on O and later the permission is checked again, then
     * the flow either proceeds or shows a toast. Below O nothing happens here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERMISSION_REQUEST_RESULT_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getPackageManager().canRequestPackageInstalls()) {
                installOrDownload();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
                Toast.makeText(getApplication(), R.string.no_permission_install, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A forced update (force_update == 1) swallows the back press, so the screen cannot be
        // dismissed that way.
        if (updateResult.getForceUpdate() != 1) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_update) {
            // On O and later without install permission, the request's answer arrives in
            // onRequestPermissionsResult, which continues the flow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.REQUEST_INSTALL_PACKAGES},
                        PERMISSION_REQUEST_CODE);
            } else {
                installOrDownload();
            }
        } else if (view.getId() == R.id.iv_close) {
            finish();
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // Without an UpdateResult the screen closes at once; the return keeps the rest of onCreate
        // from using the null value.
        updateResult = intent.getParcelableExtra("intent.extra.app_version");
        if (updateResult == null) {
            finish();
            return;
        }

        if (intent.hasExtra("intent.extra.apk_download_id")) {
            // A missing extra keeps the default of -1, so the restore block below is skipped.
            downloadId = intent.getLongExtra("intent.extra.apk_download_id", -1);
        }

        setContentView(R.layout.activity_update_new_version);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Dialog width is 70% of the screen; for example, 1080 px gives 756 px.
        int width = (int) (displayMetrics.widthPixels * 0.70f);
        RelativeLayout rootView = findViewById(R.id.rl_root);
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        params.width = width;

        final ImageView headerView = findViewById(R.id.iv_header);
        params = headerView.getLayoutParams();
        // The header height keeps a 249:120 ratio to the width; for example, 756 * 120 / 249 = 364
        // px.
        params.height = (int) (width * 120f / 249f);

        TextView versionView = findViewById(R.id.tv_new_version_version);
        TextView descView = findViewById(R.id.tv_new_version_desc);
        ImageView closeView = findViewById(R.id.iv_close);
        updateButton = findViewById(R.id.btn_update);
        progressBar = findViewById(R.id.progress_bar);

        versionView.setText(updateResult.getLatestVersion());
        descView.setText(updateResult.getDesc());

        updateButton.setOnClickListener(this);
        closeView.setOnClickListener(this);

        // With an invalid download URL the update button is hidden, so no download can be started
        // from here.
        if (!URLUtil.isValidUrl(updateResult.getDownloadUrl())) {
            updateButton.setVisibility(View.GONE);
        }

        // Touching outside the window does not close it, so leaving goes through the close button
        // or back.
        setFinishOnTouchOutside(false);

        if (updateResult.getForceUpdate() == 1) {
            closeView.setVisibility(View.GONE);
        } else {
            closeView.setVisibility(View.VISIBLE);
        }

        // 是否已经在下载中了
        if (downloadId > 0) {
            // Restores the state of an earlier download: progress comes from the bytes columns,
            // for example 5 MB of 20 MB shows 25.
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            Cursor cursor = downloadManager.query(query);
            try {
                if (cursor.moveToFirst()) {
                    long downloadedBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    long totalBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    progressBar.setProgress((int) (100f * downloadedBytes / totalBytes));

                    int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // Only a running download disables the button and starts observing. A finished
                    // download leaves the button enabled, so tapping goes straight to install.
                    if (downloadStatus == DownloadManager.STATUS_RUNNING) {
                        updateButton.setEnabled(false);
                        updateButton.setText(R.string.new_version_updating);

                        // Observes all of this app's downloads, including descendants; the
                        // observer narrows results down to downloadId itself.
                        Uri uri = Uri.parse("content://downloads/my_downloads");
                        downloadObserver = new DownloadObserver(new Handler());
                        getContentResolver().registerContentObserver(uri, true, downloadObserver);
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops change callbacks from reaching this activity after it is destroyed.
        if (downloadObserver != null) {
            getContentResolver().unregisterContentObserver(downloadObserver);
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted: continue. Any other outcome, including other request codes, opens the
        // unknown-sources settings screen, whose result comes back with code 2222.
        if (requestCode == PERMISSION_REQUEST_CODE
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            installOrDownload();
        }else {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            startActivityForResult(intent, PERMISSION_REQUEST_RESULT_CODE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Looks up downloadId in DownloadManager. Only a successful row whose local file still exists
     * counts as downloaded; then the installer is opened. Any other case (no row, running, failed,
     * or file gone) starts a fresh download.
     */
    public final void installOrDownload() {
        File file = null;
        Context context = getApplicationContext();
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        DownloadManager downloadManager =
                (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = null;
        Uri downloadsUri = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                String downloadLocationUri =
                        cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
                    downloadsUri = Uri.parse(downloadLocationUri);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // The local URI's path is checked on disk because the file may have been removed since the
        // download finished.
        if (downloadsUri != null) {
            String path = downloadsUri.getPath();
            file = new File(path);
            if (!file.exists()) {
                file = null;
            }
        }

        if (file != null && file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri downloadedApk;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    downloadedApk = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                } else {
                    downloadedApk = Uri.fromFile(file);
                }

                intent.setDataAndType(downloadedApk, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                Uri downloadedApk = Uri.fromFile(file);
                intent.setDataAndType(downloadedApk, "application/vnd.android.package-archive");
            }

            startActivity(intent);
        } else {
            // New download branch: downloads the URL from UpdateResult into a fixed-name APK file.
            Uri downloadUrl = Uri.parse(updateResult.getDownloadUrl());

            DownloadManager.Request request = new DownloadManager.Request(downloadUrl);
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setMimeType("application/vnd.android.package-archive");
            request.setShowRunningNotification(true);

            // Target directory order: external cache, then external Downloads files dir, then
            // internal cache when external storage isn't mounted or has no directory.
            File downloadDir = null;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                downloadDir = getExternalCacheDir();
                if (downloadDir == null) {
                    downloadDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                }
            }

            if (downloadDir == null) {
                downloadDir = getCacheDir();
            }

            file = new File(downloadDir, "看球通.apk");
            // An earlier APK at the same path is deleted so the new download does not collide with
            // it.
            if (file.exists()) {
                file.delete();
            }

            request.setDestinationUri(Uri.fromFile(file));

            request.setVisibleInDownloadsUi(true);
            request.setTitle("看球通");
            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            // This local variable shadows the field and holds the id saved under
            // version.download_id; if positive, that older task is removed before enqueueing.
            long downloadId = PrefsManager.getInstance(getApplicationContext())
                    .getLong("version.download_id", -1L);
            if (downloadId > 0) {
                // 清理旧的下载任务
                downloadManager.remove(downloadId);
            }
            // The field is updated so the observer and later installOrDownload calls query the new
            // task.
            this.downloadId = downloadManager.enqueue(request);
            // 记录版本信息与下载id
            PrefsManager.getInstance(getApplicationContext()).putUpdateResult(updateResult, this.downloadId);
            // 保存最后一次的下载id
            PrefsManager.getInstance(getApplicationContext()).put("pref.apk_download_id", this.downloadId);

            // Stays disabled until the observer reports at least 100 percent.
            updateButton.setEnabled(false);
            updateButton.setText(R.string.new_version_updating);

            Uri uri = Uri.parse("content://downloads/my_downloads");
            // Any earlier observer is removed first so progress callbacks are not delivered twice.
            if (downloadObserver != null) {
                getContentResolver().unregisterContentObserver(downloadObserver);
            }
            downloadObserver = new DownloadObserver(new Handler());
            getContentResolver().registerContentObserver(uri, true, downloadObserver);
        }
    }

    /**
     * Inner class that reads the outer downloadId, progressBar and updateButton. It is created
     * with a Handler from the main thread, so onChange runs there too.
     */
    public class DownloadObserver extends ContentObserver {

        public DownloadObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            Log.d("DownloadObserver", "Download " + uri + " updated");

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);

            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            Cursor cursor = downloadManager.query(query);
            // No matching row, for example after the task was removed, just closes the cursor and
            // leaves the UI as it is.
            if (cursor.moveToFirst()) {
                long downloadedBytes = cursor.getLong(cursor
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                long totalBytes = cursor.getLong(cursor
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                // A size of zero or unknown is clamped to 1 so the percentage division below
                // always has a positive divisor.
                if (totalBytes <= 0) {
                    totalBytes = 1;
                }
                cursor.close();

                // Percent is downloaded over total, times 100, truncated; for example, 3 MB of 12
                // MB gives 25.
                final int percent = (int) (100f * downloadedBytes / totalBytes);
                Log.w("更新", "下载进度：downloaded,"+downloadedBytes+";total:"+totalBytes+";progress:"+percent+";status:"+status);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(percent);
                        // Completion is judged by bytes, not by status; at 100 the button is
                        // re-enabled so a tap runs installOrDownload, which then finds the
                        // finished file.
                        if (percent >= 100) {
                            updateButton.setEnabled(true);
                            updateButton.setText(R.string.new_version_update);
                        }
                    }
                });
            } else {
                cursor.close();
            }
        }
    }
}
