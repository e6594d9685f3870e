/*
 * Retrofit builds postReq from these annotations: it sends a GameFeedTagParam, with its tag and
 * type, as the body and parses the reply into FeedData once the caller runs the returned Call.
 */
package com.tencent.wegame.moment.fmmoment

import android.support.annotation.Keep
import com.tencent.wegame.moment.models.FeedData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Posts the parameters as JSON and returns one page of a game's feed under one tag.
 */
@Keep
interface GameTagFeedService {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_feeds_proxy/get_game_tag_feeds_list")
    fun postReq(@Body param: GameFeedTagParam): Call<FeedData>
}
