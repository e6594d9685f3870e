/*
 * Declares the match schedule requests and MatchProgramSource, which feeds a list one page of
 * programs at a time. load reads the game id from the list's context and asks for the page at the
 * offset held in pageKey. It turns the response into a BeanSourceResult in which every program
 * carries SCENE, and it carries over has_more and next_offset for the next page.
 */
package com.tencent.wegame.livestream.protocol

import android.support.annotation.Keep
import app.feed.core.FeedContext
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.ResultResponse
import app.request.policy.CachePolicy
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.dslist.BeanSource
import com.tencent.wegame.livestream.Property
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * A game's match schedule (its programs, a page at a time from offset), and one program by id.
 */
@Keep
interface MatchProgramListProtocol {
    @POST("live/match/program_list")
    fun list(@Body param: MatchProgramListParam): Call<MatchProgramListRsp>

    @POST("live/match/program_info")
    fun info(@Body param: MatchProgramInfoParam): Call<MatchProgramInfoRsp>
}

@Keep
class MatchProgramListParam(val game_id: Long, val offset: Int)

@Keep
class MatchProgramListRsp : ResultResponse() {
    var programs: List<Program> = emptyList()
    /**
     * The offset of the next page; a default of 0 with has_more false ends paging.
     */
    var next_offset: Int = 0
    var has_more: Boolean = false
}

@Keep
class MatchProgramInfoParam(val program_id: Long)

@Keep
class MatchProgramInfoRsp : ResultResponse() {
    var program: Program? = null
}

/**
 * The bean source of a game's match list: the game (game_id) comes from the list's params.
 */
class MatchProgramSource : BeanSource {

    override fun load(ctx: FeedContext, refresh: Boolean, silentLoading: Boolean, pageKey: Any?,
                      callback: BeanSource.LoadCallback<BeanSource.BeanSourceResult>) {
        // Accepts any Number stored under game_id, such as an Int or a Long. A missing or
        // non-numeric value asks for game 0.
        val gameId = (ctx.getContextData<Any?>(Property.game_id.name) as? Number)?.toLong() ?: 0L
        // Offset rule: a refresh, or a pageKey that is not an Int (such as null), asks from 0.
        // Otherwise pageKey is the offset, so pageKey 20 without a refresh asks from 20.
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(MatchProgramListProtocol::class.java)
                .list(MatchProgramListParam(gameId, if (refresh || pageKey !is Int) 0 else pageKey))
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<MatchProgramListRsp> {
            override fun onSuccess(call: Call<MatchProgramListRsp>, data: MatchProgramListRsp) {
                // A nonzero result reports that code and errmsg with no result, so the list gets
                // no beans.
                if (!data.isSuccess()) {
                    callback.onResult(data.result, data.errmsg, null)
                    return
                }
                val result = BeanSource.BeanSourceResult()
                result.beans = data.programs
                // Every program gets the same scene, so one item class builds every row.
                for (bean in data.programs) {
                    result.scenes[bean] = SCENE
                }
                result.hasMore = data.has_more
                // next holds the server's next_offset as an Int, which is the form load accepts as
                // an offset in pageKey.
                result.next = data.next_offset
                // Passes 0 rather than data.result because the success check above has already
                // passed.
                callback.onResult(0, data.errmsg, result)
            }

            override fun onFailure(call: Call<MatchProgramListRsp>, code: Int, msg: String, t: Throwable) {
                // Network errors pass the transport code and message with no result.
                callback.onResult(code, msg, null)
            }
        })
    }

    companion object {
        /**
         * The scene of a match list's programs; the list's item class is registered for it.
         */
        const val SCENE = "MatchProgram"
    }
}
