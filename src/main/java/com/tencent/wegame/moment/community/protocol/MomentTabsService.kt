/*
 * Retrofit service: query POSTs a TabRequestParam as JSON and returns a Call<TabInfo>, which sends
 * nothing until executed or enqueued.
 */
package com.tencent.wegame.moment.community.protocol

import android.support.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface MomentTabsService {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_feeds_proxy/bt_get_game_category")
    fun query(@Body buffer: TabRequestParam): Call<TabInfo>

}
