/*
 * Base JSON body for publishing a feed. type defaults to the text code 4, and data holds the
 * serialized PublishData string. The list fields start empty and fillCommonFields appends to them;
 * fields without @SerializedName use their property names as keys.
 */
package com.tencent.wegame.publish.moment

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.service.business.bean.VoteCardBuilderBean

@Keep
open class PublishParam {

    @SerializedName("game_id")
    var gameId: Int = 0

    var uid = ""

    var type = PublishType.Text.value

    var data = ""

    var tiid = ""

    var siid = ""

    @SerializedName("topic_ctx")
    var topicList: ArrayList<TopicCtx> = arrayListOf()

    var votes: ArrayList<VoteCardBuilderBean> = arrayListOf()

    var tagids: ArrayList<String> = arrayListOf()
}
