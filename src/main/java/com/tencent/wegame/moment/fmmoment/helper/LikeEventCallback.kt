/*
 * Implements PraiseRequest by turning the praise arguments into a FeedLikeParam and posting it
 * once through the profile protocol, with no cache. The server's answer and a transport failure
 * both end in the single onResult call, so the caller tells them apart only by the code.
 */
package com.tencent.wegame.moment.fmmoment.helper

import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.ResultResponse
import app.request.policy.CachePolicy
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.framework.moment.praise.PraiseRequest
import com.tencent.wegame.framework.moment.praise.PraiseRequestCallback
import retrofit2.Call

/**
 * Sends a feed's like or unlike (PraiseManager passes the feed id as the moment type and the
 * user under "userId" in the extras) and answers PraiseManager with the server's result.
 */
class LikeEventCallback : PraiseRequest {

    override fun request(momentType: String, newPraise: Boolean, extra: Map<String, Any>?, callback: PraiseRequestCallback) {
        val param = FeedLikeParam().apply {
            // Any Number works, so an Int or a Long user id is widened to Long. A missing extras
            // map, a missing key or a non-number gives 0.
            uid = (extra?.get("userId") as? Number)?.toLong() ?: 0L
            iid = momentType
            op = if (newPraise) 1 else 2
        }
        // Uses postReq, the ResultResponse variant, because only result and errmsg are read.
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
            .create(FeedLikeService::class.java)
            .postReq(param)
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<ResultResponse> {
            override fun onSuccess(call: Call<ResultResponse>, data: ResultResponse) {
                // A non-zero result is also passed on here, so the caller must check the code and
                // not assume success.
                callback.onResult(data.result, data.errmsg)
            }

            override fun onFailure(call: Call<ResultResponse>, code: Int, msg: String, t: Throwable) {
                // The failure's code and message go through the same onResult. The throwable is
                // dropped.
                callback.onResult(code, msg)
            }
        })
    }
}
