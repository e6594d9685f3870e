/*
 * Retrofit declaration of the achievement request: query posts a GameAchievementParam as the JSON
 * body and answers a GameAchievementWrap, and the returned Call sends nothing until it is executed
 * or enqueued.
 */
package com.tencent.wegame.minepage

import android.support.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The achievements of a game for the user, a page at a time (start, limit).
 */
@Keep
interface GameAchievementService {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("/api/rail/web/data_filter/game_achievement/query")
    fun query(@Body param: GameAchievementParam): Call<GameAchievementWrap>
}
