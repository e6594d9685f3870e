/*
 * Fetches a game's news configuration from the PROFILE protocol target and reports the outcome to
 * a GameInfoFlowCallback. The session user id is read once, when the controller is built, and is
 * sent as tgpid with every request. requestNewsConfig builds the request and hands it to
 * NetworkCallHelper. Its anonymous callback then ends in onNewsConfigLoaded or onNewsConfigFailed.
 * The index argument is never sent to the server; it is only handed back together with a loaded
 * body.
 */
package com.tencent.wegame.moment.fminfo.infoflow

import android.app.Activity
import app.request.Callback
import app.request.NetworkCallHelper
import app.request.log.Logger
import lib.base.service.core.ServiceManager
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.moment.fminfo.proto.GetNewsConfigProtocol
import com.tencent.wegame.moment.fminfo.proto.NewsConfigParam
import com.tencent.wegame.moment.fminfo.proto.NewsConfigResponse
import com.tencent.wegamex.service.business.SessionServiceProtocol

class GameInfoFlowController(context: Activity, val callback: GameInfoFlowCallback) {
    private val tag: String = "GameInfoFlowController"

    private var userId = ""

    init {
        // Read only once, so a login or logout after construction does not change the tgpid this
        // instance sends.
        userId = ServiceManager.getService(SessionServiceProtocol::class.java!!).userId()
    }

    /**
     * Each call creates a new API proxy and call object. Earlier requests are neither tracked nor
     * cancelled, so several can be in flight at once.
     */
    fun requestNewsConfig(gameId: Long, index : Int) {
        val requestApi = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(GetNewsConfigProtocol::class.java)

        val param = NewsConfigParam()
        param.tgpid = userId
        param.game_id = gameId
        val call: retrofit2.Call<NewsConfigResponse> = requestApi.request(param)

        NetworkCallHelper.execute(call, object : Callback<NewsConfigResponse> {
            override fun onFailure(call: retrofit2.Call<NewsConfigResponse>, t: Throwable) {
                // A transport failure is logged at info level only, then reported as a plain
                // failure with no cause attached.
                Logger.info(tag, t.message)
                callback.onNewsConfigFailed()
            }

            override fun onSuccess(call: retrofit2.Call<NewsConfigResponse>, response: retrofit2.Response<NewsConfigResponse>) {
                try {
                    val body = response.body()
                    // A completed exchange can still have no body, for example when the HTTP
                    // status is not successful. That case is reported as a failure.
                    if (body == null) {
                        Logger.info(tag, "success but null")
                        callback.onNewsConfigFailed()
                        return
                    }

                    Logger.info(tag, body.toString())
                    // Only a server result of 0 counts as loaded. Any other code takes the failure
                    // path.
                    if (body.result == 0) {
                        callback.onNewsConfigLoaded(body, index)
                    } else {
                        Logger.info(tag, "result is not 0")
                        callback.onNewsConfigFailed()
                    }
                } catch (e: Exception) {
                    Logger.error(tag, e.message)
                    callback.onNewsConfigFailed()
                }
            }
        })

    }

}
