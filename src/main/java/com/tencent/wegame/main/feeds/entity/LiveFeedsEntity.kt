/*
 * Gson puts feed_live into feedLiveInfo, and the base entity's cover and link come from it.
 */
package com.tencent.wegame.main.feeds.entity

import android.support.annotation.Keep

import com.tencent.wegame.service.business.bean.ParentFeedsEntity

import com.google.gson.annotations.SerializedName

/**
 * A live channel feed entry (content type LiveChannel); its link opens the channel.
 */
@Keep
class LiveFeedsEntity : ParentFeedsEntity() {
    @SerializedName("feed_live")
    var feedLiveInfo: FeedLiveInfo? = null

    override fun getCoverImage(): String {
        // "" when feed_live is absent.
        return feedLiveInfo?.contentCover ?: ""
    }

    override fun getIntentString(): String? {
        // Null when feed_live is absent, leaving the entry without a link.
        return feedLiveInfo?.scheme
    }
}
