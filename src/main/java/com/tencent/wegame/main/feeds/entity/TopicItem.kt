/*
 * Gson model pairing a topic's base data with its button list. Both are initialised, so they start
 * non-null.
 */
package com.tencent.wegame.main.feeds.entity

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class TopicItem {
    @SerializedName("topic_base")
    var topicBase: TopicBase = TopicBase()

    @SerializedName("button_list")
    var buttonList: MutableList<TopicButton> = mutableListOf()
}
