package com.tencent.wegame.moment.fminfo.proto

import android.support.annotation.Keep
import com.tencent.wegame.service.business.bean.ParentFeedsEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * One page of a game's info flow: count entries from begin.
 */
@Keep
interface RequestGameInfoFlowProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("feeds/game_info_flow")
    fun request(@Body param: GameInfoFlowParam): Call<GameInfoFlowResponse>
}

@Keep
class GameInfoFlowParam {
    var gameid: Long = 0
    var begin: Int = 0
    var count: Int = 0
    var param: String = ""
}

/**
 * An entry of a game's info flow is a feed entry, read into its subtype by "feed_base.content_type"
 * (news, video, ...; see FeedsServiceModule).
 */
typealias GameInfoFlow = ParentFeedsEntity
