/*
 * Builds a bare BaseFeedsInfo holding only the id and type and passes it to
 * FeedsReporter.reportFeedsAction tagged feed_list; FeedsDetailReporter does the same with its own
 * page tag.
 */
package com.tencent.wegame.main.feeds.detail

import com.tencent.wegame.service.business.bean.BaseFeedsInfo

/**
 * Marks a feed as opened in place in the list (its video started from its card rather than from
 * its detail page): the recommendation service is told of the action on that content, with no
 * strategy (0), from the feed list.
 */
object DetailNavigator {

    private const val FROM_PAGE = "feed_list"
    private const val NO_STRATEGY = 0

    @JvmStatic
    fun open(contentId: String, contentType: Int) {
        val info = BaseFeedsInfo()
        info.contentId = contentId
        info.contentType = contentType
        FeedsReporter.reportFeedsAction(info, NO_STRATEGY, FROM_PAGE)
    }
}
