/*
 * Retrofit endpoint that posts a GetSuggestListParam as JSON and returns topic suggestions as a
 * SuggestListResponse.
 */
package com.tencent.wegame.publish.topic

import android.support.annotation.Keep

import retrofit2.http.POST
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers

@Keep
interface GetSuggestTopicList {
  @Headers(
      "Content-Type: application/json; charset=utf-8"
  )
  @POST("/api/mobile/lua/mwg_feeds_proxy/universal_get_suggest_topic_list")
  fun request(@Body param: GetSuggestListParam): Call<SuggestListResponse>
}
