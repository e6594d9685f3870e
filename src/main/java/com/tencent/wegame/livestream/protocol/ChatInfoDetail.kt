/*
 * Holds the response types for a live room's details. ChatInfoDetail carries the room and nests a
 * StreamUrls, whose list holds StreamUrl entries.
 */
package com.tencent.wegame.livestream.protocol

import android.support.annotation.Keep
import app.request.ResultResponse

/**
 * A live room as the server describes it: the live and chat room ids, the live type and game, the
 * room's and the anchor's name and picture, how many watch, whether it plays free of data charge
 * (is_free_flow 1), whether the user subscribed, when it last went live and its stream urls.
 */
@Keep
class ChatInfoDetail : ResultResponse() {
    /**
     * Every field is nullable, so a key missing from the response stays null instead of taking a
     * default.
     */
    var live_id: Long? = null
    var chat_roomid: Long? = null
    var live_type: Int? = null
    var gameid: Int? = null
    var tgpid: Long? = null
    var room_name: String? = null
    var room_pic: String? = null
    var owner_name: String? = null
    var owner_pic: String? = null
    var watch_num: Long? = null
    var is_free_flow: Int? = null
    var is_subcribe: Int? = null
    var last_livetime: Long? = null
    var stream_urls: StreamUrls? = null
}

@Keep
class StreamUrls {
    /**
     * Null or empty when the room info carries no urls. LiveStreamResult reuses StreamUrl for urls
     * fetched separately.
     */
    var urls: List<StreamUrl>? = null
}

/**
 * One stream of a live: its url, its rate level (1 lowest to 4 highest) and its format ("flv", ...).
 */
@Keep
class StreamUrl {
    var url: String? = null
    var rate_level: Int? = null
    var ext: String? = null
}
