/*
 * download either reports an existing file at once, when the task allows reuse, or runs transfer
 * on the executor and posts the result back. In both cases the callback runs on the main thread
 * through MainThreadPoster. Instances come only from Provider.get and hold nothing but the
 * executor, so one instance can run several tasks at once.
 */
package com.tencent.wegame.core.net.download;

import android.content.Context;

import com.tencent.wegame.core.executor.ThreadPools;
import com.tencent.wegame.core.util.thread.MainThreadPoster;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;

import e.r.a0.log.AppLog;

/**
 * Fetches files over HTTP(S) off the main thread. The bytes go to "<file>.part" and the part becomes
 * the file once whole, so a failed download leaves no file behind.
 */
public final class Downloader {
    private static final String TAG = "Downloader";
    private static final int TIMEOUT_MS = 15000;

    private final Executor executor;

    private Downloader(Executor executor) {
        this.executor = executor;
    }

    public void download(final DownloadTask task, final DownloadCallback callback) {
        // Only existence is checked, so a reused file of any size reports success with existing
        // true, without a network call.
        if (task.isReuseExisting() && task.getFile().exists()) {
            MainThreadPoster.post(() -> callback.onComplete(task, true, true));
            return;
        }
        executor.execute(() -> {
            boolean success = transfer(task);
            MainThreadPoster.post(() -> callback.onComplete(task, success, false));
        });
    }

    private static boolean transfer(DownloadTask task) {
        // The part file sits next to the target, for example /x/a.apk.part for /x/a.apk, so the
        // final rename stays within one folder.
        File part = new File(task.getFile().getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            File dir = task.getFile().getParentFile();
            if (dir != null) {
                // The result of mkdirs is not checked. If the folder is missing, the
                // FileOutputStream below throws and the catch reports failure.
                dir.mkdirs();
            }
            connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Only 200 counts as success, so any other code, including an unfollowed redirect or
            // 206, ends as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                AppLog.warn(TAG, task + ": HTTP " + connection.getResponseCode());
                return false;
            }
            // Both streams are closed when this block ends, before the rename, so every byte
            // written is in the part file when it becomes the target.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            // When renameTo fails, it returns false, which is reported as failure and leaves the
            // part file in place.
            return part.renameTo(task.getFile());
        } catch (Exception e) {
            AppLog.warn(TAG, task + ": " + e);
            // Runs for a failure at any step, including a failed connect before the part file
            // exists, where delete simply returns false.
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                // Runs on every path, including the early return on a non-200 code.
                connection.disconnect();
            }
        }
    }

    public static final class Provider {
        private Provider() {
        }

        /**
         * A downloader for the caller; its transfers run on executor, or on the app's background pool
         * when that is null.
         */
        public static Downloader get(Context context, Executor executor) {
            return new Downloader(executor != null ? executor : ThreadPools.get().getBackground());
        }
    }
}
