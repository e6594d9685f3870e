package com.tencent.wegame.comment

import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.ResultResponse
import app.request.policy.CachePolicy
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.framework.moment.praise.PraiseRequest
import com.tencent.wegame.framework.moment.praise.PraiseRequestCallback
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Sends a comment's like or unlike for the comment app (appId): PraiseManager passes the content's
 * id as the moment type and the comment under "commentId" in the extras (with "topicOwner" and
 * "gameId"), and is answered with the server's result.
 */
class PraiseEvent(private val appId: Int) : PraiseRequest {

    class RemarkParam(val appid: Int, val topicid: String, val cmt_id: String, val topic_owner: Int,
                      val real_gameid: Int, val action: Int)

    interface RemarkProtocol {
        @POST("comment/remark_comment")
        fun remark(@Body param: RemarkParam): Call<ResultResponse>
    }

    override fun request(momentType: String, newPraise: Boolean, extra: Map<String, Any>?, callback: PraiseRequestCallback) {
        val param = RemarkParam(appId, momentType, extra?.get("commentId") as? String ?: "",
                extra?.get("topicOwner") as? Int ?: 0, extra?.get("gameId") as? Int ?: 0, if (newPraise) 1 else 0)
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.COMMENT_LIST)
                .create(RemarkProtocol::class.java).remark(param)
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<ResultResponse> {
            override fun onSuccess(call: Call<ResultResponse>, data: ResultResponse) {
                callback.onResult(data.result, data.errmsg)
            }

            override fun onFailure(call: Call<ResultResponse>, code: Int, msg: String, t: Throwable) {
                callback.onResult(code, msg)
            }
        })
    }
}
