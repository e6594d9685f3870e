/*
 * Loads the data for the game store's pull-down area from the WEB protocol and hands it to a
 * PullDownCallback. The last successful reply is kept in this singleton for the rest of the
 * process, so later fetches can answer from it at once before the network reply arrives. Each
 * reply is dropped if its context is null or reports itself destroyed, and a successful one also
 * sends a trace event carrying the first entry's game id.
 */
package com.tencent.wegame.gamestore

import android.content.Context
import android.text.TextUtils
import e.r.a0.log.AppLog
import lib.base.service.core.ServiceManager
import app.request.guard.DestroyCheck
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.service.business.ReportServiceProtocol
import retrofit2.Call
import java.util.Properties

object PullDownGameController {

    val logger = AppLog.TaggedLogger("GameStoreFragment", "GamePullAdsProtocol")

    var cacheKey = "game_pull_down_controller"
        private set
    private var cachedData: PullDownGameDataWrap? = null

    @JvmStatic
    fun fetchPullDownData(context: Context, callback: PullDownCallback, isTest: Boolean = false) {
        // A cached reply is delivered first, then a fresh request always follows, so the callback
        // may get onSuccess twice; isTest skips the cached step.
        if (cachedData != null && !isTest) {
            callback.onSuccess(cachedData!!)
        }
        requestPullDownData(context, callback)
    }

    private fun requestPullDownData(context: Context, callback: PullDownCallback) {
        NetworkRequestHelper.execute(CoreContext.getProtocol(ProtocolType.ProtocolTarget.WEB)
                .create(PullDownGameDataService::class.java)
                .queryPullDownGameData(),
                CachePolicy.NetworkOnly,
                PullDownResponseCallback(context, callback),
                PullDownGameDataWrap::class.java)
    }

    class PullDownResponseCallback(private val context: Context?, private val callback: PullDownCallback) :
            ResponseCallback<PullDownGameDataWrap> {

        override fun onFailure(call: Call<PullDownGameDataWrap>, code: Int, msg: String, t: Throwable) {
            if (context == null || (context as? DestroyCheck)?.alreadyDestroyed() == true) {
                logger.warn(" mContext alreadyDestroyed ")
                return
            }
            callback.onFailure(code, msg)
        }

        override fun onSuccess(call: Call<PullDownGameDataWrap>, data: PullDownGameDataWrap) {
            if (context == null || (context as? DestroyCheck)?.alreadyDestroyed() == true) {
                logger.warn(" mContext alreadyDestroyed ")
                return
            }
            val dataList = data.data

            // Code 0 with a non-empty list is the only accepted reply; anything else is reported
            // as failure -10001 and leaves the cache untouched.
            if (dataList == null || data.code != 0 || data.data == null || dataList.isEmpty()) {
                callback.onFailure(-10001, " data is null !!")
                return
            }
            var gameId: String? = null
            // Only the first entry supplies the game id, read from the sub-object its type
            // selects: 1 mobile, 2 PC, 3 activity; any other type leaves it null.
            val item = dataList[0]
            if (item.type == 1) {
                gameId = item.type_mobile?.game_id
            } else if (item.type == 2) {
                gameId = item.type_pc?.game_id
            } else if (item.type == 3) {
                gameId = item.type_activity?.game_id
            }
            cachedData = data
            callback.onSuccess(data)
            reportTraceEvent(gameId, "04001017", context)

        }
    }

    fun reportTraceEvent(gameId: String?, contentType: String, context: Context) {
        val arguments = Properties()
        // A null or empty id is omitted, so the event is still sent, just without a gameId
        // property.
        if (!TextUtils.isEmpty(gameId)) {
            arguments.setProperty("gameId", gameId)
        }
        ServiceManager.getService(ReportServiceProtocol::class.java).apply {
            traceEvent(context, contentType, arguments)
        }
    }

}
