/*
 * Writes one fixed line to the log each time report is called; the line carries no page details.
 */
package com.tencent.wegame.core.tracker

import e.r.a0.log.AppLog

/**
 * Traces the pages whose views are shown; a page reports when its views are set up, and the trace
 * goes to the log (analytics are written to the log only).
 */
object ViewTracker {

    @JvmStatic
    fun report() {
        AppLog.info("ViewTracker", "page views shown")
    }
}
