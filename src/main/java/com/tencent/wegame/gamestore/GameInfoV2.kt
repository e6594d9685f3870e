/*
 * Three @Keep data holders for the game lists: a game with its nested release time, download and
 * price data; the price itself; and the paging parameters of a list request.
 */
package com.tencent.wegame.gamestore

import android.support.annotation.Keep

/**
 * A game as the game tab's new-games and reservation lists send it. game_type 1 is a mobile game,
 * 2 a PC game; is_subscribed 1 means reserved, 2 not reserved.
 */
@Keep
class GameInfoV2 {
    var game_id: String? = null
    var game_name: String? = null
    var game_type: Int = 0
    var top_class: String? = null
    var game_icon: String? = null
    var game_poster: String? = null
    var game_tags: List<String>? = null
    var is_subscribed: Int = 0
    var subscribe_num: Long = 0
    var download_num: Long = 0
    /**
     * This field can be null as well as false, so readers deal with three values.
     */
    var bought_flag: Boolean? = false
    var release_time: GameReleaseTime? = null
    var download_info: GameDownloadInfo? = null
    var game_price_info: GamePriceInfo? = null
}

/**
 * A game's price; prices are integers with accuracy decimal digits (4800 with accuracy 2 is 48).
 */
@Keep
class GamePriceInfo {
    var cur_price: Int = 0
    var origin_price: Int = 0
    /**
     * accuracy and discount_type can be null even though they default to 0.
     */
    var accuracy: Int? = 0
    var discount_type: Int? = 0
}

/**
 * One page of a game list: start_index of the first game, limit games at most.
 */
@Keep
class GameParam {
    var start_index: Int = 0
    /**
     * By default a request asks for the first ten games, starting at index 0.
     */
    var limit: Int = 10
}
