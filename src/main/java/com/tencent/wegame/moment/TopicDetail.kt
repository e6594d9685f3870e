package com.tencent.wegame.moment

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TopicDetail {
    /**
     * Title defaults to empty; see safeTitle for display.
     */
    @SerializedName("topic_name")
    var title = ""

    /**
     * Counts are Long and default to 0 when the response omits them.
     */
    @SerializedName("feeds_num")
    var feedsCount = 0L

    @SerializedName("read_num")
    var readCount = 0L

    // Falls back to a single space when the title is empty
    val safeTitle
        get() = if (title.isNotEmpty()) title else " "
}
