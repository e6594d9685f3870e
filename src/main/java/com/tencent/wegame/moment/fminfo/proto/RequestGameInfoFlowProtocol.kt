/*
 * Retrofit POST that sends a GameInfoFlowParam and yields one page as a GameInfoFlowResponse; the
 * param's begin and count choose the page.
 */
package com.tencent.wegame.moment.fminfo.proto

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * A page of a game's info flow (its news, videos and other feed cards).
 */
interface RequestGameInfoFlowProtocol {
    @POST("feeds/game_info_flow")
    fun request(@Body param: GameInfoFlowParam): Call<GameInfoFlowResponse>
}
