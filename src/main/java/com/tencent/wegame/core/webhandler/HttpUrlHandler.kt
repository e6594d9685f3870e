/*
 * Opens plain http and https links in the app's own web page: the whole link is encoded into the
 * url parameter of a web route with an action bar, then opened through JumpHelper.
 */
package com.tencent.wegame.core.webhandler

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.tencent.wegame.core.util.JumpHelper
import com.tencent.wegame.framework.common.router.UrlHandler
import com.tencent.wegame.framework.common.router.web.WebViewService

// 处理http/https跳转
class HttpUrlHandler : UrlHandler {

    override fun shouldHandle(context: Context, url: String): Boolean {
        return url.startsWith(prefix = "http://", ignoreCase = true)
            || url.startsWith(prefix = "https://", ignoreCase = true)
    }

    override fun handleUrl(activity: Activity, url: String, webViewService: WebViewService) {

        // Uri.encode escapes the link's own query, so "?a=1&b=2" becomes "%3Fa%3D1%26b%3D2" and
        // stays inside the url parameter.
        val newUrl = "wegame://web?url=${Uri.encode(url)}&actionBar=1"

        try {
            JumpHelper.open(activity, newUrl)
        } catch (ex: Exception) {
            // A failed jump is only printed; the link then silently does nothing.
            ex.printStackTrace()
        }
    }
}
