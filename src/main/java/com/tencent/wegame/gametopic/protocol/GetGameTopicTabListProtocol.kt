/*
 * Retrofit interface that posts a GetGameTopicTabListReq as JSON; the reply is read into
 * GetGameTopicTabListRsp.
 */
package com.tencent.wegame.gametopic.protocol

import android.support.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The tab list of a game topic page: its title, banners and tabs.
 */
@Keep
interface GetGameTopicTabListProtocol {
    /**
     * The header marks the body as UTF-8 JSON.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("/api/mobile/lua/mwg_game_topic/get_game_topic_tab_list")
    fun get(@Body req: GetGameTopicTabListReq): Call<GetGameTopicTabListRsp>
}
