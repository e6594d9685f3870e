/*
 * Feed entity that wraps a TopicItem read from "topic_info". Both the cover image and the intent
 * string come from the first banner of the topic base.
 */
package com.tencent.wegame.main.feeds.entity

import android.support.annotation.Keep

import com.tencent.wegame.service.business.bean.ParentFeedsEntity

import com.google.gson.annotations.SerializedName

@Keep
class TopicFeedsEntity : ParentFeedsEntity() {
    @SerializedName("topic_info")
    var topicItem: TopicItem ? = null

    override fun getCoverImage(): String {
        topicItem ?. let {
            if (topicItem ?. topicBase ?. banners?.isNotEmpty() == true) {
                return topicItem?.topicBase?.banners?.get(0)?.cover ?: ""
            }
        }

        return ""
    }

    override fun getIntentString(): String ? {
        topicItem ?. let {
            // A missing topic or an empty banner list yields "" rather than null, so this
            // getIntentString never returns null, unlike the video, weekly-report and three-image
            // entities.
            if (topicItem ?. topicBase ?. banners?.isNotEmpty() == true) {
                return topicItem?.topicBase?.banners?.get(0)?.scheme ?: ""
            }

        }

        return ""
    }
}
