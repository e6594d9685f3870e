// Stand-in for the danmaku engine the player draws its bullet comments with (not served): drawing helpers for painters.
package danmaku.engine.core.lib.base.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class DrawUtils {

    private DrawUtils() {
    }

    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    public static float measureText(Paint paint, String text) {
        return text == null ? 0 : paint.measureText(text);
    }

    /**
     * The (negative) ascent of text drawn at this size.
     */
    public static float getAscent(float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.ascent();
    }

    /**
     * Draws the drawable into the box at (left, top) with the given alpha (0-255); nothing when
     * the drawable is null or the box is empty.
     */
    public static void drawDrawable(Canvas canvas, Drawable drawable, int alpha, float left, float top, float width, float height) {
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        drawable.setBounds((int) left, (int) top, (int) (left + width), (int) (top + height));
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
    }

    /**
     * The largest rect with the bitmap's aspect ratio that fits in width x height, centred.
     */
    public static RectF getFitRect(Bitmap bitmap, float width, float height) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return new RectF();
        }
        float scale = Math.min(width / bitmap.getWidth(), height / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = (width - w) / 2;
        float top = (height - h) / 2;
        return new RectF(left, top, left + w, top + h);
    }
}
