/*
 * Loads pages of the follow feed for the user held by the feed controller and turns each response
 * into list beans. A refresh starts from cursor 0, clears the running count and flushes pending
 * exposure reports. Each later page takes its cursor from the map that the previous successful
 * result stored in next. The request is network-only, and the callback receives one of three
 * results: an empty result with a message, the beans with their scene names, or the server error.
 */
package com.tencent.wegame.moment.fmmoment

import app.feed.core.FeedContext
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.dslist.BeanSource
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.moment.FeedContext.themeKey
import com.tencent.wegame.framework.moment.log.MomentLog
import com.tencent.wegame.moment.MomentResourceIds
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.models.FollowBean
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import retrofit2.Call
import kotlin.math.min

class FollowMomentLoader : BeanSource {

    /**
     * Running total of feeds delivered since the last refresh. It is zeroed on every refresh and
     * grows with each successful non-empty page.
     */
    private var loadedCount = 0

    override fun load(contextDataSet: FeedContext, isRefresh: Boolean, isReportExposure: Boolean, loadMoreKey: Any?, callback: BeanSource.LoadCallback<BeanSource.BeanSourceResult>) {

        val feedController = contextDataSet.getContextData<Any?>(themeKey) as FeedVideoController
        val report = contextDataSet.getContextData<Any?>("moment_key_report") as FeedExposeReporter?
        val userId = feedController.userId
        // A user id of 0 ends the load at once with code 0 and an empty result, and sends no
        // request.
        if (userId == 0L) {
            callback.onResult(0, "", BeanSource.BeanSourceResult())
            return
        }

        val param = FollowFeedParam().also { param ->
            param.uid = userId
        }

        if (isRefresh) {
            param.list_type = 0
            param.begin = 0L
            loadedCount = 0
            // On refresh the context must hold a FeedExposeReporter under "moment_key_report",
            // otherwise the !! throws.
            report!!.reportListShown(feedController.adapter, 0L, feedController.position, 0)
            report.flushPending()
        } else {
            @Suppress("UNCHECKED_CAST")
            val extra = loadMoreKey as Map<String, Any>
            param.begin = extra["next"] as Long
            param.list_type = extra["list_type"] as Int
        }
        val api = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(FollowFeedService::class.java)
                .postReq(param)
        NetworkRequestHelper.execute(api, CachePolicy.NetworkOnly, object : ResponseCallback<FollowFeedResponse> {

            override fun onSuccess(call: Call<FollowFeedResponse>, response: FollowFeedResponse) {

                val assembleFeeds = feedController.attachListener().assembleFeeds(response.time_list, response.tran_list)

                // A refresh that assembles nothing returns an empty result whose message is the
                // follow-moment resource string. An empty later page still goes through the normal
                // path.
                if (isRefresh && assembleFeeds.size == 0) {
                    callback.onResult(0, AppInfo.getString(MomentResourceIds.follow_moment_fragment), BeanSource.BeanSourceResult())
                } else {

                    // When the server reports existing follows, the first follow_count feeds get
                    // owner status -1, capped at the list size. For example, follow_count 5 with 3
                    // feeds marks all 3, and follow_count 2 with 10 feeds marks the first 2.
                    if (response.follow_count > 0 && response.exist_follow != 0) {
                        val followNum = min(response.follow_count, assembleFeeds.size)
                        for (i in 0 until followNum) {
                            assembleFeeds[i].owner_info?.status = -1
                        }
                    }
                    val results = mutableListOf<Any?>()
                    loadedCount += assembleFeeds.size

                    results.addAll(assembleFeeds)

                    val sourceResult = BeanSource.BeanSourceResult()
                    sourceResult.beans = results
                    // is_finish of 0 means more pages remain; any other value ends paging.
                    sourceResult.hasMore = response.is_finish == 0
                    // paging cursor handed back on the next load
                    sourceResult.next = mapOf("next" to response.next, "list_type" to response.next_list_type)

                    // tag each bean with the scene that renders it
                    sourceResult.beans.forEach {
                        // Beans of any other type get no scene entry.
                        when (it) {
                            is FeedBean -> sourceResult.scenes[it] = "MomentBeanScene"
                            is FollowBean -> sourceResult.scenes[it] = "FollowRecommendBeanScene"
                        }
                    }
                    callback.onResult(0, "", sourceResult)
                }
            }

            override fun onFailure(call: Call<FollowFeedResponse>, errCode: Int, errMsg: String, error: Throwable) {
                MomentLog.log.info("FollowMomentFragment code = $errCode msg = $errMsg")
                // A failure passes the server's code and message through with a null result.
                callback.onResult(errCode, errMsg, null)
            }

        }, FollowFeedResponse::class.java, NetworkRequestHelper.buildCacheKey(api.request(), ""))

        // The exposure event depends only on the flags, not on whether the request succeeds.
        if (isRefresh && isReportExposure) {
            FeedExposeReporter.reportEvent("01004003")
        }

    }
}
