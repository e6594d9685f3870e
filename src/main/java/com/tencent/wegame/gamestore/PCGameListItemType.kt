package com.tencent.wegame.gamestore

import android.support.annotation.Keep
import app.feed.core.FeedContext
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.ResultResponse
import app.request.policy.CachePolicy
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.dslist.BeanSource
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.service.business.bean.GameInfo
import com.tencent.wegamex.service.business.SessionServiceProtocol
import lib.base.service.core.ServiceManager
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The games of one PC games list (a tab of GamePCFragment), page by page: the list's "rank_type"
 * and "label_type" go to the server, a refresh starts at page 0 and each next page at the
 * next_page the last one returned.
 */
class PCGameListItemType : BeanSource {

    override fun load(ctx: FeedContext, refresh: Boolean, silentLoading: Boolean, pageKey: Any?,
                      callback: BeanSource.LoadCallback<BeanSource.BeanSourceResult>) {
        val param = GetPCGameRankParam().apply {
            tgpid = ServiceManager.getService(SessionServiceProtocol::class.java).userIdByLong()
            rank_type = ctx.getContextData<Int?>("rank_type") ?: 0
            label_type = ctx.getContextData<Int?>("label_type") ?: 0
            start_page = if (refresh) 0 else pageKey as Int? ?: 0
        }
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(GetPCGameRankProtocol::class.java).request(param)
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<PCGameResponse> {
            override fun onSuccess(call: Call<PCGameResponse>, response: PCGameResponse) {
                val result = BeanSource.BeanSourceResult().apply {
                    beans = response.game_info_list
                    hasMore = response.next_page != -1
                    next = response.next_page
                    val scene = scene(ctx.getContextData<Int?>("position") ?: 0, param.label_type)
                    beans.forEach { scenes[it] = scene }
                }
                callback.onResult(response.result, AppInfo.getString(R.string.no_data_info), result)
            }

            override fun onFailure(call: Call<PCGameResponse>, code: Int, msg: String, t: Throwable) {
                callback.onResult(code, msg, null)
            }
        }, PCGameResponse::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }

    companion object {
        /** The item scene of the list at the position with the label type (PCGameListFragment's). */
        fun scene(position: Int, labelType: Int) = "pc_game_list_${position}_$labelType"
    }
}

/**
 * A page of a PC games list; label_type 0 is hot new games, 1 this week's hot games, 2 the newest,
 * 3 discounts. Pages start at 0.
 */
@Keep
class GetPCGameRankParam {
    var tgpid: Long = 0
    var rank_type: Int = 0
    var label_type: Int = 0
    var start_page: Int = 0
    var count_per_page: Int = 20
}

/**
 * The games of one page; next_page is the start_page of the next one, -1 after the last.
 */
@Keep
class PCGameResponse : ResultResponse() {
    var game_info_list: List<GameInfo> = ArrayList()
    var next_page: Int = -1
}

interface GetPCGameRankProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("/api/mobile/lua/proxy/index/mwg_game_store_ext/get_pc_game_rank")
    fun request(@Body param: GetPCGameRankParam): Call<PCGameResponse>
}
