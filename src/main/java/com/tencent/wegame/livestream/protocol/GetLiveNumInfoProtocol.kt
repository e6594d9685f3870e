/*
 * Declares the watch-and-subscribe count request for one live id.
 */
package com.tencent.wegame.livestream.protocol

import android.support.annotation.Keep
import app.request.ResultResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * How many watch a live and how many subscribed to it.
 */
@Keep
interface GetLiveNumInfoProtocol {
    @POST("live/num_info")
    fun getLiveNumInfo(@Body param: LiveNumInfoParam): Call<LiveNumInfoResult>
}

@Keep
class LiveNumInfoParam(val live_id: Long)

@Keep
class LiveNumInfoResult : ResultResponse() {
    /**
     * Both counts default to 0 when the response leaves them out.
     */
    var watch_num: Long = 0
    var follows_num: Long = 0
}
