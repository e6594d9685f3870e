/*
 * Gson-mapped config response: a numeric code, a data payload that stays null when absent, and msg
 * defaulting to empty.
 */
package com.tencent.wegame.publish.moment

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class ConfigResponse {

    @SerializedName("code")
    var code: Int = 0

    @SerializedName("data")
    var data: ConfigRspData? = null

    @SerializedName("msg")
    var msg = ""

}
