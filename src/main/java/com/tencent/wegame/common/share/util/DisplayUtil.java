/*
 * Converts density-independent pixels to screen pixels by the context's display density.
 */
package com.tencent.wegame.common.share.util;

import android.content.Context;

/**
 * Unit conversion for the share dialogs.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static float dp2px(Context context, int dp) {
        // Unrounded: 8 dp at density 2.0 gives 16.0 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
