/*
 * Fetches the games that have match schedules and turns the response into the selector's rows.
 * buildMatchGameListResult picks the game to select and reports whether it moved away from the
 * current one. MatchGame's companion also holds one process-wide supported team.
 */
package com.tencent.wegame.livestream.protocol

import android.support.annotation.Keep
import app.request.ResultResponse
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.livestream.R
import com.tencent.wegame.livestream.home.MatchGameItem
import retrofit2.Call
import retrofit2.http.POST

/**
 * The games that have match schedules, for the match page's game selector.
 */
@Keep
interface GetMatchGameListProtocol {
    /**
     * Sends no body, because the game list takes no parameters.
     */
    @POST("live/match/game_list")
    fun get(): Call<GetMatchGameListRsp>
}

@Keep
class GetMatchGameListRsp : ResultResponse() {
    var games: List<MatchGame>? = null

    override fun toString(): String = "GetMatchGameListRsp(result=$result, errmsg=$errmsg, games=$games)"
}

/**
 * A game with match schedules: its id, name and icon.
 */
@Keep
class MatchGame {
    var id: Long = 0
    var name: String = ""
    var icon: String = ""

    override fun toString(): String = "MatchGame(id=$id, name=$name)"

    companion object {
        /**
         * The header picture shown for the game until its own is loaded (one for every game here).
         */
        fun getPicRes(gameId: Long?): Int = R.drawable.default_image

        /**
         * The background colour of the game's match page (one for every game here).
         */
        fun getColorRes(gameId: Long?): Int = R.color.C3

        /**
         * The team the user supports in the match shown (its danmaku carry the team's flag).
         */
        var supportTeam: Team? = null
            /**
             * Outside the companion, every write has to go through set.
             */
            private set

        /**
         * Passing null clears the supported team.
         */
        fun set(team: Team?) {
            supportTeam = team
        }
    }
}

/**
 * The game selector's rows (one MatchGameItem per game), whether the selected game differs from
 * the one asked for, and the game to select.
 */
class MatchGameListResult(val beanList: List<MatchGameItem>, val changed: Boolean, val finalSelectedGame: MatchGame?)

/**
 * The selector's rows from the response; the game to select is curGameId's when the list holds it,
 * else the first game (none for an empty list).
 */
fun buildMatchGameListResult(curGameId: Long?, rsp: GetMatchGameListRsp): MatchGameListResult {
    /**
     * A null game list is treated as an empty one.
     */
    val games = rsp.games.orEmpty()
    /**
     * Every row is built with the application context, not an activity's.
     */
    val context = AppContext.getApplicationContext()
    /**
     * Example: curGameId 7 with games 3 and 7 selects 7. curGameId 9, or a null one, selects 3. An
     * empty list selects nothing.
     */
    val selected = games.find { it.id == curGameId } ?: games.firstOrNull()
    /**
     * changed compares ids. With curGameId 9 and games 3 and 7 it is true. With an empty list and
     * a null curGameId it is false, since null equals null.
     */
    return MatchGameListResult(games.map { MatchGameItem(context, it) }, selected?.id != curGameId, selected)
}
