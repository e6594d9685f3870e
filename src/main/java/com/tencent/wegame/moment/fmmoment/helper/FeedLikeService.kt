/*
 * Retrofit interface for the like endpoint: both methods post a FeedLikeParam to the same path,
 * and the caller picks the one whose response type it reads.
 */
package com.tencent.wegame.moment.fmmoment.helper

import android.support.annotation.Keep
import app.request.ResultResponse
import com.tencent.wegame.homepage.PraiseResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Posts the parameters as JSON; the answer's result is 0 when the like was recorded.
 */
@Keep
interface FeedLikeService {
    /**
     * The two methods differ only in the type the answer is parsed into, ResultResponse here and
     * PraiseResponse below.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_feeds_proxy/feed_like")
    fun postReq(@Body param: FeedLikeParam): Call<ResultResponse>

    /** The same like, answered as a praise button's praise. */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_feeds_proxy/feed_like")
    fun like(@Body param: FeedLikeParam): Call<PraiseResponse>
}
