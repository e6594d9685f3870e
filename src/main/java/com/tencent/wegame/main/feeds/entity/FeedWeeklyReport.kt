/*
 * Only a cover and a link, the fewest fields of any feed part.
 */
package com.tencent.wegame.main.feeds.entity

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * The "feed_report" part of a weekly report feed entry.
 */
@Keep
class FeedWeeklyReport {
    @SerializedName("content_cover")
    var contentCover = ""

    @SerializedName("scheme")
    var scheme = ""
}
