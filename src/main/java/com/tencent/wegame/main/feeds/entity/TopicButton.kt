/*
 * Gson model of one button in TopicItem's button list: title, scheme and icon, all defaulting to
 * empty strings.
 */
package com.tencent.wegame.main.feeds.entity

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class TopicButton {
    @SerializedName("button_title")
    var buttonTitle: String = ""

    @SerializedName("button_scheme")
    var buttonScheme: String = ""

    @SerializedName("button_icon")
    var buttonIcon: String = ""
}
