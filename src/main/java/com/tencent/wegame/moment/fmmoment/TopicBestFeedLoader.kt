/*
 * Loads pages of a topic's best feeds, sorted according to the feed order kept in the context. On
 * refresh it first traces an event with the game id and order, then flushes exposure reports. It
 * then builds the request with a paging cursor and sets the scroll-direction flag before sending.
 * TopicBestFeedCallback turns the response into beans that all use "MomentBeanScene", and it
 * clears the flag on both success and failure.
 */
package com.tencent.wegame.moment.fmmoment

import app.feed.core.FeedContext
import lib.base.service.core.ServiceManager
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.dslist.BeanSource
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.moment.FeedContext.themeKey
import com.tencent.wegame.framework.moment.log.MomentLog
import com.tencent.wegame.moment.MomentResourceIds
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import com.tencent.wegame.moment.models.FeedData
import com.tencent.wegame.service.business.ReportServiceProtocol
import retrofit2.Call
import java.util.Properties

class TopicBestFeedLoader : BeanSource {

    override fun load(contextDataSet: FeedContext, isRefresh: Boolean, isReportExposure: Boolean, loadMoreKey: Any?, callback: BeanSource.LoadCallback<BeanSource.BeanSourceResult>) {

        val feedController = contextDataSet.getContextData<Any?>(themeKey) as FeedVideoController
        val report = contextDataSet.getContextData<Any?>("moment_key_report") as FeedExposeReporter?
        val feedOrder: Int? = contextDataSet.getContextData<Any?>("feedOrder") as Int?
        val topicId: String? = contextDataSet.getContextData<Any?>("topicId") as String?

        if (isRefresh) {
            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                    AppContext.getApplicationContext(),
                    "02002003",
                    Properties().also {
                        // A gameId that is not a Long ends up in the property as the text "null".
                        it.setProperty("gameId", "${contextDataSet.getContextData<Any?>("gameId") as? Long}")
                        it.setProperty("order", "$feedOrder")
                    })

            // On refresh both the reporter and feedOrder must be present, or the !! throws. A
            // missing gameId is reported as 0.
            report!!.reportListShown(feedController.adapter, contextDataSet.getContextData<Any?>("gameId") as? Long
                    ?: 0, feedController.position, feedOrder!!)
            report.flushPending()
        }

        val param = TopicBestFeedParam().also { param ->
            param.uid = feedController.userId
            // Every load, refresh or not, needs "topicId" in the context.
            param.topicid = topicId!!
            // A refresh starts at 0. A later page resumes from loadMoreKey when it is a Long, such
            // as the next value stored by the callback; anything else restarts from 0.
            param.begin = if (isRefresh) {
                0L
            } else if (loadMoreKey is Long) {
                loadMoreKey
            } else {
                0L
            }
            // the general order asks the server for sort type 1, every other order for 0
            param.sort_type = if (feedOrder == FeedSortType.GENERAL.value) 1 else 0
        }

        val api = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(TopicBestFeedService::class.java)
                .postReq(param)

        // This flag is set to true before the request, and each callback path sets it back to
        // false after reporting.
        GameMomentFragment.resetScrollDirection(true)

        NetworkRequestHelper.execute(api, CachePolicy.NetworkOnly, TopicBestFeedCallback(isRefresh, callback, feedController), FeedData::class.java, NetworkRequestHelper.buildCacheKey(api.request(), ""))

    }

    /**
     * Turns a topic best-feed response into a BeanSourceResult for the loader's callback, using
     * the refresh flag to decide when an empty list means the empty state.
     */
    class TopicBestFeedCallback(private val isRefresh: Boolean, private val callback: BeanSource.LoadCallback<BeanSource.BeanSourceResult>, private val feedController: FeedVideoController) : ResponseCallback<FeedData> {

        override fun onSuccess(call: Call<FeedData>, response: FeedData) {

            // Only a refresh with a present but empty time_list yields the empty result, carrying
            // the game-moment resource string as its message.
            if (isRefresh && response.time_list != null && response.time_list.size == 0) {
                callback.onResult(0, AppInfo.getString(MomentResourceIds.game_moment_fragment), BeanSource.BeanSourceResult())
            } else {
                MomentLog.log.info("GameMomentFragment ELITE time_list = ${response.time_list.size}, tran_list = ${response.tran_list.size}")
                val sourceResult = BeanSource.BeanSourceResult()
                sourceResult.beans = feedController.attachListener().assembleFeeds(response.time_list, response.tran_list)
                sourceResult.hasMore = response.is_finish == 0
                // The raw next value is stored here and comes back as loadMoreKey. load only uses
                // it as a cursor when it is a Long.
                sourceResult.next = response.next

                sourceResult.beans.forEach {
                    sourceResult.scenes[it] = "MomentBeanScene"
                }

                MomentLog.log.info("GameMomentFragment ELITE beans = ${sourceResult.beans.size}")

                callback.onResult(0, "", sourceResult)
            }
            GameMomentFragment.resetScrollDirection(false)
        }

        override fun onFailure(call: Call<FeedData>, errCode: Int, errMsg: String, error: Throwable) {
            MomentLog.log.info("GameMomentFragment ELITE error request(-3)")
            // A failure always reports code -1 instead of the server's errCode, along with the
            // message and a null result.
            callback.onResult(-1, errMsg, null)
            GameMomentFragment.resetScrollDirection(false)
        }
    }

    companion object {
    }
}
