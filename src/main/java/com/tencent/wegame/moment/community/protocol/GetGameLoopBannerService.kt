/*
 * Retrofit interface that posts a GameLoopBannerParam as JSON and yields a GameLoopBannerInfo; the
 * returned Call must be executed or enqueued before anything is sent.
 */
package com.tencent.wegame.moment.community.protocol

import android.support.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetGameLoopBannerService {

    /**
     * The game's banner: its big events (event_list) and its current match (match_info).
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_feeds_proxy/get_game_loop_banner")
    fun postReq(@Body param: GameLoopBannerParam): Call<GameLoopBannerInfo>
}
