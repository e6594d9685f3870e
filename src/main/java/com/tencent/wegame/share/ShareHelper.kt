/*
 * Opens the share sheet for one piece of content, after telling the caller that sharing starts.
 * show fills in a fallback image and attaches a ShareInfo only when an id is given. It puts a copy
 * button ahead of the business buttons, orders them and shortens long text. Each item the user
 * picks is forwarded to the callback.
 */
package com.tencent.wegame.share

import android.app.Activity
import android.text.TextUtils
import com.tencent.wegame.share.panel.model.ShareInfo

object ShareHelper {
    interface ShareCallback {
        fun onItemSelected(item: MomentActionType)
        fun onShareStart()
    }
    fun show(context: Activity,
             id: String,
             from: String,
             shareTitle: String,
             shareSummary: String,
             shareImgUrl: String,
             shareUrl: String,
             bussButtons: List<MomentActionType>,
             buttonTitleMap: Map<MomentActionType, String>,
             buttonIconMap: Map<MomentActionType, Int>,
             bussClickCallBack: ShareDialogBase.ShareItemClickCallback,
             callback: ShareCallback?) {

            callback?.onShareStart()

            var shareImgUrl = shareImgUrl
            // An empty image URL is replaced by a fixed default, so the sheet always gets one
            // image.
            if (shareImgUrl.isEmpty()) {
                shareImgUrl = "https://images.share.example/logo.png"
            }
            var shareInfo: ShareInfo? = null
            // With an empty id, shareInfo stays null and the dialog gets no id or source.
            if (!TextUtils.isEmpty(id)) {
                shareInfo = ShareInfo()
                shareInfo.id = id
                shareInfo.from = from
            }

        val dialog = ShareDialog(context)
            dialog.buttonIconMap = buttonIconMap
            dialog.buttonTitleMap = buttonTitleMap
            dialog.bussClickCallBack = bussClickCallBack
            dialog.shareInfo = shareInfo

            // Copy comes first, then the business buttons; ShareButtonOrder.sort then reorders the
            // whole list.
            val icons = mutableListOf(MomentActionType.SHARE_TYPE_COPY)
            icons.addAll(bussButtons)

        ShareButtonOrder.sort(icons)

            var shareSummary = shareSummary
            // A summary over 120 characters keeps its first 119, so 150 characters become 119.
            if (shareSummary.length > 120) {
                shareSummary = shareSummary.substring(0, 119)
            }
            var shareTitle = shareTitle
            // A title over 40 characters keeps its first 39, so 45 characters become 39.
            if (shareTitle.length > 40) {
                shareTitle = shareTitle.substring(0, 39)
            }
            dialog.setShareData(icons, shareTitle, shareSummary, shareUrl, mutableListOf(shareImgUrl))
            dialog.setItemClickCallback { _, item ->
                callback?.onItemSelected(item)
                // Returning true after forwarding the selection lets the sheet go on and share.
                true
            }
            dialog.show()
    }
}
