/*
 * Drops clicks that come less than 500 ms after the last accepted one, timed on the
 * elapsed-realtime clock, and passes the rest to onClicked.
 */
package com.tencent.wegame.framework.common.view;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one click through per short interval, so a quick double tap does
 * not run the action twice; the action goes in onClicked.
 */
public abstract class ClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL_MS = 500;

    /**
     * Starts one interval back, so the very first click passes even right after boot.
     */
    private long lastClickTime = -MIN_CLICK_INTERVAL_MS;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Each listener instance keeps its own time, so two views with separate listeners do not
        // block each other.
        if (now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onClicked(v);
    }

    /**
     * The click that got through.
     */
    public void onClicked(View v) {
    }
}
