package com.tencent.wegame.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the steps of an automatic scroll (e.g. AutoScrollViewPager's page turns) on the main
 * thread after a delay; a step that is removed before its time does not run.
 */
public class ScrollScheduler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void postDelayed(Runnable step, long delayMillis) {
        handler.postDelayed(step, delayMillis);
    }

    public void removeCallbacks(Runnable step) {
        handler.removeCallbacks(step);
    }
}
