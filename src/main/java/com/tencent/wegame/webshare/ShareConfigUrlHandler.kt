package com.tencent.wegame.webshare

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.tencent.wegame.core.WebViewFragment
import com.tencent.wegame.framework.common.router.UrlHandler
import com.tencent.wegame.framework.common.router.web.WebViewService
import org.json.JSONException
import org.json.JSONObject

/**
 * 调起分享
 * shareConfigUrl:callservice://share_config?share_channels=1011
 * extra_info that contains hidden param,true/false, boolean, default is false.
 * true :don't show share button,not show channel
 * false :show share button and show channel
 * shareConfigUrl:callservice://share_config?share_channels=1011&extra_info={type:live,hidden:true}
 */
class ShareConfigUrlHandler : UrlHandler {

    override fun shouldHandle(context: Context, url: String): Boolean {
        val uri = Uri.parse(url)
        // Kotlin's nullable equals returns false when the URL has no scheme or host, so such URLs
        // are rejected instead of throwing.
        var result = uri.scheme.equals("callservice", ignoreCase = true)
        if (!result) {
            return false
        }

        result = result and uri.host.equals("share_config", ignoreCase = true)
        if (!result) {
            return false
        }

        return true
    }

    override fun handleUrl(activity: Activity, url: String, webViewService: WebViewService) {
        var type = "";
        var hidden: Boolean = false;
        val uri = Uri.parse(url)
        val share_channels: String? = uri.getQueryParameter("share_channels")

        if (uri != null) {
            val extra_info = uri.getQueryParameter("extra_info")
            if (!TextUtils.isEmpty(extra_info)) {
                // For extra_info={type:live,hidden:true}, the lenient org.json parser yields type
                // "live" and hidden true. Missing keys fall back to "" and false. Malformed JSON
                // keeps both defaults, so the button is shown.
                try {
                    var extraJson = JSONObject(extra_info)
                    type = extraJson.optString("type");
                    hidden = extraJson.optBoolean("hidden")

                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }

        if (webViewService is WebViewFragment) {

            if (!hidden) {
                webViewService.showShareButton(type, share_channels)
            } else {
                val webViewFragment = webViewService
                webViewFragment.hideShareButton()
            }
        }
    }
}
