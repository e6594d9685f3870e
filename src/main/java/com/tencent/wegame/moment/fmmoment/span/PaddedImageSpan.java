/*
 * Image span that adds horizontal margins around its drawable and centers it vertically on the
 * text line rather than sitting it on the baseline. getSize reports a width that includes both
 * margins and keeps the text's font metrics, while draw paints the drawable shifted right by the
 * left margin.
 */
package com.tencent.wegame.moment.fmmoment.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class PaddedImageSpan extends ImageSpan {
    private int leftMargin;
    private int rightMargin;

    /**
     * Held weakly so the drawable can be collected; getCachedDrawable reloads it once the
     * reference is cleared.
     */
    private WeakReference<Drawable> cachedDrawable;

    public PaddedImageSpan(Context context, int resourceId) {
        super(context, resourceId, ALIGN_BASELINE);
    }

    public PaddedImageSpan(Context context, int resourceId, int leftMargin, int rightMargin) {
        super(context, resourceId, ALIGN_BASELINE);
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = cachedDrawable;
        Drawable d = null;

        if (wr != null) {
            d = wr.get();
        }

        if (d == null) {
            d = getDrawable();
            cachedDrawable = new WeakReference<>(d);
        }

        return d;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        if (b == null) {
            return;
        }

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The line's midpoint minus half the drawable's height: with y 100, ascent -30, descent 8
        // and bounds bottom 20, transY is 89 - 10 = 79.
        int transY = ((y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2);

        // Save and restore keep the translation from shifting whatever is drawn on the canvas
        // afterwards.
        canvas.save();
        canvas.translate(x + leftMargin, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        if (d == null) {
            return 0;
        }

        Rect rect = d.getBounds();

        // Copying the paint's metrics keeps the line height set by the text, so a taller image
        // does not enlarge the line.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;
            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }

        // Bounds right 40 with margins 4 and 6 gives a width of 50; the right margin only reserves
        // space after the image.
        return rect.right + leftMargin + rightMargin;
    }
}
