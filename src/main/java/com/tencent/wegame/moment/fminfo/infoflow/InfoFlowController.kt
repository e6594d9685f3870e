/*
 * Pages through a game's info flow and passes each page to an InfoFlowCallback. The only state
 * kept between calls is beginIndex, the offset of the next page. It changes only when a response
 * has result 0 and an is_finish value other than 1; it then takes the server's next value. A
 * refresh requests offset 0 but does not reset beginIndex, so beginIndex changes only if that
 * refresh response reports more pages. Every request asks for the same page size.
 */
package com.tencent.wegame.moment.fminfo.infoflow

import android.app.Activity
import app.request.Callback
import app.request.NetworkCallHelper
import app.request.log.Logger
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.moment.fminfo.proto.GameInfoFlowParam
import com.tencent.wegame.moment.fminfo.proto.GameInfoFlowResponse
import com.tencent.wegame.moment.fminfo.proto.RequestGameInfoFlowProtocol

class InfoFlowController(context: Activity, val callback: InfoFlowCallback) {
    private val tag: String = "InfoFlowController"

    // default begin index.
    private var beginIndex = 0
    /**
     * Sent as count on every request. The server's next value, not this number, decides where the
     * following page starts.
     */
    private val pageSize = 8

    /**
     * The param string is copied unchanged into the request. Example: a refresh sends begin 0; a
     * reply with next 8 and is_finish 0 sets beginIndex to 8; the next call with refresh false
     * then sends begin 8.
     */
    fun requestInfoFlow(refresh: Boolean, param: String, gameId: Long) {
        val requestApi = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(RequestGameInfoFlowProtocol::class.java)

        val requestParam = GameInfoFlowParam()
        if (refresh) {
            requestParam.begin = 0
        } else {
            requestParam.begin = beginIndex
        }
        requestParam.gameid = gameId
        requestParam.count = pageSize
        requestParam.param = param
        val call: retrofit2.Call<GameInfoFlowResponse> = requestApi.request(requestParam)

        NetworkCallHelper.execute(call, object : Callback<GameInfoFlowResponse> {
            override fun onFailure(call: retrofit2.Call<GameInfoFlowResponse>, t: Throwable) {
                Logger.error(tag, t.message)
                callback.onInfoFlowFailed()
            }

            override fun onSuccess(call: retrofit2.Call<GameInfoFlowResponse>, response: retrofit2.Response<GameInfoFlowResponse>) {
                try {
                    val body = response.body()
                    if (body == null) {
                        Logger.info(tag, "success but null")
                        callback.onInfoFlowFailed()
                        return
                    }
                    // result defaults to -1 in GameInfoFlowResponse, so a body that never sets it
                    // takes this failure path.
                    if (body.result != 0) {
                        Logger.info(tag, "result is not 0")
                        callback.onInfoFlowFailed()
                        return
                    }

                    Logger.info(tag, "is_finish is:" + body.is_finish)
                    // Only the value 1 ends paging. 0, or any other value, is treated as more
                    // pages to come.
                    val hasMore = body.is_finish != 1

                    // update begin index.
                    if (hasMore) {
                        // On the last page beginIndex keeps its earlier value. A load-more call
                        // made after that requests the same old offset again.
                        beginIndex = body.next
                    }
                    // data may be null and is passed on as it is. hasMore lets the caller decide
                    // whether to offer another page.
                    callback.onInfoFlowLoaded(body.data, hasMore)

                } catch (e: Exception) {
                    Logger.error(tag, e.message)
                    callback.onInfoFlowFailed()
                }
            }
        })

    }

}
