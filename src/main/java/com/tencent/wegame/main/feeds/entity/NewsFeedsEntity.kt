/*
 * An article entry: Gson puts feed_news in feedNewsInfo and the cover and link come from it; a
 * comment count update goes to the base entity and then into feedNewsInfo, so both hold the same
 * number.
 */
package com.tencent.wegame.main.feeds.entity

import android.support.annotation.Keep

import com.tencent.wegame.service.business.bean.ParentFeedsEntity

import com.google.gson.annotations.SerializedName

@Keep
class NewsFeedsEntity : ParentFeedsEntity() {
    @SerializedName("feed_news")
    var feedNewsInfo: FeedNewsInfo? = null

    override fun getCoverImage(): String {
        return feedNewsInfo?.contentCover ?: ""
    }

    override fun getIntentString(): String? {
        return feedNewsInfo?.scheme
    }

    override fun updateCommentCount(updatedVal: Int) {
        super.updateCommentCount(updatedVal)
        // Skipped when feed_news was absent; the base still gets the count.
        feedNewsInfo?.commentNum = updatedVal
    }
}
