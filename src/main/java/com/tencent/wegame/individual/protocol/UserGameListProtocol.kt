/*
 * Declares the played-games call and its JSON shapes. guest_id names the user whose games are
 * listed, and start and next are ints.
 */
package com.tencent.wegame.individual.protocol

import com.tencent.wegame.individual.controllers.GameSummary
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Pages through the games a user has played, num at a time from start, with the play-time
 * summary and the link of the games' activity page (ProtocolTarget.PROFILE2). The path is not
 * known from the app; this one follows the app's api pattern.
 */
interface UserGameListProtocol {
    @POST("mwg_game_svr/get_user_game_list")
    fun query(@Body param: UserGameListParam): Call<UserGameListResponse>
}

class UserGameListParam(
    val guest_id: String,
    val start: Int,
    val num: Int
)

/**
 * One played game; play_time is in seconds.
 */
class UserGameInfo {
    var game_id: String? = null
    var game_name: String? = null
    var game_icon: String? = null
    /**
     * Example: 5400 means an hour and a half.
     */
    var play_time: Int = 0
}

class UserGameListResponse {
    var result: Int = 0
    var errmsg: String? = null
    /**
     * games, summary and activity_url may be null; the page's next and is_finish come back beside
     * them.
     */
    var games: List<UserGameInfo>? = null
    var summary: GameSummary? = null
    var activity_url: String? = null
    var next: Int = 0
    var is_finish: Int = 0
}
