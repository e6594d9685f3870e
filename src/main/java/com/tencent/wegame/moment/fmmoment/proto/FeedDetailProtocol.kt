/*
 * Retrofit interface returning a Call. The FeedInfoParam body goes as UTF-8 JSON to
 * get_feed_detail, and the answer is parsed into FeedData.
 */
package com.tencent.wegame.moment.fmmoment.proto

import android.support.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Posts the parameters as JSON and returns one moment (feed) with its owner, for the detail page.
 */
@Keep
interface FeedDetailProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_feeds_proxy/get_feed_detail")
    fun query(@Body param: FeedInfoParam): Call<FeedData>
}
