/*
 * Feed entity whose payload is read from "feed_three_image". It serves the payload's first cover
 * URL as the feed image and its scheme as the intent string, and copies comment-count updates into
 * the payload.
 */
package com.tencent.wegame.main.feeds.entity

import android.support.annotation.Keep

import com.tencent.wegame.service.business.bean.ParentFeedsEntity

import com.google.gson.annotations.SerializedName

@Keep
class ThreeImageFeedsEntity : ParentFeedsEntity() {
    @SerializedName("feed_three_image")
    var feedNewsInfo: FeedThreeImageInfo ? = null

    override fun getCoverImage(): String {
        // Expects feedNewsInfo to be set. An empty cover list gives "".
        if (feedNewsInfo!!.contentCovers.size > 0) {
            return feedNewsInfo!!.contentCovers[0]
        }

        return ""
    }

    override fun getIntentString(): String ? {
        feedNewsInfo ?. let {
            return it.scheme
        }

        return null
    }

    override fun updateCommentCount(updatedVal: Int) {
        super.updateCommentCount(updatedVal)
        feedNewsInfo?.commentNum = updatedVal
    }
}
