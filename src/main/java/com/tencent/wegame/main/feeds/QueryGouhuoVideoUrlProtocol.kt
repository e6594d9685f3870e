/*
 * Sends one POST carrying the feed's video address and hands the answer to a
 * GouhuoVideoUrlCallback. Param is the request body and Rsp the reply, and Api is the Retrofit
 * endpoint created from the profile protocol target. queryVideoUrl builds the call and runs it
 * network-only, then maps every outcome to a single onResult call.
 */
package com.tencent.wegame.main.feeds

import android.support.annotation.Keep
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Resolves a Gouhuo video (its feed holds an id-like address) to an address a player can play.
 */
object QueryGouhuoVideoUrlProtocol {

    @Keep
    class Param(@SerializedName("video_url") val videoUrl: String)

    @Keep
    class Rsp {
        /**
         * Defaults to -1, so a reply whose body has no result field counts as a failure.
         */
        @SerializedName("result")
        var result: Int = -1

        @SerializedName("url")
        var url: String = ""
    }

    interface Api {
        @POST("feeds/gouhuo/query_video_url")
        fun query(@Body param: Param): Call<Rsp>
    }

    /**
     * Answers the callback on the main thread: success with the playable address, or failure
     * with an empty one.
     */
    fun queryVideoUrl(videoUrl: String, callback: GouhuoVideoUrlCallback) {
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
            .create(Api::class.java)
            .query(Param(videoUrl))
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<Rsp> {
            override fun onSuccess(call: Call<Rsp>, data: Rsp) {
                // Only 0 counts as success. Any other code gives false with an empty address, just
                // as a transport failure does, so the callback cannot tell the two apart.
                if (data.result == 0) {
                    callback.onResult(true, data.url)
                } else {
                    callback.onResult(false, "")
                }
            }

            override fun onFailure(call: Call<Rsp>, code: Int, msg: String, t: Throwable) {
                callback.onResult(false, "")
            }
        }, Rsp::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }
}
