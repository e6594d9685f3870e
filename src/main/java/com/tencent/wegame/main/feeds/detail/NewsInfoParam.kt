/*
 * Holds a content id, type and tgpid, which Gson maps to the snake_case keys in the annotations.
 */
package com.tencent.wegame.main.feeds.detail

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class NewsInfoParam {
    @SerializedName("content_id")
    var contentId: String = ""

    @SerializedName("content_type")
    var contentType: Int = 0

    @SerializedName("tgpid")
    var tgpid: Long = 0
}
