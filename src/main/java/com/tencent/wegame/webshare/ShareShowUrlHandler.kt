package com.tencent.wegame.webshare

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.tencent.wegame.core.webhandler.WebShareActionHandler
import com.tencent.wegame.framework.common.router.UrlHandler
import com.tencent.wegame.framework.common.router.web.WebViewService

/**
 * 调起分享
 * shareShowUrl:callservice://share_show?share_channels=1011
 */
class ShareShowUrlHandler : UrlHandler {

    override fun shouldHandle(context: Context, url: String): Boolean {
        val uri = Uri.parse(url)
        var result = uri.scheme.equals("callservice", ignoreCase = true)
        if (!result) {
            return false
        }

        result = result and uri.host.equals("share_show", ignoreCase = true)
        if (!result) {
            return false
        }

        return true
    }

    override fun handleUrl(activity: Activity, url: String, webViewService: WebViewService) {
        val uri = Uri.parse(url)
        val shareChannels = uri.getQueryParameter("share_channels")
        // A missing or empty share_channels parameter ends the call without sharing, so the shared
        // handler never receives null or "".
        if (TextUtils.isEmpty(shareChannels)) {
            return
        }
       WebShareActionHandler.share(webViewService, shareChannels, activity)
    }
}
