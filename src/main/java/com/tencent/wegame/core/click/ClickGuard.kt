/*
 * Drops taps that come within 500 ms of the last accepted one, across the whole process, because
 * every caller shares one timestamp.
 */
package com.tencent.wegame.core.click

import android.os.SystemClock

/**
 * Tells a tap that follows the last one too closely (a double tap of one gesture) from a new one.
 */
object ClickGuard {
    private const val MIN_CLICK_INTERVAL_MS = 500L
    /**
     * Starting at minus the interval lets the first tap pass even just after boot: at now = 100,
     * 100 - (-500) = 600, which is at least 500.
     */
    private var lastClickTime = -MIN_CLICK_INTERVAL_MS

    /** True when this tap came within the interval of the last one let through; it is then dropped. */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // A dropped tap leaves lastClickTime alone, so the window counts from the last accepted
        // tap. Taps at 0, 300 and 600 ms pass, are dropped and pass again.
        if (now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return true
        }
        lastClickTime = now
        return false
    }
}
