/*
 * Static entry point, callable from Java through @JvmStatic, that writes one fixed log line each
 * time a page is destroyed, without naming the page.
 */
package com.tencent.wegame.core.lifecycle

import e.r.a0.log.AppLog

/**
 * Traces the app's pages going away: each page that ends tells it, and the trace goes to the log.
 */
object PageLifecycleHelper {

    @JvmStatic
    fun onPageDestroy() {
        AppLog.info("PageLifecycle", "page destroyed")
    }
}
