/*
 * AppRouter calls shouldHandle on each handler in order and handleUrl only on the first that
 * returns true; a URL that no handler accepts is opened as an ordinary link.
 */
package com.tencent.wegame.framework.common.router

import android.app.Activity
import android.content.Context
import com.tencent.wegame.framework.common.router.web.WebViewService

/**
 * Handles a URL that a web page asks the router to open (AppRouter.openUrlWithCallback); the
 * handler can answer the page through its WebViewService.
 */
interface UrlHandler {
    fun shouldHandle(context: Context, url: String): Boolean

    fun handleUrl(activity: Activity, url: String, webViewService: WebViewService)
}
