/*
 * Gson fills it from feed_live; a missing key keeps "", but an explicit JSON null still lands in
 * these non-null Kotlin properties.
 */
package com.tencent.wegame.main.feeds.entity

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * The "feed_live" part of a live channel feed entry.
 */
@Keep
class FeedLiveInfo {
    @SerializedName("title")
    var title = ""

    @SerializedName("content_cover")
    var contentCover = ""

    @SerializedName("game_name")
    var gameName = ""

    @SerializedName("anchor_name")
    var anchorName = ""

    @SerializedName("scheme")
    var scheme = ""
}
