/*
 * Wraps the id and type in an otherwise empty BaseFeedsInfo and sends it through
 * FeedsReporter.reportFeedsAction tagged feeds_detail, so reports from here and from
 * DetailNavigator differ only in that page tag.
 */
package com.tencent.wegame.main.feeds.detail

import com.tencent.wegame.service.business.bean.BaseFeedsInfo

/**
 * Tells the recommendation service that a content was watched on its detail page (an action on
 * the content, with no strategy).
 */
object FeedsDetailReporter {

    private const val FROM_PAGE = "feeds_detail"
    private const val NO_STRATEGY = 0

    @JvmStatic
    fun reportContent(contentId: String, contentType: Int) {
        val info = BaseFeedsInfo()
        info.contentId = contentId
        info.contentType = contentType
        FeedsReporter.reportFeedsAction(info, NO_STRATEGY, FROM_PAGE)
    }
}
