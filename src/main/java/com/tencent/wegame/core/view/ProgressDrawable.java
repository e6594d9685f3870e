/*
 * Progress is a clamped float shared by setProgress, addProgress and draw. Each change invalidates
 * the drawable, and draw clips the bitmap's normal drawing to a left-anchored rectangle whose
 * width is the bounds width times progress.
 */
package com.tencent.wegame.core.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

/**
 * LoadingView's image, drawn from the left up to its progress: 0 shows nothing, 1 the whole
 * image. Progress runs from 0 to 1 and added progress wraps past 1 back to the start, so a
 * steady tick makes the image fill again and again.
 */
public class ProgressDrawable extends BitmapDrawable {
    private float progress;
    private final Rect clip = new Rect();

    public ProgressDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Clamps rather than wraps, so setProgress(1.4f) gives 1; only addProgress wraps.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidateSelf();
    }

    public void addProgress(float delta) {
        float next = progress + delta;
        // Keeps only the fraction: 0.9 + 0.3 = 1.2 becomes 0.2. A sum of exactly 1.0 is kept, so
        // the full image shows before the next tick starts over.
        setProgress(next > 1f ? next - (float) Math.floor(next) : next);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        clip.set(bounds.left, bounds.top, bounds.left + Math.round(bounds.width() * progress), bounds.bottom);
        canvas.save();
        canvas.clipRect(clip);
        super.draw(canvas);
        canvas.restore();
    }
}
