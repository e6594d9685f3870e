/*
 * Video metadata with defaults: source "wegame", an img_url JSON key, and an orientation of 0.
 */
package com.tencent.wegame.publish.moment

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VideoInfo(
    var source: String = "wegame",
    var vid: String = "",
    var name: String = "",
    @SerializedName("img_url")
    var imgUrl: String = "",


    var orientation: Int = 0
)
