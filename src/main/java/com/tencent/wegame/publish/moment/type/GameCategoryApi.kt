/*
 * Retrofit endpoint that posts a Param body as JSON and returns the category tag result for the
 * listed games.
 */
package com.tencent.wegame.publish.moment.type

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface GameCategoryApi {
    // 获取当前游戏的动态类型标签列表
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_feeds_proxy/bt_get_game_category")
    fun fetchCategories(@Body param: Param): Call<GetGameMomentCategoryTagResult>
}
