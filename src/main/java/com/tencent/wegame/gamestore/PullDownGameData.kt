/*
 * Reply types and service of the pull-down panel's featured games.
 * PullDownGameDataService.queryPullDownGameData posts with no arguments, and its reply is read
 * into PullDownGameDataWrap, whose data entries each carry mobile, PC or activity details.
 * PullDownCallback is the success and failure pair that hands on the reply or an error.
 */
package com.tencent.wegame.gamestore

import android.support.annotation.Keep
import retrofit2.Call
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The games featured in the game tab's pull-down panel; code 0 is success.
 */
@Keep
class PullDownGameDataWrap {
    /**
     * Starts at -1, so a reply without a code never reads as success.
     */
    var code: Int = -1
    var msg: String? = null
    /**
     * Empty rather than null when the reply has no data, so callers can iterate it directly.
     */
    var data: List<PullDownGameData> = emptyList()
}

/**
 * One featured entry: a mobile game (type 1), a PC game (type 2) or an activity (type 3), with
 * the pictures and the video the panel shows.
 */
@Keep
class PullDownGameData {
    var id: String? = null
    var type: Int = 0
    var thumbnail_text: String? = null
    var thumbnail_url: String? = null
    var cover_image: String? = null
    var video_url: String? = null
    /**
     * All three detail fields are nullable and must be checked before use.
     */
    var type_mobile: PullDownMobileData? = null
    var type_pc: PullDownPCData? = null
    var type_activity: PullDownActivityData? = null
}

/**
 * A featured mobile game; game_state 1 is out (downloadable), 2 is coming (reservable).
 */
@Keep
class PullDownMobileData {
    var game_id: String? = null
    var game_name: String? = null
    var game_state: Int = 0
    var large_pic_video_text: String? = null
    var jump_scheme: String? = null
    var release_time: GameReleaseTime? = null
    var subscribe_num: Long = 0
    var download_num: Long = 0
    var download_info: GameDownloadInfo? = null
}

/**
 * A featured PC game; cur_price is in cents of the currency.
 */
@Keep
class PullDownPCData {
    var game_id: String? = null
    var game_name: String? = null
    var large_pic_video_text: String? = null
    var jump_scheme: String? = null
    var currency: String? = null
    /**
     * Nullable, so a missing price stays null rather than 0.
     */
    var cur_price: Float? = null
}

/**
 * A featured activity of a game.
 */
@Keep
class PullDownActivityData {
    var game_id: String? = null
    var game_activity_name: String? = null
    var activity_text: String? = null
    var activity_time_title: String? = null
    var button_text: String? = null
    var jump_scheme: String? = null
}

/**
 * The answer of PullDownGameController.fetchPullDownData.
 */
interface PullDownCallback {
    fun onSuccess(response: PullDownGameDataWrap)

    /**
     * Gets an error code and message in place of a reply.
     */
    fun onFailure(code: Int, msg: String)
}

interface PullDownGameDataService {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("/api/mobile/lua/proxy/index/mwg_game_store_ext/get_pull_down_game")
    fun queryPullDownGameData(): Call<PullDownGameDataWrap>
}
