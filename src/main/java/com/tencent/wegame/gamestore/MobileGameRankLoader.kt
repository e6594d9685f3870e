/*
 * Loads pages of the mobile game ranking for a feed list as bean source results. load builds the
 * request from the session user id, the rank type in the feed context and the page cursor, then
 * sends it with a network-only policy. The nested callback turns the response into beans plus a
 * next-page cursor.
 */
package com.tencent.wegame.gamestore

import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.dslist.BeanSource
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegamex.service.business.SessionServiceProtocol
import app.feed.core.FeedContext
import lib.base.service.core.ServiceManager
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import retrofit2.Call

class MobileGameRankLoader : BeanSource {

    override fun load(ctx: FeedContext, refresh: Boolean, isAppend: Boolean, lastPage: Any?, callback: BeanSource.LoadCallback<BeanSource.BeanSourceResult>) {
        val param = GetMobileGameRankParam().apply {
            tgpid = ServiceManager.getService(SessionServiceProtocol::class.java).userIdByLong()
            rank_type = ctx.getContextData<Int?>("rank_type") as Int? ?: 0
            // A refresh restarts at page 0. Otherwise the lastPage cursor is used, falling back to
            // 0 when it is absent. Each page holds 20 entries.
            start_page = if (refresh) 0 else lastPage as Int? ?: 0
            count_per_page = 20
        }
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(GetMobileGameRankProtocol::class.java).request(param)
        NetworkRequestHelper.execute(call,
                CachePolicy.NetworkOnly,
                MobileGameRankCallback(callback),
                MobileGameResponse::class.java,
                NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }


    class MobileGameRankCallback(private val callback: BeanSource.LoadCallback<BeanSource.BeanSourceResult>) : ResponseCallback<MobileGameResponse> {
        override fun onFailure(call: Call<MobileGameResponse>, errType: Int, msg: String, t: Throwable) {
            GameMobileFragment.logger.info("code: $errType msg: $msg error: ${t.message}")
            // Failures are logged and forwarded with their error type and message, and with no
            // result.
            callback.onResult(errType, msg, null)
        }

        override fun onSuccess(call: Call<MobileGameResponse>, response: MobileGameResponse) {
            var errType = response.result
            // On success, the message is always the no_data_info string, and the result code comes
            // from response.result.
            var errCode = AppInfo.getString(R.string.no_data_info)
            val result = BeanSource.BeanSourceResult().apply {
                beans = response.game_info_list
                // next_page is -1 on the last page. A next_page of 3 gives hasMore true and next
                // 3.
                hasMore = response.next_page != -1
                next = response.next_page
            }
            callback.onResult(errType, errCode, result)
        }
    }
}
