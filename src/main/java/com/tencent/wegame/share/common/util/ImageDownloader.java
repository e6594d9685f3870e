/*
 * Copies the bytes at a URL into a cache file named after the URL's hash, then tells the callback
 * whether that worked. download chooses the directory and file name on the caller's thread, and
 * only the network read and the file write run on the pool. Because the name comes from the hash
 * alone, the same URL always maps to the same file, so downloading it again overwrites the earlier
 * copy.
 */
package com.tencent.wegame.share.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.wegame.core.executor.ThreadPools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image to a file in the app's cache, so that it can be handed to another app (for
 * instance through the system share sheet). Works on the background pool; the callback arrives
 * on that thread.
 */
public final class ImageDownloader {

    public interface Callback {
        void onImageResult(boolean isSucc, String imagePath);
    }

    private ImageDownloader() {
    }

    public static void download(Context context, final String url, final Callback callback) {
        // Uses external cache when it exists and falls back to internal cache when
        // getExternalCacheDir returns null, as it does when external storage is unavailable.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // A null or empty URL hashes as 0, giving share_0.jpg. A hash of 255 gives share_ff.jpg,
        // and a negative hash such as -1 gives share_ffffffff.jpg.
        final File file = new File(dir, "share_" + Integer.toHexString(TextUtils.isEmpty(url) ? 0 : url.hashCode()) + ".jpg");
        ThreadPools.get().getBackground().execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                        // Set only after the whole stream has been copied. Any exception,
                        // including a malformed URL or an HTTP error status, leaves it false.
                        ok = true;
                    } finally {
                        out.close();
                        in.close();
                    }
                } catch (Exception e) {
                    ok = false;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                if (callback != null) {
                    // The path is handed over only on success; a failure always reports null.
                    callback.onImageResult(ok, ok ? file.getAbsolutePath() : null);
                }
            }
        });
    }
}
