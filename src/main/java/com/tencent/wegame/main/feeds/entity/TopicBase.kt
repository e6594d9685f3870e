/*
 * Core topic data read by Gson: game id, topic id, title and the banner list, whose first entry
 * TopicFeedsEntity uses for its cover and intent.
 */
package com.tencent.wegame.main.feeds.entity

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class TopicBase {

    @SerializedName("game_id")
    var gameId: Long = 0

    @SerializedName("topic_id")
    var topicId: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("banners")
    var  banners: MutableList<TopicBanner> = mutableListOf()

}
