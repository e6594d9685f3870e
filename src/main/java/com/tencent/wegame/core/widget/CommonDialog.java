/*
 * Every setter reads the dialog's window and changes one layout attribute, doing nothing when
 * getWindow returns null. Width and height go through setLayout with the other dimension read back
 * from the current attributes, so setting one keeps the other.
 */
package com.tencent.wegame.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog whose window the caller places: gravity, offset from it, width, height and how much the
 * screen behind it is dimmed.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Offsets the window by x, y pixels from where its gravity puts it.
     */
    public void setPosition(int x, int y) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, with Gravity.BOTTOM, a y of 50 lifts the window 50 px above the bottom
        // edge.
        lp.x = x;
        lp.y = y;
        window.setAttributes(lp);
    }

    /**
     * 0 leaves the screen behind undimmed, 1 blacks it out.
     */
    public void setDimAmount(float amount) {
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(amount);
        }
    }

    /**
     * Sets where the window sits; the offsets from setPosition count from this position.
     */
    public void setGravity(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
    }

    /**
     * A size in pixels, or ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT.
     */
    public void setWidth(int width) {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(width, window.getAttributes().height);
        }
    }

    public void setHeight(int height) {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(window.getAttributes().width, height);
        }
    }
}
