/*
 * Converts the dp radius to pixels once, using the context's density, and keeps only the pixel
 * value, so cache keys differ by screen density. transform center-crops the source to the output
 * size. It then paints the crop through a BitmapShader into a rounded rectangle on a transparent
 * bitmap. For Position.TOP it paints the bottom strip again as a plain rectangle, which squares
 * the lower corners.
 */
package com.tencent.wegame.framework.common.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Crops the image to fill the view and rounds its corners, all four or the top two. The radius is
 * in dp.
 */
public class CornerTransform extends BitmapTransformation {

    private static final String ID = "com.tencent.wegame.framework.common.imageloader.glide.CornerTransform";
    private static final int DEFAULT_RADIUS_DP = 4;

    /** Which corners are rounded. */
    public enum Position {
        ALL,
        TOP
    }

    private final int radius;
    private final Position position;

    public CornerTransform(Context context) {
        this(context, DEFAULT_RADIUS_DP, Position.ALL);
    }

    public CornerTransform(Context context, int radiusDp) {
        this(context, radiusDp, Position.ALL);
    }

    public CornerTransform(Context context, Position position) {
        this(context, DEFAULT_RADIUS_DP, position);
    }

    private CornerTransform(Context context, int radiusDp, Position position) {
        // Example: 4 dp at density 2.75 gives round(11.0) = 11 px.
        this.radius = Math.round(radiusDp * context.getResources().getDisplayMetrics().density);
        this.position = position;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Glide's centerCrop returns toTransform itself when it already has the output size; the
        // pool check below allows for this.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With the shader anchored at 0,0 and CLAMP, each pixel of the crop lands on the same spot
        // in the result.
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(0, 0, cropped.getWidth(), cropped.getHeight());
        // Pixels outside the rounded rectangle are not drawn, so they stay transparent.
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Example: height 120 and radius 11 repaint rows 109 to 120. The max(0, …) keeps the strip
        // inside the bitmap when the radius exceeds the height.
        if (position == Position.TOP) {
            // square the bottom corners again
            canvas.drawRect(0, Math.max(0, cropped.getHeight() - radius), cropped.getWidth(), cropped.getHeight(), paint);
        }
        canvas.setBitmap(null);
        // The crop is scratch and returns to the pool; toTransform stays with Glide.
        if (cropped != toTransform) {
            pool.put(cropped);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CornerTransform)) {
            return false;
        }
        CornerTransform other = (CornerTransform) o;
        return radius == other.radius && position == other.position;
    }

    @Override
    public int hashCode() {
        // position.ordinal() goes into both the hash and the disk key, so reordering Position
        // changes both and leaves earlier cached files unmatched.
        return ID.hashCode() * 31 * 31 + radius * 31 + position.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Eight bytes follow the ID: the pixel radius, then the ordinal, both as big-endian ints.
        messageDigest.update(ByteBuffer.allocate(8).putInt(radius).putInt(position.ordinal()).array());
    }
}
