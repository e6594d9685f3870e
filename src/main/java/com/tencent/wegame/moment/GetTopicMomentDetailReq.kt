/*
 * Gson request body for the topic-detail call, sending uid and topicid, both empty by default.
 */
package com.tencent.wegame.moment

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GetTopicMomentDetailReq {
    @SerializedName("uid")
    var userId = ""

    @SerializedName("topicid")
    var topicId = ""
}
