package com.tencent.wegame.core.webhandler

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.tencent.wegame.core.AppStringRes
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.DrawableResources
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.report.ReportType
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.framework.common.router.UrlHandler
import com.tencent.wegame.framework.common.router.web.WebViewService
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.share.MomentActionType
import com.tencent.wegame.share.ShareDialog
import com.tencent.wegame.share.ShareDialogBase
import com.tencent.wegame.share.ShareHelper2
import com.tencent.wegame.share.common.util.ImageDownloader
import com.tencent.wegame.share.core.utils.ToastHelper
import app.request.log.Logger
import lib.base.service.core.ServiceManager
import java.util.Properties

class WebShareActionHandler : UrlHandler {
    /**
     * Bridges dialog taps back to the page by mapping the chosen MomentActionType to its channel
     * key and passing it as a quoted string argument; for example, SHARE_TYPE_QQ runs
     * WG_SHARE_METHOD("qq").
     */
    private class ShareDialogListener constructor(private val shareDialog: ShareDialogBase, private val webViewService: WebViewService) : ShareDialogBase.ShareItemClickCallback {

        override fun onItemClick(view: View, shareActionType: MomentActionType?): Boolean {
            // The dialog is dismissed first, so it closes on every tap. This includes a null type
            // or types with no branch below, such as SHARE_TYPE_DOWNLOAD_IMAGE, which run no
            // script but still return false.
            shareDialog.dismiss()
            if (webViewService != null) {
                if (shareActionType == MomentActionType.SHARE_TYPE_WX_FRIEND) {
                    webViewService.runScript("$shareMethod(\"$wxMessage\")")
                } else if (shareActionType == MomentActionType.SHARE_TYPE_WX_PYQ) {
                    webViewService.runScript("$shareMethod(\"$wxTimeline\")")
                } else if (shareActionType == MomentActionType.SHARE_TYPE_WX_MINI) {
                    webViewService.runScript("$shareMethod(\"$wxMiniMessage\")")
                } else if (shareActionType == MomentActionType.SHARE_TYPE_QQ) {
                    webViewService.runScript("$shareMethod(\"$qq\")")
                } else if (shareActionType == MomentActionType.SHARE_TYPE_QZONE) {
                    webViewService.runScript("$shareMethod(\"$qzone\")")
                } else if (shareActionType == MomentActionType.SHARE_TYPE_SINA) {
                    webViewService.runScript("$shareMethod(\"$sina\")")
                } else if (shareActionType == MomentActionType.SHARE_TYPE_COPY) {
                    webViewService.runScript("$shareMethod(\"$copy\")")
                } else if (shareActionType == MomentActionType.SHARE_TYPE_REPORT) {
                    webViewService.runScript("$shareMethod(\"$report\")")
                } else if (shareActionType == MomentActionType.SHARE_TYPE_WHATSAPP) {
                    webViewService.runScript("$shareMethod(\"$whatsapp\")")
                } else if (shareActionType == MomentActionType.SHARE_TYPE_MORE) {
                    webViewService.runScript("$shareMethod(\"$more\")")
                }
                return false
            }
            return true
        }


    }

    override fun shouldHandle(context: Context, url: String): Boolean {
        val uri = Uri.parse(url)
        return uri.scheme.equals("callservice", ignoreCase = true) && uri.host.equals("share_action", ignoreCase = true)
    }

    /**
     * Goes straight to the channel share and does not use the dialog path in share. The
     * webViewService is passed on for the WG_SHARE_RETURN callback.
     */
    override fun handleUrl(activity: Activity, url: String, webViewService: WebViewService) {
        handleShareChannel(activity, url, webViewService)
    }

    /**
     * Holds title overrides for the share dialog. Only the report button gets a custom label: the
     * complaint text, resolved from app resources when the map is built.
     */
    class ReportMessageMap : HashMap<MomentActionType, String>() {
        init {
            put(MomentActionType.SHARE_TYPE_REPORT, AppInfo.getString(AppStringRes.complain_txt))
        }


    }


    companion object {
        val tag = "WebShareActionHandler"

        // js 中的函数名称
        val shareMethod = "WG_SHARE_METHOD"

        // 分享结束后回调 html 的 js 函数名称
        val shareReturn = "WG_SHARE_RETURN"


        /**
         * Each channel key serves three roles: a token in the dialog's pipe list, the argument to
         * WG_SHARE_METHOD, and a share_channel query value. download exists only as a dialog token
         * and has no branch in handleShareChannel.
         */
        val wxMessage = "wx_message"
        val wxTimeline = "wx_timeline"
        val wxMiniMessage = "wx_mini_message"
        val qq = "qq"
        val qzone = "qzone"
        val copy = "copy"
        val whatsapp = "whatsapp"
        val more = "more"
        val sina = "sina"
        val report = "report"
        val download = "download"
        /**
         * The dialog is built and given the report icon and title before the list is checked. An
         * empty shareTypeList therefore returns without showing anything.
         */
        fun share(webViewService: WebViewService, shareTypeList: String, activity: Activity) {
            val contentText = ReportMessageMap()
            val typeDrawables = HashMap<MomentActionType, Int>()
            typeDrawables[MomentActionType.SHARE_TYPE_REPORT] = DrawableResources.access_default_img

            val shareDialog = ShareDialog(activity)
            shareDialog.setButtonIconMap(typeDrawables)
            shareDialog.setButtonTitleMap(contentText)


            if (TextUtils.isEmpty(shareTypeList)) {
                return
            }

            // Trailing empty pieces are dropped but inner ones are kept. "qq||sina|" gives ["qq",
            // "", "sina"], and the empty token is ignored later. "|" gives an empty array, so
            // nothing is shown.
            val ss = shareTypeList.split("\\|".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()

            if (ss.isNotEmpty()) {
                val list = ArrayList<MomentActionType>()

                // Tokens that match no key are skipped, so the dialog is still shown with an empty
                // list if none of them match.
                addShareTypes(list, ss)

                shareDialog.show(list, WebShareActionHandler.ShareDialogListener(shareDialog, webViewService))

                // The event is reported after the dialog is shown, with an empty content_id
                // because this path carries no content.
                val properties = Properties()
                properties.setProperty("content_id", "")
                ServiceManager.getService(ReportServiceProtocol::class.java)
                        .traceEvent(activity, "share_button_click", properties)
            }

        }

        /**
         * 拼装需要展示的目标
         */
        private fun addShareTypes(list: ArrayList<MomentActionType>, ss: Array<String>) {
            // Token order is kept, and a repeated token adds its type again. Matching here is
            // case-sensitive, unlike the ignoreCase comparison in handleShareChannel.
            for (s in ss) {
                if (TextUtils.equals(s, wxMessage)) {
                    list.add(MomentActionType.SHARE_TYPE_WX_FRIEND)
                } else if (TextUtils.equals(s, wxTimeline)) {
                    list.add(MomentActionType.SHARE_TYPE_WX_PYQ)
                } else if (TextUtils.equals(s, wxMiniMessage)) {
                    list.add(MomentActionType.SHARE_TYPE_WX_MINI)
                } else if (TextUtils.equals(s, qq)) {
                    list.add(MomentActionType.SHARE_TYPE_QQ)
                } else if (TextUtils.equals(s, qzone)) {
                    list.add(MomentActionType.SHARE_TYPE_QZONE)
                } else if (TextUtils.equals(s, sina)) {
                    list.add(MomentActionType.SHARE_TYPE_SINA)
                } else if (TextUtils.equals(s, copy)) {
                    list.add(MomentActionType.SHARE_TYPE_COPY)
                } else if (TextUtils.equals(s, report)) {
                    list.add(MomentActionType.SHARE_TYPE_REPORT)
                } else if (TextUtils.equals(s, download)) {
                    list.add(MomentActionType.SHARE_TYPE_DOWNLOAD_IMAGE)
                } else if (TextUtils.equals(s, whatsapp)) {
                    list.add(MomentActionType.SHARE_TYPE_WHATSAPP)
                } else if (TextUtils.equals(s, more)) {
                    list.add(MomentActionType.SHARE_TYPE_MORE)
                }
            }
        }

        fun handleShareChannel(activity: Activity, url: String, webViewService: WebViewService) {

            val uri = Uri.parse(url)
            if (uri != null) {
                val title = uri.getQueryParameter("title")
                val subTitle = uri.getQueryParameter("sub_title")
                val shareUrl = uri.getQueryParameter("url")
                val imageUrl = uri.getQueryParameter("thumb_url")
                var contentId = uri.getQueryParameter("content_id")
                // content_id, feeds_type and share_channel default to empty because Properties, a
                // Hashtable, rejects null values, and share_channel is compared below. title,
                // sub_title, url and thumb_url stay nullable and are passed to ShareHelper2 as
                // they are.
                if (contentId == null) {
                    contentId = ""
                }
                var contentType = uri.getQueryParameter("feeds_type")
                if (contentType == null) {
                    contentType = ""
                }
                var shareChannel = uri.getQueryParameter("share_channel")
                if (shareChannel == null) {
                    shareChannel = ""
                }
                if (shareChannel.equals(WebShareActionHandler.wxMessage, ignoreCase = true)) { // 微信好友
                    ShareHelper2.getInstance().shareWebpageToWeChat(title, subTitle, shareUrl, imageUrl, null)
                } else if (shareChannel.equals(WebShareActionHandler.wxTimeline, ignoreCase = true)) { // 微信朋友圈
                    ShareHelper2.getInstance().shareWebpageToTimeline(title, subTitle, shareUrl, imageUrl, null)
                } else if (shareChannel.equals(WebShareActionHandler.wxMiniMessage, ignoreCase = true)) { // 微信小程序
                    // This branch always wins for wx_mini_message, so the later branch that reads
                    // mini_url and mini_id never runs; the share here reads those same parameters.
                    ShareHelper2.getInstance().shareMiniProgram(title, subTitle, shareUrl, uri.getQueryParameter("mini_url"), uri.getQueryParameter("mini_id"), imageUrl, null)
                } else if (shareChannel.equals(WebShareActionHandler.qq, ignoreCase = true)) { // QQ好友
                    ShareHelper2.getInstance().shareWebpageToQq(activity, title, subTitle, shareUrl, imageUrl, null)
                } else if (shareChannel.equals(WebShareActionHandler.qzone, ignoreCase = true)) { // QQ空间
                    // QZone goes through the image-share call with a one-element list holding
                    // thumb_url, which is null when the query lacks it.
                    ShareHelper2.getInstance().shareImagesToQq(activity, title, subTitle, shareUrl, object : ArrayList<String?>() {
                        init {
                            add(imageUrl)
                        }
                    }, null)
                } else if (shareChannel.equals(WebShareActionHandler.sina, ignoreCase = true)) { // 微博
                    // Only the Sina title is prefixed, with ShareDialogBase.schemePrefix.
                    ShareHelper2.getInstance().shareToSina(activity, ShareDialogBase.schemePrefix + title, subTitle, shareUrl, imageUrl)
                } else if (shareChannel.equals(WebShareActionHandler.copy, ignoreCase = true)) {
                    ShareHelper2.getInstance().copyLink(activity, shareUrl)
                    ToastHelper.show(activity, activity.resources.getString(AppStringRes.common_share_copy_success))
                } else if (shareChannel.equals(WebShareActionHandler.wxMiniMessage, ignoreCase = true)) { // 微信小程序
                    val minUrl = uri.getQueryParameter("mini_url")
                    val miniId = uri.getQueryParameter("mini_id")
                    ShareHelper2.getInstance().shareMiniProgram(title, subTitle, shareUrl, minUrl, miniId, imageUrl, null)
                } else if (shareChannel.equals(WebShareActionHandler.report, ignoreCase = true)) { // 举报
                    val authManager = CoreContext.getWGAuthManager()
                    // Reporting requires a signed-in user. Otherwise the login page opens instead,
                    // and this call never reaches the report page.
                    if (!authManager.isAuthorized) {
                        AppRouter.getInstance().open(activity, activity.resources.getString(AppStringRes.app_page_scheme) + "://app_login")
                    } else {
                        // This local contentId shadows the outer one and comes from iid, not
                        // content_id. For example, iid=42 opens the app page scheme plus
                        // ://app_expose?uuid=42&type= followed by the DYNAMIC_STATE code. A
                        // missing iid gives an empty uuid. The trace event below still uses
                        // content_id.
                        val contentId = uri.getQueryParameter("iid")
                        AppRouter.getInstance().open(activity, activity.resources.getString(AppStringRes.app_page_scheme) + "://app_expose?uuid=" + (contentId
                                ?: "") + "&type=" + ReportType.DYNAMIC_STATE.code)
                    }
                } else if (shareChannel.equals(WebShareActionHandler.whatsapp, ignoreCase = true)) { // Whatsapp
                    // WhatsApp and more build one text from the title, subtitle and url and use
                    // the system share sheet, tagged sys_whatsapp or sys_all. For these two,
                    // WG_SHARE_RETURN comes from sendShareWithImage or its image callback rather
                    // than from below.
                    val shareText = ShareHelper2.getInstance().buildShareText(title, subTitle, shareUrl)
                    sendShareWithImage(activity, shareText, imageUrl, webViewService, "sys_whatsapp")
                } else if (shareChannel.equals(WebShareActionHandler.more, ignoreCase = true)) { // 更多
                    val shareText = ShareHelper2.getInstance().buildShareText(title, subTitle, shareUrl)
                    sendShareWithImage(activity, shareText, imageUrl, webViewService, "sys_all")
                }
                // Every other value gets WG_SHARE_RETURN() immediately after the share call
                // returns. This includes an empty or unknown channel that matched no branch.
                if (shareChannel != whatsapp && shareChannel != more) {
                    webViewService.runScript(WebShareActionHandler.shareReturn + "()")
                }
                // The click is reported for every parsed URL, using the page's content_id and
                // feeds_type or empty strings.
                val properties = Properties()
                properties.setProperty("content_id", contentId)
                properties.setProperty("type", contentType)
                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(activity, "share_channel_button_click", properties)
            }


        }

        /**
         * Without an image URL, the text is shared at once and the page is told the share
         * returned. Otherwise, both steps wait for the download result.
         */
        private fun sendShareWithImage(activity: Activity, shareText: String, imgUrl: String?, webViewService: WebViewService, channel: String) {
            Logger.debug(tag, "imgUrl:$imgUrl")
            if (TextUtils.isEmpty(imgUrl)) {
                ShareHelper2.getInstance().shareBySystem(activity, null, shareText, channel)
                webViewService.runScript(WebShareActionHandler.shareReturn + "()")
                return
            }
            // The download result arrives in ShareImageCallback, which performs the share and the
            // page callback.
            ImageDownloader.download(activity, imgUrl, ShareImageCallback(activity, webViewService, shareText, channel))
        }

        private class ShareImageCallback(private val activity: Activity, private val webViewService: WebViewService, private val shareText: String, private val channel: String) : ImageDownloader.Callback {
            /**
             * WG_SHARE_RETURN is posted through runOnUiThread before the share is attempted, so
             * the page receives it whether or not the download succeeded. On failure nothing is
             * shared, and only a toast is shown, also posted to the main thread.
             */
            override fun onImageResult(isSucc: Boolean, imagePath: String?) {
                Log.d(WebShareActionHandler.tag, "isSucc:$isSucc imagePath$imagePath")
                activity.runOnUiThread { webViewService.runScript(WebShareActionHandler.shareReturn + "()") }
                if (isSucc) {
                    // The downloaded file path is shared with the text, on whichever thread
                    // delivered this result.
                    ShareHelper2.getInstance().shareBySystem(activity, imagePath, shareText, channel)
                } else {
                    activity.runOnUiThread { ToastHelper.show(activity, AppInfo.getString(AppStringRes.share_util_2)) }
                }

            }
        }
    }
}
