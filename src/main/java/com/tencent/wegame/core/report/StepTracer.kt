/*
 * Logs each named start step with the milliseconds since the first call, measured on the monotonic
 * elapsedRealtime clock, so wall-clock changes do not skew it.
 */
package com.tencent.wegame.core.report

import android.os.SystemClock
import e.r.a0.log.AppLog

/**
 * Traces the app's start steps: each step is logged with the time since the first traced step.
 */
object StepTracer {

    private const val TAG = "StepTracer"

    private var firstStepTime = 0L

    @Synchronized
    fun trace(step: String) {
        val now = SystemClock.elapsedRealtime()
        // Zero means no step yet, so the first call sets the base and logs +0ms.
        if (firstStepTime == 0L) {
            firstStepTime = now
        }
        AppLog.info(TAG, "$step +${now - firstStepTime}ms")
    }
}
