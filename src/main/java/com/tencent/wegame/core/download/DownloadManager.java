/*
 * One process-wide instance, created on the application context, registers a receiver for the
 * system's download-complete broadcast in its constructor. download enqueues a request and records
 * its id and target file in pending. The broadcast calls onComplete, which handles only ids found
 * in pending, so downloads started elsewhere are ignored and each id is handled once. Both methods
 * are synchronized on the instance, because download runs on the caller's thread and onComplete on
 * the receiver's. A successful download is passed to DownloadUtils.installApk with the authority
 * "<package>.provider".
 */
package com.tencent.wegame.core.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.tencent.wegame.framework.common.util.DownloadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import e.r.a0.log.AppLog;

/**
 * Downloads an app package (e.g. the app's own update) through the system's download manager,
 * which shows its progress in a notification, into the app's download folder; once complete the
 * package is handed to the installer.
 */
public class DownloadManager {

    private static final AppLog.TaggedLogger LOG = new AppLog.TaggedLogger("DownloadManager");

    private static final String APK_MIME = "application/vnd.android.package-archive";

    private static DownloadManager instance;

    private final Context context;
    private final android.app.DownloadManager system;
    /** Downloads enqueued and not yet finished: id to the file they write. */
    private final Map<Long, File> pending = new HashMap<>();

    private final BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            onComplete(id);
        }
    };

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the singleton from holding on to whichever
            // Activity called first.
            instance = new DownloadManager(context.getApplicationContext());
        }
        return instance;
    }

    private DownloadManager(Context context) {
        this.context = context;
        this.system = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        context.registerReceiver(completeReceiver,
                new IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public synchronized void download(String url) {
        Uri uri = Uri.parse(url);
        // The file name is the URL's last path segment, so ".../files/app-2.apk?x=1" gives
        // "app-2.apk". A URL with no path falls back to download.apk.
        String name = uri.getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = "download.apk";
        }
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(uri);
        request.setTitle(name);
        request.setMimeType(APK_MIME);
        request.setNotificationVisibility(
                android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name);
        // Same folder and name that setDestinationInExternalFilesDir writes to. It is kept so
        // onComplete still has a file when the cursor reports no local URI.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        long id = system.enqueue(request);
        // onComplete is synchronized too, so a completion broadcast for this id waits until the id
        // is in the map.
        pending.put(id, file);
        LOG.info("enqueued " + id + " " + url);
    }

    private synchronized void onComplete(long id) {
        // Removing the entry first means a repeated broadcast for the same id finds nothing and
        // returns.
        File file = pending.remove(id);
        if (file == null) {
            return;
        }
        android.app.DownloadManager.Query query = new android.app.DownloadManager.Query().setFilterById(id);
        // try-with-resources closes the cursor on every return path, including the early ones.
        try (Cursor cursor = system.query(query)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            int status = cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_STATUS));
            if (status != android.app.DownloadManager.STATUS_SUCCESSFUL) {
                LOG.error("download " + id + " ended with status " + status);
                return;
            }
            // Prefers the local URI the system reports over the expected path, whenever that URI
            // has a path.
            String local = cursor.getString(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_LOCAL_URI));
            if (local != null && Uri.parse(local).getPath() != null) {
                file = new File(Uri.parse(local).getPath());
            }
        }
        // Runs after the cursor is closed, with whichever file was settled on above.
        try {
            DownloadUtils.installApk(context, file, context.getPackageName() + ".provider", APK_MIME);
        } catch (RuntimeException e) {
            // FileProvider fails when the app declares no provider (with its paths) for this
            // authority.
            LOG.error("cannot install " + file.getPath() + ": " + e.getMessage());
        }
    }
}
