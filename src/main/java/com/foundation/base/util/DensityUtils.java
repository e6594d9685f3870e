/*
 * Converts density-independent sizes to whole pixels using the context's display density.
 */
package com.foundation.base.util;

import android.content.Context;

/**
 * Converts dp to pixels for the screen's density.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 10 dp at density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
