/*
 * Drives a repeating main-thread tick. start posts a Runnable that calls the listener and then
 * reposts itself every INTERVAL_MS while running is true. stop clears the flag and removes any
 * pending tick, so the loop ends on either path.
 */
package com.tencent.wegame.video.base.controller

import android.os.Handler
import android.os.Looper

/**
 * Calls its listener on the main thread once a second between start and stop, so the progress
 * shown follows playback.
 */
class ProgressUpdater(private val listener: Listener) {

    interface Listener {
        fun onUpdate()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            // Ends the loop if stop ran after this tick was posted but before it ran.
            if (!running) {
                return
            }
            listener.onUpdate()
            handler.postDelayed(this, INTERVAL_MS)
        }
    }

    fun start() {
        // A second start would post a second tick and double the update rate, so it is ignored.
        if (running) {
            return
        }
        running = true
        handler.post(tick)
    }

    fun stop() {
        running = false
        handler.removeCallbacks(tick)
    }

    companion object {
        private const val INTERVAL_MS = 1000L
    }
}
