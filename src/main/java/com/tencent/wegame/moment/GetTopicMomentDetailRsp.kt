/*
 * Gson topic-detail response holding the topic details plus a value flag that defaults to -1,
 * where only 1 reads as banned.
 */
package com.tencent.wegame.moment

import android.support.annotation.Keep
import app.request.ResultResponse
import com.google.gson.annotations.SerializedName

@Keep
class GetTopicMomentDetailRsp : ResultResponse() {
    @SerializedName("topic_detail")
    var detail: TopicDetail = TopicDetail()

    @SerializedName("value")
    var bannedFlag = -1

    val banned: Boolean
        get() = bannedFlag == 1
}
