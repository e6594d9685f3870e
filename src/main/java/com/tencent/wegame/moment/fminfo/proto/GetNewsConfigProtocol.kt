/*
 * Retrofit POST that sends a NewsConfigParam as its body; the response's result is 0 on success.
 */
package com.tencent.wegame.moment.fminfo.proto

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * A game's news page set-up (the banners over its info flow).
 */
interface GetNewsConfigProtocol {
    @POST("feeds/game_news_config")
    fun request(@Body param: NewsConfigParam): Call<NewsConfigResponse>
}
