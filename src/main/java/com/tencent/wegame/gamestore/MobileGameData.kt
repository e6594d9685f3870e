/*
 * Request and reply types of the mobile games ranking. GetMobileGameRankParam is sent as the JSON
 * body of GetMobileGameRankProtocol.request, which answers with a MobileGameResponse listing
 * MobileGameData entries. Field names follow the JSON keys, and the defaults stand whenever the
 * reply omits a key.
 */
package com.tencent.wegame.gamestore

import android.support.annotation.Keep
import app.request.ResultResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * One game of a mobile games ranking; status 1 is out (downloadable), 2 is coming (reservable).
 * online_time and preorder_timestamp are in seconds, 0 when not set.
 */
@Keep
class MobileGameData {
    var game_id: Int = 0
    var name: String? = null
    var pic_icon: String? = null
    var tags: List<String> = ArrayList()
    var status: Int = 0
    var apk_name: String = ""
    var download_number: Long = 0
    var online_time: Int = 0
    var pre_order_number: Int = 0
    var preorder_timestamp: Int = 0
    var download_info: GameDownloadInfo = GameDownloadInfo()
}

/**
 * A page of a mobile games ranking; rank_type 0 is new and hot games, 1 games to reserve, 2 the
 * most followed. Pages start at 0.
 */
@Keep
class GetMobileGameRankParam {
    var tgpid: Long = 0
    var rank_type: Int = 0
    var start_page: Int = 0
    /**
     * Twenty games per page unless the caller sets another count.
     */
    var count_per_page: Int = 20
}

/**
 * The games of one page; next_page is the start_page of the next one, -1 after the last.
 */
@Keep
class MobileGameResponse : ResultResponse() {
    var game_info_list: List<MobileGameData> = ArrayList()
    /**
     * Stays -1 when the reply carries no next_page, so a missing key reads as the last page.
     */
    var next_page: Int = -1
}

interface GetMobileGameRankProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("/api/mobile/lua/proxy/index/mwg_game_store_ext/get_mobile_game_rank")
    fun request(@Body param: GetMobileGameRankParam): Call<MobileGameResponse>
}
