package com.tencent.wegame.moment.fminfo.proto

import android.support.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Asks for one game's news page set-up (its banners) for the given user.
 */
@Keep
interface GetNewsConfigProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("feeds/game_news_config")
    fun request(@Body param: NewsConfigParam): Call<NewsConfigResponse>
}

@Keep
class NewsConfigParam {
    var tgpid: String = ""
    var game_id: Long = 0
}
