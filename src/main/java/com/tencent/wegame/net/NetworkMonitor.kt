/*
 * Once init has switched it on, records when each request call starts and logs its URL, cache
 * policy and whether it came from the cache. On success it takes that start back out and logs the
 * time taken; before init, both methods return without recording anything.
 */
package com.tencent.wegame.net

import android.os.SystemClock
import app.request.policy.CachePolicy
import e.r.a0.log.AppLog
import retrofit2.Call
import java.util.Collections
import java.util.WeakHashMap

/**
 * Watches the app's requests: when each started (or was answered from the cache) and how long it
 * took until its answer arrived.
 */
object NetworkMonitor {

    private const val TAG = "NetworkMonitor"

    /**
     * Weak keys let an entry whose call is gone be collected, and the synchronized wrapper guards
     * the shared map.
     */
    private val startTimes: MutableMap<Call<*>, Long> = Collections.synchronizedMap(WeakHashMap())

    @Volatile
    private var enabled = false

    fun init() {
        enabled = true
    }

    fun onStart(call: Call<*>, policy: CachePolicy, fromCache: Boolean) {
        if (!enabled) {
            return
        }
        startTimes[call] = SystemClock.elapsedRealtime()
        AppLog.debug(TAG, "start ${call.request().url()} policy=$policy fromCache=$fromCache")
    }

    fun onSuccess(call: Call<*>, policy: CachePolicy, body: Any?) {
        if (!enabled) {
            return
        }
        val start = startTimes.remove(call)
        // The cost is elapsed time: a start at 1000 and success at 1250 logs "250ms". It is "?"
        // when no start is stored, e.g. onStart ran before init.
        val cost = if (start != null) "${SystemClock.elapsedRealtime() - start}ms" else "?"
        AppLog.debug(TAG, "success ${call.request().url()} policy=$policy cost=$cost")
    }
}
