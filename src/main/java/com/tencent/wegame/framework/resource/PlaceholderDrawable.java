/*
 * Builds a new GradientDrawable in a fixed light grey on each call; cornerRadiusPx is in pixels,
 * and 0 gives square corners.
 */
package com.tencent.wegame.framework.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * The grey shown while a picture loads or when it fails, with rounded corners.
 */
public class PlaceholderDrawable {

    private static final int COLOR = 0xFFEEEEEE;

    public static Drawable create(Context context, int cornerRadiusPx) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(COLOR);
        drawable.setCornerRadius(cornerRadiusPx);
        return drawable;
    }
}
