/*
 * Retrofit interface that posts a FollowFeedParam to get_follow_feeds_list; paging is up to the
 * caller, which sends a new param for each page.
 */
package com.tencent.wegame.moment.fmmoment

import android.support.annotation.Keep

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Posts the parameters as JSON and returns one page of the feed of the people the user follows.
 */
@Keep
interface FollowFeedService {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_feeds_proxy/get_follow_feeds_list")
    fun postReq(@Body param: FollowFeedParam): Call<FollowFeedResponse>
}
