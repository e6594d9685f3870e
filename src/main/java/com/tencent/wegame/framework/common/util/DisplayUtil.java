/*
 * Helpers for pages drawn under the status bar. getStatusBarHeight reads the bar height from the
 * platform dimension resource, and setStatusBarDarkMode sets the colour of the bar's icons.
 * interpolate maps a scroll offset onto a view value: it handles values outside the input range
 * itself and passes the in-range case to mapSegment.
 */
package com.tencent.wegame.framework.common.util;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Status bar and value mapping helpers for pages that draw under the status bar.
 */
public class DisplayUtil {

    /**
     * What interpolate does with a value outside the input range.
     */
    public enum ExtrapolateMode {
        /** Holds the output at the nearest end of the output range. */
        CLAMP,
        /** Continues the line of the nearest input segment. */
        EXTEND
    }

    /**
     * The status bar height in pixels, 0 when the system does not give one.
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // The dimension is looked up by name among the platform resources; a resId of 0 means the
        // system has none.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Maps value from the input points onto the output points piecewise linearly. The input points
     * are in order, rising or falling, and as many as the output points (at least two).
     */
    public static float interpolate(float value, float[] input, float[] output, ExtrapolateMode mode) {
        int last = input.length - 1;
        // Equal end points count as rising.
        boolean rising = input[last] >= input[0];
        // Below the first or beyond the last input point.
        if (rising ? value <= input[0] : value >= input[0]) {
            // EXTEND carries on the first segment's line: with input 0,100, output 0,1 and value
            // -50 the result is -0.5.
            return mode == ExtrapolateMode.CLAMP ? output[0] : mapSegment(value, input, output, 0);
        }
        if (rising ? value >= input[last] : value <= input[last]) {
            return mode == ExtrapolateMode.CLAMP ? output[last] : mapSegment(value, input, output, last - 1);
        }
        int i = 0;
        // Here the value lies strictly inside the range. The loop stops at the first segment whose
        // end the value has not passed: with input 0,100,200 and value 150 it ends at i = 1.
        while (i < last - 1 && (rising ? value > input[i + 1] : value < input[i + 1])) {
            i++;
        }
        return mapSegment(value, input, output, i);
    }

    private static float mapSegment(float value, float[] input, float[] output, int i) {
        float span = input[i + 1] - input[i];
        // A zero-length segment returns its first output instead of dividing by zero.
        if (span == 0f) {
            return output[i];
        }
        return output[i] + (value - input[i]) / span * (output[i + 1] - output[i]);
    }

    /**
     * Dark mode gives the status bar dark icons and text (for a light background); Android 6.0 and
     * later only.
     */
    public static void setStatusBarDarkMode(boolean darkMode, Window window) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing only this bit gives light icons and keeps the other system UI flags as they
            // were.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
