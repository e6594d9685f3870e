/*
 * Loads one Typeface from the app's assets into a static field that any view can read; getTypeface
 * returns null until init has loaded one.
 */
package com.tencent.wegame.font;

import android.content.Context;
import android.graphics.Typeface;

import e.r.a0.log.AppLog;

/**
 * The app's number font, loaded once at start from the app's assets.
 */
public final class FontManager {

    private static final String TAG = "FontManager";

    private static Typeface typeface;

    private FontManager() {
    }

    public static void init(Context context, String assetPath) {
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
        } catch (RuntimeException e) {
            // A failed load only logs, so the earlier typeface stays, which is null on the first
            // try.
            AppLog.error(TAG, "cannot load font " + assetPath + ": " + e.getMessage());
        }
    }

    public static Typeface getTypeface() {
        return typeface;
    }
}
