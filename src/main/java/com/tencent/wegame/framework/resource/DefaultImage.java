/*
 * Returns a new solid-color drawable on every call, so one caller's changes to its bounds or alpha
 * never reach another caller's; the color is the fixed PLACEHOLDER_COLOR.
 */
package com.tencent.wegame.framework.resource;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * What an image view shows while its picture loads.
 */
public final class DefaultImage {

    private static final int PLACEHOLDER_COLOR = 0xFFE5E5E5;

    private DefaultImage() {
    }

    /**
     * A plain light grey fill.
     */
    public static Drawable getPlaceholder(Context context) {
        return new ColorDrawable(PLACEHOLDER_COLOR);
    }
}
