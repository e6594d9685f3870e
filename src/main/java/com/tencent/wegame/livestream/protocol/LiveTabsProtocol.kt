/*
 * Declares the live tabs request and its types, and a helper that sends the request once per
 * execute call with the reason it was created with.
 */
package com.tencent.wegame.livestream.protocol

import android.support.annotation.Keep
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.ResultResponse
import app.request.log.Logger
import app.request.policy.CachePolicy
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

@Keep
interface LiveTabsService {
    @POST("live/tabs/list")
    fun query(@Body param: LiveTabsParam): Call<LiveTabsResponse>
}

@Keep
class LiveTabsParam(val reason: String)

/**
 * One tab of the live page.
 */
@Keep
class LiveTab {
    var tab_id: String = ""
    var tab_name: String = ""
    var tab_type: Int = 0
}

@Keep
class LiveTabsResponse : ResultResponse() {
    /**
     * Starts as an empty list; the log reads its size.
     */
    var tabs: List<LiveTab> = emptyList()
}

/**
 * Pulls the live page's tabs ahead of the page: the response is stored in the request cache under
 * the request's key, so the page reads the tabs from there before its own request returns. The
 * callback gets the tabs of each successful answer (the cached one, then the server's).
 */
class LiveTabsProtocol private constructor(private val reason: String) {

    /**
     * callback is optional; without it the call only fills the cache. The callback never runs for
     * an answer with a nonzero result or for a network error.
     */
    fun execute(callback: ((List<LiveTab>) -> Unit)? = null) {
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(LiveTabsService::class.java)
                .query(LiveTabsParam(reason))
        // The response class and the key built from the request let the helper read and store the
        // cached answer; the same request always yields the same key.
        NetworkRequestHelper.execute(call, CachePolicy.CacheThenNetwork, object : ResponseCallback<LiveTabsResponse> {
            override fun onSuccess(call: Call<LiveTabsResponse>, data: LiveTabsResponse) {
                // fromCache tells the cached answer from the server's in the log.
                Logger.info(TAG, "[execute] reason=$reason fromCache=${data.isFromCache} result=${data.result} tabs=${data.tabs.size}")
                if (data.isSuccess()) callback?.invoke(data.tabs)
            }

            override fun onFailure(call: Call<LiveTabsResponse>, code: Int, msg: String, t: Throwable) {
                // Failures are only logged; the callback is not called.
                Logger.error(TAG, "[execute] reason=$reason code=$code msg=$msg")
            }
        }, LiveTabsResponse::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }

    companion object {
        private const val TAG = "LiveTabsProtocol"

        /**
         * The constructor is private, so instances come only from this factory.
         */
        fun create(reason: String): LiveTabsProtocol {
            return LiveTabsProtocol(reason)
        }
    }
}
