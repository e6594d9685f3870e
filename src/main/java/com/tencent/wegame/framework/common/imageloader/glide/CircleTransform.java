/*
 * Without usable padding it defers to Glide's circleCrop. With padding, it crops the image to a
 * smaller circle and centers it on a disc of the padding color, sized to the shorter output side.
 * equals, hashCode and the disk key all use padding and paddingColor, so transforms with the same
 * pair share cached bitmaps.
 */
package com.tencent.wegame.framework.common.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Crops the image to a centered circle; with a padding, the circle sits inside a ring of the
 * padding's color that fills the rest of the round.
 */
public class CircleTransform extends BitmapTransformation {

    private static final String ID = "com.tencent.wegame.framework.common.imageloader.glide.CircleTransform";

    private final float padding;
    private final int paddingColor;

    public CircleTransform(Context context) {
        // Padding 0 always takes the plain circleCrop path, so the color is never drawn.
        this(context, 0f, 0);
    }

    public CircleTransform(Context context, float padding, int paddingColor) {
        this.padding = padding;
        this.paddingColor = paddingColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(outWidth, outHeight);
        // Example: output 100×80 with padding 5 gives size 80 and innerSize round(80 − 10) = 70.
        int innerSize = Math.round(size - 2 * padding);
        // A padding of half the size or more leaves no inner circle (size 80, padding 40 gives
        // innerSize 0), so this also falls back to a plain crop.
        if (padding <= 0 || innerSize <= 0) {
            return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        }
        Bitmap inner = TransformationUtils.circleCrop(pool, toTransform, innerSize, innerSize);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // The bitmap is marked as having alpha so the corners outside the disc stay transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(paddingColor);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // Centers the inner circle: (80 − 70) / 2 = 5 pixels in from each edge, which is the
        // ring's width.
        float offset = (size - inner.getWidth()) / 2f;
        canvas.drawBitmap(inner, offset, offset, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.setBitmap(null);
        // The inner crop is scratch and goes back to the pool; toTransform belongs to Glide and is
        // left alone.
        if (inner != toTransform) {
            pool.put(inner);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CircleTransform)) {
            return false;
        }
        CircleTransform other = (CircleTransform) o;
        return padding == other.padding && paddingColor == other.paddingColor;
    }

    @Override
    public int hashCode() {
        // floatToIntBits turns the padding into an int. The sum may overflow and wrap, as int
        // arithmetic does.
        return ID.hashCode() * 31 * 31 + Float.floatToIntBits(padding) * 31 + paddingColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Eight bytes follow the ID: the padding as a big-endian float, then the color as an int.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(padding).putInt(paddingColor).array());
    }
}
