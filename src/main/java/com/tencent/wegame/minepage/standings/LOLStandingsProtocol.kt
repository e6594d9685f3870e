/*
 * Retrofit declarations of the four standings requests and the JSON shapes they post and answer.
 * Every request posts one LOLStandingsParam. Callers fill only what a request needs: recent roles
 * take user_id, career and heroes add area_id, and the battle list also takes start and limit; the
 * rest stay 0. Each answer carries result, which its callers treat as success only when 0, and
 * errmsg.
 */
package com.tencent.wegame.minepage.standings

import android.support.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The LOL standings requests of the data page: the recently played roles, the career of a role's
 * area, its recently used heroes and its battles.
 */
@Keep
interface LOLStandingsProtocol {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("/api/mobile/lua/lol_standings/get_recently_roles")
    fun getRecentlyRoles(@Body param: LOLStandingsParam): Call<RecentlyRolesResponse>

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("/api/mobile/lua/lol_standings/get_career")
    fun getCareer(@Body param: LOLStandingsParam): Call<CareerResponse>

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("/api/mobile/lua/lol_standings/get_recently_used_heroes")
    fun getRecentlyUsedHeroes(@Body param: LOLStandingsParam): Call<RecentlyUsedHeroesResponse>

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("/api/mobile/lua/lol_standings/get_battle_list")
    fun getBattleList(@Body param: LOLStandingsParam): Call<BattleListResponse>
}

/**
 * Every argument has a default, so callers name only the fields they send.
 */
@Keep
class LOLStandingsParam(
    var user_id: String? = null,
    var area_id: Int = 0,
    var start: Int = 0,
    var limit: Int = 0
)

@Keep
class RecentlyRolesResponse {
    var result: Int = 0
    var errmsg: String? = null
    var roles: List<LOLRecentlyRoleDesc>? = null
}

@Keep
class CareerResponse {
    var result: Int = 0
    var errmsg: String? = null
    var total_num: Int = 0
    var win_num: Int = 0
    var mvp_num: Int = 0
}

@Keep
class UsedHeroInfo {
    var champion_id: Int = 0
    var champion_name: String? = null
    /**
     * Games played with this hero and games won with it.
     */
    var use_num: Int = 0
    var win_num: Int = 0
}

@Keep
class RecentlyUsedHeroesResponse {
    var result: Int = 0
    var errmsg: String? = null
    var heroes: List<UsedHeroInfo>? = null
}

@Keep
class BattleListResponse {
    var result: Int = 0
    var errmsg: String? = null
    var battles: List<BattleBriefInfo>? = null
    /**
     * Offset to send as start for the next page.
     */
    var next_start: Int = 0
    /**
     * Defaults to true, so an answer that omits it reads as the last page.
     */
    var is_finish: Boolean = true
}
