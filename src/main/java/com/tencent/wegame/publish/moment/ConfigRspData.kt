/*
 * Gson-mapped config payload: three integer switches and gameName, which fall back to 0 and an
 * empty string when the JSON omits them.
 */
package com.tencent.wegame.publish.moment

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class ConfigRspData {

    @SerializedName("is_moment_write")
    var is_moment_write = 0

    @SerializedName("moment_white_switch")
    var moment_white_switch = 0

    @SerializedName("video_dis_switch")
    var video_dis_switch = 0

    @SerializedName("gameName")
    var gameName = ""

}
