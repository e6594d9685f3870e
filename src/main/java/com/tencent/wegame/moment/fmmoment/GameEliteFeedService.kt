/*
 * Retrofit builds postReq from these annotations: it writes a GameEliteFeedParam into the request
 * body and parses the reply into FeedData, and nothing is sent until the caller runs the returned
 * Call.
 */
package com.tencent.wegame.moment.fmmoment

import android.support.annotation.Keep
import com.tencent.wegame.moment.models.FeedData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Posts the parameters as JSON and returns one page of a game's elite feed.
 */
@Keep
interface GameEliteFeedService {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_feeds_proxy/get_game_elite_feeds_list")
    fun postReq(@Body param: GameEliteFeedParam): Call<FeedData>
}
