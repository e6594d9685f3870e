/*
 * Gson model of one topic banner: scheme, cover image URL and ricon, all defaulting to empty
 * strings.
 */
package com.tencent.wegame.main.feeds.entity

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class TopicBanner {
    @SerializedName("scheme")
    var scheme: String = ""

    @SerializedName("cover")
    var cover: String = ""

    @SerializedName("ricon")
    var ricon: String = ""
}
