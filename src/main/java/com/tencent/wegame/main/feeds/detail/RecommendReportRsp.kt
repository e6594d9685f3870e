/*
 * The -1 default stays when result is absent, so an answer without it never reads as success.
 */
package com.tencent.wegame.main.feeds.detail

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The recommendation service's answer to a report; result 0 is success.
 */
@Keep
class RecommendReportRsp {
    @SerializedName("result")
    var result: Int = -1

    @SerializedName("errmsg")
    var errmsg: String = ""
}
