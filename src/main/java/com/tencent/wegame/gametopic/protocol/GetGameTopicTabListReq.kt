/*
 * JSON body of the tab list call; SerializedName maps the Kotlin names to snake_case keys.
 */
package com.tencent.wegame.gametopic.protocol

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GetGameTopicTabListReq {
    @SerializedName("topic_id")
    var topicId: String = ""

    @SerializedName("game_id")
    var gameId: Long = 0
}
