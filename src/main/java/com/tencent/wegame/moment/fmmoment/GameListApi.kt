/*
 * Declares the Retrofit endpoint that posts a JSON game list parameter and returns the game info
 * response.
 */
package com.tencent.wegame.moment.fmmoment

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface GameListApi {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("wegameapp_store_main/get_game_info")
    fun getGameInfo(@Body gamelistParam: GameListParam): Call<GameListDataWrap>
}
