/*
 * Wraps the follow service's two POST calls in callback helpers. Each helper builds its body and
 * runs the call through NetworkRequestHelper with NetworkOnly, so no cached answer is used. It
 * then logs the outcome under the caller's tag and turns it into exactly one onResult call. Both
 * helpers reach the server through service(), which builds the service from the PROFILE protocol
 * target on every call.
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
import com.tencent.wegame.dslist.BeanSource
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

@Keep
interface FollowService {
    @POST("live/follow/set")
    fun update(@Body param: FollowUpdateParam): Call<ResultResponse>

    @POST("live/follow/query")
    fun query(@Body param: QueryFollowStateParam): Call<QueryFollowStateResult>
}

/**
 * follow is 1 to follow the anchor, 0 to stop following.
 */
@Keep
class FollowUpdateParam(val relation_id: Long, val follow: Int)

@Keep
class QueryFollowStateParam(val relation_id: Long)

@Keep
class QueryFollowStateResult : ResultResponse() {
    /**
     * False unless the server says the user follows the anchor; it is also false in a response
     * without the field.
     */
    var followedByMe: Boolean = false
}

/**
 * Follows or unfollows a live anchor (the relation id) for the signed-in user, and reads whether
 * the user follows it. The callback gets code 0 on success, else the server's or the network's
 * error code and message.
 */
object FollowProtocol {

    /**
     * The third onResult argument is data.isSuccess(), which is true only when the server accepted
     * the change. A network failure passes the transport code, its message and false.
     */
    fun update(tag: String, relationId: Long, follow: Boolean, callback: BeanSource.LoadCallback<Boolean>) {
        val call = service().update(FollowUpdateParam(relationId, if (follow) 1 else 0))
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<ResultResponse> {
            override fun onSuccess(call: Call<ResultResponse>, data: ResultResponse) {
                Logger.info(tag, "[update] relationId=$relationId follow=$follow result=${data.result}")
                callback.onResult(data.result, data.errmsg, data.isSuccess())
            }

            override fun onFailure(call: Call<ResultResponse>, code: Int, msg: String, t: Throwable) {
                Logger.error(tag, "[update] relationId=$relationId follow=$follow code=$code msg=$msg")
                callback.onResult(code, msg, false)
            }
        })
    }

    /**
     * Unlike update, a server error still hands back the response object, so the caller must check
     * the code before reading followedByMe. Only a network failure gives null.
     */
    fun query(tag: String, relationId: Long, callback: BeanSource.LoadCallback<QueryFollowStateResult>) {
        val call = service().query(QueryFollowStateParam(relationId))
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<QueryFollowStateResult> {
            override fun onSuccess(call: Call<QueryFollowStateResult>, data: QueryFollowStateResult) {
                Logger.info(tag, "[query] relationId=$relationId result=${data.result} followed=${data.followedByMe}")
                callback.onResult(data.result, data.errmsg, data)
            }

            override fun onFailure(call: Call<QueryFollowStateResult>, code: Int, msg: String, t: Throwable) {
                Logger.error(tag, "[query] relationId=$relationId code=$code msg=$msg")
                callback.onResult(code, msg, null)
            }
        })
    }

    /**
     * Creates a new FollowService on each call; nothing is kept between calls.
     */
    private fun service(): FollowService {
        return CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(FollowService::class.java)
    }
}
