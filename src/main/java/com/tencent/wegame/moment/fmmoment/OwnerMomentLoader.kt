/*
 * Loads pages of one user's moment feed for a list. load reads the viewer, the owner and the
 * reporter from the FeedContext, requests one page through loadOwnerFeed and turns the response
 * into a BeanSourceResult. loadOwnerFeed posts the request network-only and passes the outcome to
 * the caller's ResponseCallback. On success it also passes it to currentCallback when that is set.
 * The companion holds the messages, the last holder and the last viewer id, shared by all
 * instances, so the most recent load decides what loadOwnerFeed's second delivery uses.
 */
package com.tencent.wegame.moment.fmmoment

import app.feed.core.FeedContext
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.dslist.BeanSource
import com.tencent.wegame.dslist.BeanSource.BeanSourceResult
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.moment.FeedContext.themeKey
import com.tencent.wegame.framework.moment.log.MomentLog
import com.tencent.wegame.moment.MomentResourceIds
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import com.tencent.wegame.moment.models.FeedData
import retrofit2.Call


class OwnerMomentLoader : BeanSource {

    override fun load(ctx: FeedContext, initial: Boolean, memCache: Boolean, cachedResult: Any?, callback: BeanSource.LoadCallback<BeanSourceResult>) {
        // Cleared so the shared request wrapper in loadOwnerFeed delivers each result only
        // through the callback passed to it.
        currentCallback = null
        val holder = ctx.getContextData(themeKey) as FeedVideoController
        val reporter = ctx.getContextData("moment_key_report") as FeedExposeReporter
        if (initial) {
            // Exposure is reported only for the first page. gameId counts only when it is stored
            // as a Long; any other type falls back to 0.
            reporter.reportListShown(holder.adapter, ctx.getContextData("gameId") as? Long ?: 0L, holder.position, 0)
            reporter.flushPending()
        }
        val uid = holder.userId
        val ownerId = ctx.getContextData("ownerId") as Number
        val dstUid = ownerId.toLong()
        // Recorded before the request so that loadOwnerFeed's second delivery can build beans and
        // pick the message.
        lastHolder = holder
        lastUid = uid
        // Owner 0 sends no request; the callback gets an empty success with ownerErrorMessage.
        if (dstUid == 0L) {
            callback.onResult(0, ownerErrorMessage, BeanSourceResult())
        } else {
            // Later pages resume from a Long cursor given as cachedResult; the first page, or any
            // cached value of another type, starts from 0.
            val begin = if (!initial && cachedResult is Long) cachedResult else 0L
            loadOwnerFeed(uid, dstUid, begin, object : ResponseCallback<FeedData> {
                override fun onSuccess(call: Call<FeedData>, feedData: FeedData) {
                    // Result codes 0 and 1 both count as success; any other code is reported as -1
                    // with a null result.
                    if (feedData.result == 0 || feedData.result == 1) {
                        if (feedData.time_list == null || feedData.time_list.size == 0) {
                            // An empty page picks its message by whether the viewer is the owner,
                            // e.g. uid 7 and dstUid 7 give mineErrorMessage.
                            callback.onResult(0, if (uid == dstUid) mineErrorMessage else otherErrorMessage, BeanSourceResult())
                        } else {
                            callback.onResult(0, "", BeanSourceResult().apply {
                                beans = holder.attachListener().assembleFeeds(feedData.time_list, feedData.tran_list)
                                // is_finish 0 means more pages follow; next is copied from the
                                // response unchanged.
                                hasMore = feedData.is_finish == 0
                                next = feedData.next
                                for (bean in beans) {
                                    scenes[bean] = "MomentBeanScene"
                                }
                            }.also {
                                MomentLog.log("OwnerMomentFragment beans = " + it.beans.size)
                            })
                        }
                    } else {
                        callback.onResult(-1, AppInfo.getString(MomentResourceIds.owner_moment_fragment), null)
                        MomentLog.log(AppInfo.getString(MomentResourceIds.owner_moment_fragment_2))
                    }
                }

                override fun onFailure(call: Call<FeedData>, i: Int, s: String, throwable: Throwable) {
                    // Transport failures pass the helper's code and message through unchanged,
                    // with a null result.
                    callback.onResult(i, s, null)
                    MomentLog.log("OwnerMomentFragment 请求失败, code = $i, msg = $s")
                }
            })
        }
    }

    companion object {
        private val mineErrorMessage: String
        private val otherErrorMessage: String
        private val ownerErrorMessage: String

        private var lastHolder: FeedVideoController? = null
        private var lastUid: Long? = null


        /**
         * The messages are resolved once, when the companion is first used.
         */
        init {

            mineErrorMessage = AppInfo.getString(MomentResourceIds.mine_errmsg)
            ownerErrorMessage = AppInfo.getString(MomentResourceIds.owner_moment_fragment_3)
            otherErrorMessage = AppInfo.getString(MomentResourceIds.other_errmsg)
        }

        private var currentCallback: BeanSource.LoadCallback<BeanSourceResult>? = null

        fun loadOwnerFeed(uid: Long, dstUid: Long, begin: Long, callback: ResponseCallback<FeedData>) {

            val param = OwnerFeedParam()
            param.uid = uid
            param.dst_uid = dstUid
            param.begin = begin


            val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                    .create(OwnerFeedService::class.java)
                    .postReq(param)

            // With NetworkOnly every call goes to the server; the cache key is built from the
            // request.
            NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<FeedData> {
                override fun onSuccess(call: Call<FeedData>, response: FeedData) {

                    // The caller's callback runs first, then the response goes to currentCallback
                    // below only when one is set.
                    callback.onSuccess(call, response)

                    // The outcome is also delivered to the most recent load callback
                    if (response.result == 0 || response.result == 1) {
                        if (response.time_list == null || response.time_list.size == 0) {
                            // The owner check uses lastUid from the latest load, not the uid
                            // argument.
                            currentCallback?.onResult(0, if (lastUid == dstUid) mineErrorMessage else otherErrorMessage, BeanSourceResult())
                        } else {
                            currentCallback?.onResult(0, "", BeanSourceResult().apply {
                                // lastHolder must have been set by an earlier load, or !! throws.
                                beans = lastHolder?.attachListener()!!.assembleFeeds(response.time_list, response.tran_list)
                                hasMore = response.is_finish == 0
                                next = response.next
                                for (bean in beans) {
                                    scenes[bean] = "MomentBeanScene"
                                }
                            }.also {
                                MomentLog.log("OwnerMomentFragment beans = " + it.beans.size)
                            })
                        }
                    } else {
                        currentCallback?.onResult(-1, AppInfo.getString(MomentResourceIds.owner_moment_fragment), null)
                        MomentLog.log(AppInfo.getString(MomentResourceIds.owner_moment_fragment_2))
                    }

                }

                override fun onFailure(call: Call<FeedData>, code: Int, msg: String, t: Throwable) {
                    // Failures reach only the caller's callback; currentCallback is not called.
                    callback.onFailure(call, code, msg, t)
                }
            }, FeedData::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
        }
    }
}
