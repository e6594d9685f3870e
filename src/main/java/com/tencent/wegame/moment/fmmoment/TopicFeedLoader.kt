/*
 * Loads one page of a topic's feeds for a feed list. On refresh it reports the list as shown and
 * resets its pinned-feed tracking, then posts a topic feed request that skips the cache. The
 * response is turned into beans on a background thread, where the last pinned feed before the
 * first regular one is marked. The page is then handed back on the main thread. The pinned-feed
 * state lives in the loader instance and carries across pages until the next refresh.
 */
package com.tencent.wegame.moment.fmmoment

import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import app.feed.core.FeedContext
import lib.base.service.core.ServiceManager
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.executor.ThreadPools
import com.tencent.wegame.dslist.BeanSource
import com.tencent.wegame.framework.moment.FeedContext.themeKey
import com.tencent.wegame.framework.moment.log.MomentLog
import com.tencent.wegame.framework.moment.perf.PerfTrace
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import com.tencent.wegame.moment.models.FeedData
import com.tencent.wegame.service.business.ReportServiceProtocol
import retrofit2.Call
import java.util.Properties

class TopicFeedLoader : BeanSource {
    override fun load(ctx: FeedContext, refresh: Boolean, forward: Boolean, next: Any?, callback: BeanSource.LoadCallback<BeanSource.BeanSourceResult>) {
        // The themeKey context data must be a FeedVideoController; a missing value or another type
        // fails the cast.
        val controller = ctx.getContextData<Any?>(themeKey) as FeedVideoController
        val exposeReporter = ctx.getContextData<Any?>("moment_key_report") as FeedExposeReporter?
        val feedOrder = ctx.getContextData<Any?>("feedOrder") as Int?
        val topicId = ctx.getContextData<Any?>("topicId") as String?

        if (refresh) {
            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(AppContext.getApplicationContext(), "02002003", Properties().apply {
                setProperty("gameId", (ctx.getContextData<Any?>("gameId") as? Long).toString())
                setProperty("order", feedOrder.toString())
            })
            // On refresh the reporter and the feed order must be present, since the !! calls throw
            // on null; a missing game id is reported as 0.
            exposeReporter!!.reportListShown(controller.adapter, ctx.getContextData<Any?>("gameId") as? Long
                    ?: 0L, controller.position, feedOrder!!)
            exposeReporter.flushPending()

            // Clearing this state lets a refreshed first page look for its last pinned feed from
            // scratch.
            lastTopBean = null
            topFeedFound = false
        }

        var param = TopicMomentFeedParam().apply {
            uid = controller.userId
            topicid = topicId!!
            // A refresh, or a next token that is not a Long, starts at 0; otherwise the server's
            // previous next value continues the paging, e.g. next = 40L gives begin 40.
            begin = if (refresh || next !is Long) 0 else next
            // sort_type is 1 only when the order equals the general sort value; a null or any
            // other order sends 0.
            sort_type = if (feedOrder != null && feedOrder == FeedSortType.GENERAL.value) 1 else 0
        }
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(TopicMomentFeedService::class.java)
                .postReq(param)

        // Set to true before the request and set back to false once a failure or an assembled page
        // is delivered.
        GameMomentFragment.resetScrollDirection(true)

        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<FeedData> {
            override fun onFailure(call: Call<FeedData>, errCode: Int, msg: String, error: Throwable) {
                MomentLog.log.info("GameMomentFragment error request(-3)")
                // A failure reports code -1 with the server message and no result.
                callback.onResult(-1, msg, null)
                GameMomentFragment.resetScrollDirection(false)
            }

            override fun onSuccess(call: Call<FeedData>, response: FeedData) {
                // An empty first page gives code 0, an empty result and a user-facing message, and
                // no assembly runs; an empty later page still goes through assembly.
                if (refresh && response.time_list?.size == 0) {
                    callback.onResult(0, "还没有动态内容，\n快去发表第一条动态吧", BeanSource.BeanSourceResult())
                } else {
                    MomentLog.log.info("GameMomentFragment time_list = ${response.time_list.size}, tran_list = ${response.tran_list.size}")
                    ThreadPools.get().background.execute(ProcessFeedTask(response))
                }
            }

            inner class ProcessFeedTask(private val data: FeedData) : Runnable {
                override fun run() {
                    val startTime = System.nanoTime()

                    val beans = controller.attachListener().assembleFeeds(data.time_list, data.tran_list)
                    val scenes = HashMap<Any, String>()
                    for (i in 0 until beans.size) {
                        val bean = beans[i] as FeedBean
                        // Every bean in the page gets the same scene key.
                        scenes[bean] = "MomentTopBeanScene"
                        // until the first regular feed, remember the latest pinned one and mark it as the last pinned
                        if (!topFeedFound) {
                            // Trace for pinned P1, P2 followed by regular R: P1 and P2 each become
                            // lastTopBean, then at R the flag is set and P2 gets the lastTop
                            // extra. If the first bean is regular, nothing is marked.
                            if (!bean.isTopFeed) {
                                topFeedFound = true
                            }
                            if (lastTopBean?.isTopFeed == true && !bean.isTopFeed) {
                                lastTopBean?.putExtra("lastTop", true)
                                topFeedFound = true
                            } else {
                                lastTopBean = bean
                            }
                        }
                    }

                    val endTime = System.nanoTime()
                    // Only the assembly time is recorded under loadMore, on refreshes as well.
                    PerfTrace.record(PerfTrace.loadMore, endTime - startTime)

                    ThreadPools.get().main.execute {
                        callback.onResult(0, "", BeanSource.BeanSourceResult().apply {
                            this.beans = beans
                            this.scenes = scenes
                            // hasMore is true only when is_finish is 0; next becomes the cursor
                            // for the following load.
                            hasMore = data.is_finish == 0
                            this.next = data.next
                        })
                        GameMomentFragment.resetScrollDirection(false)
                    }
                    MomentLog.log.info("GameMomentFragment beans = " + beans.size)
                }
            }
        }, FeedData::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }

    companion object

    /**
     * This state is kept between load calls and is written on the background thread during
     * assembly.
     */
    private var topFeedFound = false
    private var lastTopBean: FeedBean? = null
}
