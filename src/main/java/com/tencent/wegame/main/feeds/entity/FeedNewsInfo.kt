/*
 * Gson fills it from feed_news; NewsFeedsEntity reads the cover and link and writes comment count
 * updates back here.
 */
package com.tencent.wegame.main.feeds.entity

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * The "feed_news" part of an article feed entry.
 */
@Keep
class FeedNewsInfo {
    @SerializedName("title")
    var title = ""

    @SerializedName("content_cover")
    var contentCover = ""

    @SerializedName("game_name")
    var gameName = ""

    @SerializedName("author")
    var author = ""

    /** Publish time in seconds since the epoch. */
    @SerializedName("source_publish_time")
    var sourcePublishTime: Long = 0

    @SerializedName("scheme")
    var scheme = ""

    /**
     * Rewritten by NewsFeedsEntity.updateCommentCount, so it follows counts changed after loading.
     */
    @SerializedName("comment_num")
    var commentNum: Int = 0
}
