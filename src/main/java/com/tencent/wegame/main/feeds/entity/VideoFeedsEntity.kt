/*
 * Video feed entity: the cover image and intent scheme come from the "feed_video" payload, and
 * comment-count updates are copied into it. A local play position is kept alongside.
 */
package com.tencent.wegame.main.feeds.entity

import android.support.annotation.Keep

import com.tencent.wegame.service.business.bean.ParentFeedsEntity

import com.google.gson.annotations.SerializedName

@Keep
class VideoFeedsEntity : ParentFeedsEntity() {
    /**
     * These source identifiers are mutable companion vars, so a reassignment is seen by every
     * instance.
     */
    companion object {
        var TVK_SOURCE: String = "v.qq.com"
        var GOUHUO_SOURCE: String = "gouhuo"
        var QT_SOURCE: String = "qt.qq.com"
        var YOUTUBE_SOURRE: String = "youtube.com"
    }

    @SerializedName("feed_video")
    var feedVideoInfo: FeedVideoInfo? = null

    /** 视频的上次的播放位置 */
    var playPosition: Long = 0L

    override fun getCoverImage(): String {
        return feedVideoInfo?.contentCover ?: ""
    }

    override fun getIntentString(): String? {
        return feedVideoInfo?.scheme
    }

    override fun updateCommentCount(updatedVal: Int) {
        super.updateCommentCount(updatedVal)
        feedVideoInfo?.commentNum = updatedVal
    }


}
