/*
 * Retrofit interface that posts a PublishParam as a UTF-8 JSON body to the universal feed-send
 * endpoint and returns a PublishRsp call.
 */
package com.tencent.wegame.publish.moment

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface PublishService {

    @POST("mwg_feeds_proxy/universal_send_feeds")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun sendFeed(@Body param: PublishParam): Call<PublishRsp>
}
