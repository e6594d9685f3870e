/*
 * Retrofit interface whose single call posts a GameConfigParam as JSON and yields the game's page
 * config as a GameInfo; nothing is sent until the Call is executed or enqueued.
 */
package com.tencent.wegame.moment.community.protocol

import android.support.annotation.Keep
import com.tencent.wegame.moment.models.GameInfo
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetGameConfigService {

    /**
     * The game's page config: name, pictures, colours, tool tabs and discussing users.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_feeds_proxy/get_game_config")
    fun postReq(@Body param: GameConfigParam): Call<GameInfo>
}
