// Stand-in for the danmaku engine the player draws its bullet comments with (not served): unit and text-size helpers.
package danmaku.engine.core.lib.base.util;

import android.content.res.Resources;
import android.graphics.Paint;
import android.util.TypedValue;

public final class DanmakuUtils {

    private static final float FLOAT_EPSILON = 0.0001f;

    private DanmakuUtils() {
    }

    public static int dp2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }

    public static boolean isFloatEqual(float a, float b) {
        return Math.abs(a - b) < FLOAT_EPSILON;
    }

    /**
     * Height of one line of text drawn at this size (descent - ascent).
     */
    public static float getTextHeight(float textSize) {
        Paint.FontMetrics metrics = paint(textSize).getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    public static float measureWidth(float textSize, String text) {
        return text == null ? 0 : paint(textSize).measureText(text);
    }

    private static Paint paint(float textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        return paint;
    }
}
