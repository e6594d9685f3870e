/*
 * Sends a request to subscribe the user to a game and reports the outcome through an optional
 * GameSubscribeProtocol.Callback. subscribe fills a SubscribeRequest, which is posted as JSON
 * through a Retrofit service created on the PROFILE protocol with no cache. SubscribeCallback then
 * turns both transport failures and non-zero result codes into onFailure.
 */
package com.tencent.wegame.gamestore

import android.support.annotation.Keep
import e.r.a0.log.AppLog
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.service.business.GameSubscribeProtocol
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

object GameSubscribeHelper {

    private val logger = AppLog.TaggedLogger("GameStoreFragment", "GameSubscribeHelper")

    interface SubscribeApi {

        @Headers("Content-Type: application/json; charset=utf-8")
        @POST("/api/mobile/lua/proxy/index/mwg_game_store_ext/subscribe_game")
        fun subscribeGame(@Body request: SubscribeRequest): Call<SubscribedGameResp>
    }

    @JvmStatic
    fun subscribe(gameId: String, subscribeType: Int,
                  callback: GameSubscribeProtocol.Callback?) {
        val request = SubscribeRequest()
        request.game_id = gameId
        request.subscrible_type = subscribeType
        sendSubscribeRequest(request, callback)

    }

    private fun sendSubscribeRequest(request: SubscribeRequest, callback: GameSubscribeProtocol.Callback?) {
        NetworkRequestHelper.execute(CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(SubscribeApi::class.java)
                .subscribeGame(request),
                CachePolicy.NetworkOnly,
                SubscribeCallback(callback),
                SubscribedGameResp::class.java)
    }

    class SubscribeCallback(private val callback: GameSubscribeProtocol.Callback?) : ResponseCallback<SubscribedGameResp> {
        override fun onFailure(call: Call<SubscribedGameResp>, code: Int, msg: String, t: Throwable) {
            logger.warn("onFailure >> subscribed fail .. " +
                    "code = $code, msg = $msg")
            // The throwable and code are only logged; the caller gets just the message.
            callback?.onFailure(msg)
        }

        /**
         * A reply counts as success only when result is 0; one that leaves result at its default
         * of -1 fails too, and a null errmsg reaches the callback as the text "null".
         */
        override fun onSuccess(call: Call<SubscribedGameResp>, data: SubscribedGameResp) {
            if (data.result != 0) {
                logger.warn("onResponse >> subscribed fail .. " +
                        "result = ${data.result}")
                callback?.onFailure(data.errmsg.toString())
                return
            }
            callback?.onSuccess()
            logger.info("onResponse >> subscribed success !")
        }
    }

    @Keep
    class SubscribeRequest {
        var game_id: String? = null
        var subscrible_type: Int = 0
    }

    @Keep
    class SubscribedGameResp {
        var result: Int = -1
        var errmsg: String? = null
    }
}
