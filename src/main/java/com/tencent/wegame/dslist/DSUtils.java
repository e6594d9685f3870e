/*
 * newInstanceWith is the single reflection path: it finds the constructor with exactly the given
 * parameter types and opens it even when it is not public. Every failure becomes a log line and
 * null. The offset helpers add up getTop values through the parent chain.
 */
package com.tencent.wegame.dslist;

import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import java.lang.reflect.Constructor;

/**
 * Reflection and view-geometry helpers of the DS list.
 */
public class DSUtils {
    private static final String TAG = "DSUtils";

    /**
     * An instance made with the public no-argument constructor, or null when there is none.
     */
    public static <T> T newInstance(Class<T> clazz) {
        return newInstanceWith(clazz, new Class[0]);
    }

    /**
     * An instance made with the constructor taking the types, or null when that fails.
     */
    public static <T> T newInstanceWith(Class<T> clazz, Class<?>[] types, Object... args) {
        if (clazz == null) {
            return null;
        }
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor(types);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (Exception e) {
            Log.e(TAG, "cannot create " + clazz.getName() + ": " + e);
            return null;
        }
    }

    /**
     * Distance from the ancestor's top to the view's top.
     */
    public static int getTopOffsetIn(View view, View ancestor) {
        int offset = 0;
        View current = view;
        // Stops at the ancestor or at the root; if the ancestor is not above the view, the sum
        // runs to the top of the hierarchy. Scroll offsets are not subtracted: a view at top 40
        // inside a child at top 100 gives 140.
        while (current != null && current != ancestor) {
            offset += current.getTop();
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return offset;
    }

    /**
     * Distance from the view's bottom to the ancestor's bottom.
     */
    public static int getBottomOffsetIn(View view, View ancestor) {
        return ancestor.getHeight() - getTopOffsetIn(view, ancestor) - view.getHeight();
    }
}
