/*
 * Loads typefaces from the font files in the app's assets and keeps each one by file name for the
 * life of the process. getTypeface fills the cache and falls back to the default typeface when
 * loading fails. load builds a styled variant from the cached typeface.
 */
package com.tencent.wegame.framework.common.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

import e.r.a0.log.AppLog;

/**
 * Typefaces of the font files in the app's assets, loaded once each.
 */
public final class FontLoader {

    private static final AppLog.TaggedLogger LOGGER = new AppLog.TaggedLogger("FontLoader");

    /**
     * Guarded by the synchronized getTypeface. A name that failed to load is stored as
     * Typeface.DEFAULT, so it is not tried again.
     */
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private FontLoader() {
    }

    /**
     * The typeface of the asset font file fontName; the default typeface when the context is null
     * or the app has no such font file.
     */
    public static synchronized Typeface getTypeface(Context context, String fontName) {
        Typeface typeface = CACHE.get(fontName);
        if (typeface != null) {
            return typeface;
        }
        // The null-context fallback is not cached, so a later call with a context still loads the
        // file.
        if (context == null) {
            return Typeface.DEFAULT;
        }
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), fontName);
        } catch (RuntimeException e) {
            LOGGER.warn("no font " + fontName + ": " + e.getMessage());
            typeface = Typeface.DEFAULT;
        }
        CACHE.put(fontName, typeface);
        return typeface;
    }

    /**
     * The typeface of the asset font file fontName in the style (Typeface.BOLD, ITALIC, ...);
     * a negative style keeps the file's own.
     */
    public static Typeface load(Context context, String fontName, int style) {
        Typeface typeface = getTypeface(context, fontName);
        // Any style of 0 or more, Typeface.NORMAL included, goes through Typeface.create; only a
        // negative style returns the cached object unchanged.
        return style < 0 ? typeface : Typeface.create(typeface, style);
    }
}
