/*
 * Retrofit endpoint that posts a TopicBestFeedParam as JSON to the topic essential-list path and
 * parses the reply as FeedData.
 */
package com.tencent.wegame.moment.fmmoment

import android.support.annotation.Keep
import com.tencent.wegame.moment.models.FeedData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface TopicBestFeedService {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_feeds_proxy/universal_get_topic_essential_list")
    fun postReq(@Body param: TopicBestFeedParam): Call<FeedData>
}
