/*
 * Gson model of an operation activity card: title, cover image URL, game name, jump URL, scheme
 * and label, all defaulting to empty strings.
 */
package com.tencent.wegame.main.feeds.entity

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class OperateAcitiveInfo {
    @SerializedName("title")
    var title = ""
    //图片的url
    @SerializedName("content_cover")
    var contentCover = ""
    //游戏名字
    @SerializedName("game_name")
    var gameName = ""
    @SerializedName("jump_url")
    var jumpUrl = ""
    @SerializedName("scheme")
    var scheme = ""
    @SerializedName("label")
    var label = ""
}
