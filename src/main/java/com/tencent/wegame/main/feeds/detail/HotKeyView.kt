/*
 * Maps the detail answer onto ShareHelper.show's arguments: content id, a fixed source tag, title,
 * summary, cover and page link, then empty item and map arguments, a click callback that returns
 * false for every item, and null.
 */
package com.tencent.wegame.main.feeds.detail

import android.app.Activity
import com.tencent.wegame.share.ShareHelper
import com.tencent.wegamex.service.business.SessionServiceProtocol
import java.util.Properties

/**
 * The "more" sheet of a feed video: shares the content (its title, summary, cover and page).
 */
object HotKeyView {

    private const val FROM = "feeds_detail"

    @JvmStatic
    fun show(activity: Activity, sessionService: SessionServiceProtocol, newsInfo: NewsInfoRsp, properties: Properties) {
        // Each nullable field becomes "" so the share sheet always receives strings.
        ShareHelper.show(activity,
                newsInfo.contentId ?: "",
                FROM,
                newsInfo.title ?: "",
                newsInfo.summary ?: "",
                newsInfo.contentCover ?: "",
                newsInfo.detailUrl ?: "",
                emptyList(),
                emptyMap(),
                emptyMap(),
                com.tencent.wegame.share.ShareDialogBase.ShareItemClickCallback { _, _ -> false },
                null)
    }
}
