/*
 * Copies the source onto an ARGB_8888 bitmap from Glide's pool at the source's own size, ignoring
 * outWidth and outHeight. It returns BlurUtil's blur of that copy. equals, hashCode and
 * updateDiskCacheKey depend only on radius, so instances with the same radius share cached
 * results.
 */
package com.tencent.wegame.framework.common.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.tencent.wegame.common.share.blur.BlurUtil;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Blurs the image with the radius in pixels.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.tencent.wegame.framework.common.imageloader.glide.BlurTransformation";

    private final int radius;

    public BlurTransformation(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The blur receives the copy, not toTransform, so the bitmap Glide passed in is never
        // handed to BlurUtil.
        Bitmap copy = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(copy);
        canvas.drawBitmap(toTransform, 0, 0, null);
        canvas.setBitmap(null);
        return BlurUtil.blur(copy, radius, true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && radius == ((BlurTransformation) o).radius;
    }

    @Override
    public int hashCode() {
        // Example: radius 25 gives ID.hashCode() * 31 + 25. Int overflow simply wraps.
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // After the ID bytes, the radius is added as four big-endian bytes, so each radius gets
        // its own disk cache entry.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
