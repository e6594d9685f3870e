/*
 * Response model for a game's page header: name, icon, description, background fields, counters
 * and flags, its tabs and user info entries; every field starts empty or zero, so absent keys
 * leave those defaults.
 */
package com.tencent.wegame.moment.models

import android.support.annotation.Keep

import app.request.ResultResponse

@Keep
class GameInfo : ResultResponse() {
    var game_name: String = ""
    var game_icon: String = ""
    var game_desc: String = ""
    var game_background: String = ""
    var background_color = ""
    var background_pic: String = ""
    var top: Int = 0
    var game_class: Int = 0
    var discussion_num: Long = 0
    var title_tag: Int = 0
    var tabs : MutableList<GameTab> = arrayListOf()
    var user_info: List<GameUserInfo> = arrayListOf()
}
