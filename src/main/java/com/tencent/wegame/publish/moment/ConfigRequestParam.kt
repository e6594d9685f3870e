/*
 * Gson request body carrying the appid field, which defaults to 0 when unset.
 */
package com.tencent.wegame.publish.moment

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class ConfigRequestParam {

    @SerializedName("appid")
    var appid: Long = 0

}
