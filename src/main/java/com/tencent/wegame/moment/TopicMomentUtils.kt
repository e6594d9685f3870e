/*
 * Helpers for the topic moment screen. loadTopicDetail sends the topic id and the current session
 * user id to the profile protocol, bypassing the cache, and hands the result code, message and
 * detail to the caller's LoadCallback. Two View extensions add up offsets along the parent chain
 * to place a view relative to an ancestor.
 */
package com.tencent.wegame.moment

import android.view.View
import lib.base.service.core.ServiceManager
import e.r.a0.log.AppLog
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.dslist.BeanSource
import com.tencent.wegamex.service.business.SessionServiceProtocol
import retrofit2.Call


fun loadTopicDetail(topicId: String, callback: BeanSource.LoadCallback<TopicDetail>) {
    fetchTopicDetail(topicId,callback)
}


/**
 * Recursively adds this view's top and each parent's top until the parent is root; root's own top
 * is not counted. For example, top 10 inside a parent at top 40 whose parent is root gives 50.
 * Root must be an ancestor, otherwise the walk reaches a non-View parent and the cast throws.
 */
fun View.getTopInRoot(root: View): Int {
    var top = 0
    top += this.top
    if (this.parent != root) {
        top += (this.parent as View).getTopInRoot(root)
    }
    return top
}

/**
 * Same walk as getTopInRoot but summing left offsets, with the same rule that root must be an
 * ancestor.
 */
fun View.getLeftInRoot(root: View): Int {
    var left = 0
    left += this.left
    if (this.parent != root) {
        left += (this.parent as View).getLeftInRoot(root)
    }
    return left
}




private fun fetchTopicDetail(topicId: String, callback: BeanSource.LoadCallback<TopicDetail>) {
    val logger = AppLog.TaggedLogger("topicmoment", "TopicMomentActivity")

    val req = GetTopicMomentDetailReq().apply {
        this.topicId = topicId
        this.userId = ServiceManager.getService(SessionServiceProtocol::class.java).userId()
    }

    // Logs the whole request serialized as JSON before it is sent.
    logger.info("[reqTopicDetail] req=${CoreContext.buildGson().toJson(req)}")

    val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
        .create(GetTopicMomentDetailProtocol::class.java)
        .req(req)

    // NetworkOnly means every call goes to the network.
    NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<GetTopicMomentDetailRsp> {
        override fun onSuccess(call: Call<GetTopicMomentDetailRsp>, t: GetTopicMomentDetailRsp) {
            // A nonzero result is only logged at error level; the callback still receives the
            // response's detail along with the code.
            if (t.result == 0) {
                logger.info("[reqTopicDetail] [onResponse] errorCode=${t.result}, errorMsg=${t.errmsg}")
            } else {
                logger.error("[reqTopicDetail] [onResponse] errorCode=${t.result}, errorMsg=${t.errmsg}")
            }
            callback.onResult(t.result, t.errmsg, t.detail)
        }

        override fun onFailure(call: Call<GetTopicMomentDetailRsp>, errorCode: Int, msg: String, e: Throwable) {
            logger.error("[reqTopicDetail] [onFailure] $errorCode($msg)")
            // Transport failures pass the helper's error code and a null detail.
            callback.onResult(errorCode, msg, null)
        }
    }, GetTopicMomentDetailRsp::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
}
