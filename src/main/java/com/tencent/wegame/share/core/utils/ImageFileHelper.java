/*
 * Runs two independent background jobs: loadBitmap decodes a bitmap from a local path or an
 * http(s) address, and saveBitmap inserts a bitmap into the MediaStore image collection. Each
 * callback gets a status flag that is exactly whether its result is non-null, so callers may test
 * either one. The calling thread only queues the job, and a null callback just discards the
 * result.
 */
package com.tencent.wegame.share.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.webkit.URLUtil;

import com.tencent.wegame.core.executor.ThreadPools;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a remote image (or a file) and saves a bitmap to the device's image gallery. Both work on the
 * background pool; callbacks arrive on that thread.
 */
public final class ImageFileHelper {

    public interface BitmapLoadCallback {
        void onResult(boolean status, Bitmap bmp);
    }

    public interface SaveCallback {
        void onResult(boolean status, String filepath);
    }

    private ImageFileHelper() {
    }

    public static void loadBitmap(Context context, final String url, final BitmapLoadCallback callback) {
        ThreadPools.get().getBackground().execute(new Runnable() {
            @Override
            public void run() {
                // URLUtil.isNetworkUrl is true only for http and https addresses, so any other
                // string, including null, is handed to decodeFile as a path.
                if (!URLUtil.isNetworkUrl(url)) {
                    // A file, as the screenshot and poster shares give.
                    Bitmap bitmap = BitmapFactory.decodeFile(url);
                    if (callback != null) {
                        callback.onResult(bitmap != null, bitmap);
                    }
                    return;
                }
                Bitmap bitmap = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = connection.getInputStream();
                    try {
                        // decodeStream returns null for data that is not a decodable image, and
                        // the callback reports that as failure, the same as a network error.
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    bitmap = null;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                if (callback != null) {
                    callback.onResult(bitmap != null, bitmap);
                }
            }
        });
    }

    /**
     * Inserts the bitmap into the gallery; filepath is the content URL of the new image.
     */
    public static void saveBitmap(final Context context, final Bitmap bitmap, final SaveCallback callback) {
        ThreadPools.get().getBackground().execute(new Runnable() {
            @Override
            public void run() {
                String saved = null;
                // A null bitmap skips the insert and is reported as failure.
                if (bitmap != null) {
                    try {
                        // A null return and an exception both end as status false. The title is
                        // wegame_ followed by the current milliseconds, so two saves in different
                        // milliseconds get distinct titles.
                        saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                                "wegame_" + System.currentTimeMillis(), null);
                    } catch (Exception e) {
                        saved = null;
                    }
                }
                if (callback != null) {
                    callback.onResult(saved != null, saved);
                }
            }
        });
    }
}
