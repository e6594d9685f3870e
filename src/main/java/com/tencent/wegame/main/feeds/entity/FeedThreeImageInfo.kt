/*
 * Gson fills it from feed_three_image; unlike the other parts it carries a list of covers instead
 * of one.
 */
package com.tencent.wegame.main.feeds.entity

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * The "feed_three_image" part of a three-image feed entry.
 */
@Keep
class FeedThreeImageInfo {
    @SerializedName("title")
    var title = ""

    /**
     * Starts empty, so an entry whose answer omits the key iterates as an empty list.
     */
    @SerializedName("content_covers")
    var contentCovers: MutableList<String> = mutableListOf()

    @SerializedName("game_name")
    var gameName = ""

    @SerializedName("author")
    var author = ""

    @SerializedName("scheme")
    var scheme = ""

    @SerializedName("comment_num")
    var commentNum: Int = 0
}
