/*
 * Sends one follow or unfollow request for a pair of user ids and turns the outcome into a
 * FollowCallback call. postFollow builds a FollowPersonParam, serialises it to JSON with Gson and
 * runs the protocol call network-only. FollowRequestCallback reports transport failures and server
 * results, always passing the requested state. On server success for the logged-in user it also
 * posts USER_FOLLOW_SUCCESS on the event bus.
 */
package com.tencent.wegame.moment.fmmoment.helper

import android.text.TextUtils
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.moment.MomentResourceIds
import com.tencent.wegame.service.business.FollowCallback
import com.tencent.wegamex.service.business.SessionServiceProtocol
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import com.tencent.wegame.individual.protocol.FollowPersonInfo
import com.tencent.wegame.individual.protocol.FollowPersonParam
import com.tencent.wegame.individual.protocol.FollowPersonProtocol

class FollowRequest {

    fun postFollow(
        currentUserId: String?,
        followedUserId: String?,
        newFollowState: Boolean,
        callback: FollowCallback
    ) {
        val protocol = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE2).create(FollowPersonProtocol::class.java)

        // Ids that are null or not valid longs become 0; for example "12ab" is sent as 0.
        val followUid = currentUserId?.toLongOrNull()?: 0L
        val followedUid = followedUserId?.toLongOrNull()?:0L
        // 1 requests a follow, 2 an unfollow.
        val followType = if (newFollowState) 1 else 2
        val followPersonParam = FollowPersonParam(followUid, followedUid, followType, 0, 1)
        val paramStr = com.google.gson.Gson().toJson(followPersonParam)
        val call = protocol.query(paramStr)

        val helper = NetworkRequestHelper
        // NetworkOnly sends every follow to the server; the cache key is derived from the request
        // with an empty suffix.
        helper.execute(
            call!!,
            CachePolicy.NetworkOnly,
            object : FollowRequestCallback(callback, newFollowState, currentUserId, followedUserId) {},
            FollowPersonInfo::class.java,
            helper.buildCacheKey(call.request(), "")
        )

    }

    open class FollowRequestCallback(
        private val callback: FollowCallback, private val isFollow: Boolean,
        private val userId: String?,
        private val followedUserId: String?
    ) : ResponseCallback<FollowPersonInfo> {
        /**
         * A transport failure passes the transport code and message through with the requested
         * state; FollowHelper treats any code other than 1 as a failure.
         */
        override fun onFailure(
            call: retrofit2.Call<FollowPersonInfo>,
            code: Int,
            msg: String,
            t: Throwable
        ) {
            callback.onResult(
                code,
                msg,
                isFollow
            )
        }

        override fun onSuccess(
            call: retrofit2.Call<FollowPersonInfo>,
            response: FollowPersonInfo
        ) {
            // Only result 1 counts as success. Any other result is reported with its own code and
            // a different message resource, and posts no event.
            if (response.result == 1) {
                callback.onResult(
                    response.result,
                    AppInfo.getString(MomentResourceIds.user_follow_request),
                    isFollow
                )
                val myUserId = lib.base.service.core.ServiceManager.getService(SessionServiceProtocol::class.java).userId()
                // The event is posted only when the follower id equals the session user id
                // (TextUtils.equals also matches two nulls). Its userId is the followed id, or an
                // empty string when that is null.
                if (TextUtils.equals(
                        myUserId,
                        userId
                    )
                ) {
                    EventBus.getInstance().post(
                        "USER_FOLLOW_SUCCESS",
                        mapOf("isFollow" to isFollow, "userId" to (followedUserId ?: ""))
                    )
                }
            } else
                callback.onResult(
                    response.result,
                    AppInfo.getString(MomentResourceIds.user_follow_request_1),
                    isFollow
                )
        }
    }
}
