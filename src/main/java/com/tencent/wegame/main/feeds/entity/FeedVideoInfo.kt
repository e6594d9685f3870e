/*
 * Gson fills it from feed_video; besides the card fields it carries the video address, its source
 * type and its length.
 */
package com.tencent.wegame.main.feeds.entity

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * The "feed_video" part of a video feed entry.
 */
@Keep
class FeedVideoInfo {
    @SerializedName("title")
    var title = ""

    @SerializedName("content_cover")
    var contentCover = ""

    @SerializedName("game_name")
    var gameName = ""

    @SerializedName("source")
    var source = ""

    @SerializedName("scheme")
    var scheme = ""

    @SerializedName("video_url")
    var videoUrl = ""

    @SerializedName("video_source_type")
    var videoSourceType = ""

    /** Publish time in seconds since the epoch. */
    @SerializedName("source_publish_time")
    var sourcePublishTime: Long = 0

    /** Length of the video in seconds. */
    @SerializedName("video_sec")
    var videoSec: Long = 0

    /**
     * Left at 0 when comment_num is absent.
     */
    @SerializedName("comment_num")
    var commentNum: Int = 0
}
