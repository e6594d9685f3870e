/*
 * Static helpers for web pages. One shows a one-item share dialog and keeps at most one such
 * dialog on screen. The other reads a target scheme from a request URL's extra_info JSON and
 * checks that some activity can open it. It then appends the JSON's other keys and the request's
 * other query parameters, and opens the result through AppRouter.
 */
package com.tencent.wegame.core.webhandler

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.app.Fragment
import android.text.TextUtils
import com.tencent.wegame.core.AppStringRes
import com.tencent.wegame.core.dialog.ShareDialog
import com.tencent.wegame.core.dialog.ShareDialog.ShareItem
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.framework.common.router.web.WebViewService
import e.r.a0.log.AppLog
import java.lang.ref.WeakReference
import java.net.URLDecoder
import org.json.JSONObject

class WebSharePosterHandler {

    companion object {
        val logTag = AppLog.TaggedLogger("WebSharePosterHandler", "WebSharePosterHandler")

        /**
         * The reference is weak so that a closed dialog and its context can still be collected. It
         * is used only to dismiss the previous dialog.
         */
        private var dialogRef: WeakReference<ShareDialog>? = null

        fun showShareDialog(
            context: Context,
            webViewService: WebViewService
        ) {
            val shareItems = ArrayList<ShareItem>()
            shareItems.add(
                ShareItem(
                    AppInfo.getString(AppStringRes.item_comments_button_4),
                    0,
                    true
                )
            )
            // Dismisses an earlier dialog that is still showing, so repeated calls don't stack
            // dialogs.
            dialogRef?.get()?.apply {
                if (isShowing) {
                    dismiss()
                }
            }
            ShareDialog(
                context,
                shareItems.toTypedArray(),
                ShareActionListener(webViewService)
            ).apply { show() }.also {
                dialogRef = WeakReference<ShareDialog>(it)
            }
        }

        /**
         * Returns false, without opening anything, when extra_info is missing, is not valid JSON,
         * has an empty scheme, or points to an intent that cannot be resolved.
         */
        fun handleExtraScheme(
            fragment: Fragment,
            reqUrl: String?
        ): Boolean {
            val uri = Uri.parse(reqUrl)
            val juser_data =
                uri.getQueryParameter("extra_info")
            if (TextUtils.isEmpty(juser_data)) {
                return false
            }
            val data = try {
                JSONObject(juser_data)
            } catch (e: Exception) {
                logTag.error("extra_info is not valid json")
                return false
            }
            val eventScheme = data.optString("scheme")
            if (TextUtils.isEmpty(eventScheme)) {
                logTag.error("scheme is null")
                return false
            }
            val scheme = URLDecoder.decode(eventScheme)
            val activity = fragment.activity
            // The check is false when the fragment has no activity or when resolving the intent
            // throws.
            val check = activity?.run {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(scheme)
                try {
                    intent.resolveActivity(packageManager) != null
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            } ?: false

            if (!check) {
                logTag.error("can not resolve intent")
                return false
            }

            val urlBuilder = Uri.parse(scheme).buildUpon()
            data.keys().asSequence().forEach {
                if (it != "scheme") {
                    urlBuilder.appendQueryParameter(it, data.getString(it))
                }
            }
            uri.queryParameterNames.asSequence().forEach {
                if (it != "extra_info") {
                    urlBuilder.appendQueryParameter(it, uri.getQueryParameter(it))
                }
            }
            // If the fragment has no context, nothing is opened, but the method still returns
            // true.
            fragment.run {
                context?.run {
                    AppRouter.getInstance().open(this, urlBuilder.build().toString())
                }
            }
            return true

        }
    }
}
