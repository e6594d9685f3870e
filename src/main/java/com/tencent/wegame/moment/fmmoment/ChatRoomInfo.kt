/*
 * Holds one chat room or live room record as nullable fields with zero or empty defaults, and
 * @Keep keeps it from being stripped or renamed when the code is shrunk. is_free_flow is a val, so
 * Kotlin code cannot change it after the object is built.
 */
package com.tencent.wegame.moment.fmmoment

import android.support.annotation.Keep

@Keep
class ChatRoomInfo{
    var gameid: Int? = 0
    var chat_roomid: Long? = 0L
    var room_name: String? = ""
    var room_identify: Long? = 0L
    var live_id: Long? = 0L
    var room_pic: String? = ""
    val is_free_flow: Int? = 0
    var follows_num: Int? = 0
    var watch_num: Int? = 0
    var live_type : Int? = 0
    var game_id : Int? = 0
    var gid: Int? = 0
    var owner_name: String? = ""
    var owner_pic: String? = ""
    var extra_info: String? = ""
    var is_opened:  Int? = 0
    var is_subcribe: Int? = 0
    var game_name: String? = ""
    var game_jump_url : String? = ""
    var last_livetime:  Long? = 0L
    var is_limited:  Int? = 0
    var float_game_jump_url : String? = ""
    var result:   Int? = 0
    var ext: String? = ""
    var tgpid:   Long? = 0L

}
