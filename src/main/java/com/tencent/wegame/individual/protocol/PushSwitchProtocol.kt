/*
 * Loads and saves the user's push switches over ProtocolTarget.PROFILE, always from the network
 * with no cache. PushSettingsDataSource asks for the switches of the scene named in the feed
 * context and hands them to the list as beans. setPushState saves one switch.
 * PushSwitchState.toggle changes only the local field and sends nothing.
 */
package com.tencent.wegame.individual.protocol

import android.support.annotation.Keep
import app.feed.core.FeedContext
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.ResultResponse
import app.request.policy.CachePolicy
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.dslist.BeanSource
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * One kind of push message the user can allow or refuse.
 */
@Keep
class PushSwitchState {
    var type: Int = 0
    var title: String = ""
    var subtitle: String = ""
    var pushAllowed: Boolean = false

    fun toggle() {
        pushAllowed = !pushAllowed
    }
}

@Keep
interface PushSwitchService {
    @POST("push/get_switch_list")
    fun query(@Body param: PushSwitchListParam): Call<PushSwitchListResponse>

    @POST("push/set_switch")
    fun set(@Body param: SetPushSwitchParam): Call<ResultResponse>
}

@Keep
class PushSwitchListParam(val scene: String)

@Keep
class PushSwitchListResponse : ResultResponse() {
    var switches: List<PushSwitchState> = emptyList()
}

@Keep
class SetPushSwitchParam(val scene: String, val type: Int, val push_allowed: Boolean)

/**
 * The push settings list's bean source: the user's push switches, in one page.
 */
class PushSettingsDataSource : BeanSource {

    /**
     * refresh, silentLoading and pageKey are not read, so every load fetches the whole list anew.
     */
    override fun load(ctx: FeedContext, refresh: Boolean, silentLoading: Boolean, pageKey: Any?,
                      callback: BeanSource.LoadCallback<BeanSource.BeanSourceResult>) {
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(PushSwitchService::class.java)
                .query(PushSwitchListParam(ctx.getContextData<Any?>("fragment_name")?.toString() ?: ""))
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<PushSwitchListResponse> {
            override fun onSuccess(call: Call<PushSwitchListResponse>, data: PushSwitchListResponse) {
                if (!data.isSuccess()) {
                    // A server error passes its own result code and message with no result.
                    callback.onResult(data.result, data.errmsg, null)
                    return
                }
                val result = BeanSource.BeanSourceResult()
                result.beans = data.switches
                // hasMore false ends paging after this one page.
                result.hasMore = false
                // Success is reported with code 0 rather than the server's result.
                callback.onResult(0, data.errmsg, result)
            }

            override fun onFailure(call: Call<PushSwitchListResponse>, code: Int, msg: String, t: Throwable) {
                // Transport failures pass the helper's code and message.
                callback.onResult(code, msg, null)
            }
        })
    }
}

/**
 * Saves one push switch; the callback gets the saved state.
 */
object PushSwitchProtocol {

    @JvmStatic
    fun setPushState(scene: String, type: Int, pushAllowed: Boolean, callback: BeanSource.LoadCallback<Boolean>) {
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(PushSwitchService::class.java)
                .set(SetPushSwitchParam(scene, type, pushAllowed))
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<ResultResponse> {
            override fun onSuccess(call: Call<ResultResponse>, data: ResultResponse) {
                callback.onResult(data.result, data.errmsg, if (data.isSuccess()) pushAllowed else null)
            }

            override fun onFailure(call: Call<ResultResponse>, code: Int, msg: String, t: Throwable) {
                callback.onResult(code, msg, null)
            }
        })
    }
}
