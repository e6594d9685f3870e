/*
 * Runs compress over a copied path list on the shared background pool and reports through the
 * Callback exactly once, from that background thread. Each path becomes a CompressedImage that
 * pairs it with either itself or a new JPEG in the cache folder. The first IOException stops the
 * run and reports onFailure, so a partial list never reaches onSuccess.
 */
package com.tencent.wegame.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.wegame.core.AppContext;
import com.tencent.wegame.core.executor.ThreadPools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes pictures ready for upload on a background thread: a picture whose longer side is over
 * MAX_SIDE pixels is scaled down and saved as a JPEG in the cache folder; GIFs and smaller pictures
 * are sent as they are. The results keep the order of the paths.
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 1920;
    private static final int QUALITY = 85;

    public interface Callback {
        void onSuccess(List<CompressedImage> compressedImages);

        void onFailure(String errorMessage);
    }

    private final List<String> paths;
    private final Callback callback;

    public ImageCompressor(List<String> paths, Callback callback) {
        // Copied so that later changes to the caller's list do not affect a run that is already
        // queued.
        this.paths = new ArrayList<>(paths);
        this.callback = callback;
    }

    public void start() {
        ThreadPools.get().getBackground().execute(new Runnable() {
            @Override
            public void run() {
                List<CompressedImage> images = new ArrayList<>();
                for (String path : paths) {
                    try {
                        images.add(new CompressedImage(path, compress(path)));
                    } catch (IOException e) {
                        // Ends the whole run: results gathered so far are dropped and onSuccess is
                        // not called.
                        callback.onFailure("compress failed: " + path + " " + e.getMessage());
                        return;
                    }
                }
                callback.onSuccess(images);
            }
        });
    }

    private static String compress(String path) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Reads only the size and MIME type, so no pixels are allocated for this check.
        BitmapFactory.decodeFile(path, bounds);
        // If the decoder cannot read the file, it is passed through as is when it exists; only a
        // missing file fails.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            if (!new File(path).isFile()) {
                throw new IOException("no such picture");
            }
            return path;
        }
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        if ("image/gif".equals(bounds.outMimeType) || longer <= MAX_SIDE) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Halves the decode size while the result would still be at least MAX_SIDE. For example,
        // with 8000 px: 8000/2=4000 and 8000/4=2000 both qualify, but 8000/8=1000 does not, so
        // inSampleSize ends at 4 and the bitmap comes out at about 2000 px.
        while (longer / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            throw new IOException("cannot decode");
        }
        // Exact scale that brings the longer side to MAX_SIDE: 1920/2000 = 0.96 in the example
        // above, giving 1920 px. At a scale of 1 or more, the decoded bitmap is written as it is.
        float scale = MAX_SIDE / (float) Math.max(decoded.getWidth(), decoded.getHeight());
        Bitmap scaled = scale < 1 ? Bitmap.createScaledBitmap(decoded,
                Math.round(decoded.getWidth() * scale), Math.round(decoded.getHeight() * scale), true) : decoded;
        File out = File.createTempFile("upload_", ".jpg", AppContext.getApplicationContext().getCacheDir());
        try (OutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        }
        return out.getAbsolutePath();
    }
}
