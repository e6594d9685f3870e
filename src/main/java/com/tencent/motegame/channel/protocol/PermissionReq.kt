/*
 * Request body with one field, serialized by Gson under the JSON key "tgpid".
 */
package com.tencent.motegame.channel.protocol

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PermissionReq {
    @SerializedName("tgpid")
    var tgpid = ""
}
