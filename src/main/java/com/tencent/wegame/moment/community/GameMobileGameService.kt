/*
 * Retrofit interface that posts a GameMobileGameParam as JSON and returns a Call for
 * GameMobileGameData; nothing is sent until the Call is executed or enqueued.
 */
package com.tencent.wegame.moment.community

import android.support.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GameMobileGameService {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_game_store_ext/get_game_mobile_game")
    fun postReq(@Body param: GameMobileGameParam): Call<GameMobileGameData>
}
