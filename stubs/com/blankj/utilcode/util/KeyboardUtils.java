// Stand-in for AndroidUtilCode 1.2x (com.blankj:utilcode, not served here): KeyboardUtils (soft input listener, hideSoftInput).
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.util.Map;
import java.util.WeakHashMap;

public final class KeyboardUtils {

    private static final Map<Activity, ViewTreeObserver.OnGlobalLayoutListener> LISTENERS = new WeakHashMap<>();

    private KeyboardUtils() {
    }

    public interface OnSoftInputChangedListener {
        /** height is the soft input's height in pixels, 0 when it is hidden. */
        void onSoftInputChanged(int height);
    }

    /**
     * Calls the listener whenever the height that the soft input covers at the bottom of the activity's window
     * changes. One listener per activity: a new one replaces the old.
     */
    public static void registerSoftInputChangedListener(Activity activity, OnSoftInputChangedListener listener) {
        unregisterSoftInputChangedListener(activity);
        View decor = activity.getWindow().getDecorView();
        int[] last = {softInputHeight(decor)};
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
            int height = softInputHeight(decor);
            if (height != last[0]) {
                last[0] = height;
                listener.onSoftInputChanged(height);
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        LISTENERS.put(activity, layoutListener);
    }

    public static void unregisterSoftInputChangedListener(Activity activity) {
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = LISTENERS.remove(activity);
        if (layoutListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The height covered below the visible frame; a strip under a quarter of the window (bars) counts as 0. */
    private static int softInputHeight(View decor) {
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int rootHeight = decor.getRootView().getHeight();
        int covered = rootHeight - visible.bottom;
        // The library measures instead against the status and navigation bars: a covered strip no
        // taller than both bars together counts as 0, and taller strips have that bar strip
        // subtracted. This stub uses a fixed quarter of the window.
        return covered > rootHeight / 4 ? covered : 0;
    }
}
