/*
 * Draws the span's drawable so that its vertical middle sits on the middle of the text line's
 * ascent-to-descent band.
 */
package com.tencent.wegame.framework.common.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        // Nothing is drawn when ImageSpan yields no drawable.
        if (drawable == null) return;

        // The centering uses baseline y plus the font's ascent, which is negative, and its
        // descent. For example, y=50, ascent=-20 and descent=5 put the text middle at 85/2=42, and
        // a drawable whose bounds bottom is 20 gets transY 42-10=32.
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();

        // 图片相对文字行垂直居中
        int transY = ((y + metrics.descent + y + metrics.ascent) / 2) - drawable.getBounds().bottom / 2;
        // save and restore bracket the translate so that later drawing on the same canvas is not
        // offset.
        canvas.save();

        canvas.translate(x, transY);

        drawable.draw(canvas);

        canvas.restore();
    }
}
