/*
 * Declares the recommendation request, whose body is a prebuilt JSON string, and its result of
 * LiveBean rows.
 */
package com.tencent.wegame.livestream.protocol

import android.support.annotation.Keep
import app.request.ResultResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Lives recommended in place of a live that is off air: those of the same game (the body is the
 * JSON of GetRecommandLiveParam).
 */
@Keep
interface GetRecommandLiveListProtocol {
    @POST("live/recommend/list")
    fun getRecLiveList(@Body json: String): Call<GetRecommandLiveListResult>
}

/**
 * num: how many lives to recommend.
 */
@Keep
class GetRecommandLiveParam(val gameid: Int, val num: Int)

@Keep
class GetRecommandLiveListResult : ResultResponse() {
    /**
     * Null when the server sends no lives.
     */
    var lives: List<LiveBean>? = null
}
