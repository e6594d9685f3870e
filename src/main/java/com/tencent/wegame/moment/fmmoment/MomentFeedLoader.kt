/*
 * Loads pages of a game's moment feed and returns them through the BeanSource callback as beans,
 * scenes, a hasMore flag and the next cursor. Settings come from context data: a tag flag selects
 * the tag service; otherwise feedOrder picks the general, time, new-hot or elite request. A
 * refresh reports the shown list, flushes pending exposure reports and restarts at begin 0. Later
 * pages resume from the cursor passed back as lastBegin. GameFeedCallback assembles beans on a
 * background pool and delivers them on the main thread. It also scans for the last pinned feed
 * using the loader's lastTopFeed and hasTopFeed, which persist across pages until the next
 * refresh.
 */
package com.tencent.wegame.moment.fmmoment

import android.content.Context
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.executor.ThreadPools
import com.tencent.wegame.dslist.BeanSource
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.moment.FeedContext.themeKey
import com.tencent.wegame.framework.moment.perf.PerfTrace
import com.tencent.wegame.framework.moment.log.MomentLog
import com.tencent.wegame.moment.MomentResourceIds
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import com.tencent.wegame.moment.models.FeedData
import com.tencent.wegame.service.business.ReportServiceProtocol
import app.request.ResponseCallback
import app.request.NetworkRequestHelper
import app.request.policy.CachePolicy
import app.feed.core.FeedContext
import lib.base.service.core.ServiceManager
import retrofit2.Call
import java.util.HashMap
import java.util.Properties

@Suppress("UNCHECKED_CAST")
class MomentFeedLoader : BeanSource {
    /**
     * The latest pinned-feed candidate seen while scanning. It is kept across pages, so a pinned
     * run that ends on a later page is still detected.
     */
    private var lastTopFeed: FeedBean? = null
    /**
     * Becomes true once the scan has passed the end of the pinned run. After that, later items and
     * pages are no longer scanned.
     */
    private var hasTopFeed = false

    override fun load(
        ctx: FeedContext,
        isRefresh: Boolean,
        isLoadMore: Boolean,
        lastBegin: Any?,
        callback: BeanSource.LoadCallback<BeanSource.BeanSourceResult>
    ) {
        // The controller and reporter are used below without null checks, so they must be present
        // in the context.
        val feedController = ctx.getContextData<FeedVideoController>(themeKey)
        val reporter = ctx.getContextData<FeedExposeReporter>("moment_key_report")
        val feedOrder: Int? = ctx.getContextData<Int>("feedOrder")
        // When the isTagFeed key is absent, this defaults to false, which selects the ordered-feed
        // paths.
        val isTagFeed = if (ctx.getContextData<Boolean>("isTagFeed") != null) {
            ctx.getContextData<Boolean>("isTagFeed")
        } else {
            false
        }

        // A refresh restarts at 0. Any other load uses lastBegin, which falls back to 0 when it is
        // null or not a Long.
        val nextBegin = if (isRefresh) {
            //refresh, next从0开始
            val protocol = ServiceManager.getService(ReportServiceProtocol::class.java)
            val context: Context = AppContext.getApplicationContext()
            val properties = Properties()
            properties.setProperty("gameId", ctx.getContextData<Any?>("gameId").toString())
            properties.setProperty("order", feedOrder.toString())
            protocol.traceEvent(context, "02002003", properties)
            // A gameId that is not a Long is reported as 0. On refresh, feedOrder must be set, or
            // the !! throws.
            reporter.reportListShown(
                feedController.adapter,
                ctx.getContextData<Any?>("gameId") as? Long ?: 0L,
                feedController.position,
                feedOrder!!
            )
            reporter.flushPending()
            // Clearing the top-feed state makes the new first page rescan for the end of the
            // pinned run.
            lastTopFeed = null
            hasTopFeed = false
            0L
        } else {
            //使用上次请求的next值
            lastBegin as? Long ?: 0L
        }

        // The tag path ignores feedOrder and sends the tagid from context data.
        if (isTagFeed) {
            val post = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(GameTagFeedService::class.java)
                .postReq(
                    GameFeedTagParam(
                        feedController.userId,
                        (ctx.getContextData<Any?>("gameId") as Any).toString(),
                        nextBegin,
                        1,
                        ctx.getContextData<String>("tagid"),
                        2
                    )
                )
            NetworkRequestHelper.execute(
                post!!,
                CachePolicy.NetworkOnly,
                TagFeedCallback(callback, isRefresh, feedController),
                FeedData::class.java,
                NetworkRequestHelper.buildCacheKey(post.request(), "")
            )
        } else {
            // Any other feedOrder, including null, sends no request, and the callback is not
            // invoked.
            when (feedOrder) {
                FeedSortType.GENERAL.value, FeedSortType.TIME.value, FeedSortType.NEW_HOT.value -> {
                    val feedParam = GameFeedParam()
                    feedParam.uid = feedController.userId
                    feedParam.game_id = (ctx.getContextData<Any?>("gameId") as Any).toString()
                    feedParam.begin = nextBegin
                    // Mapping to order_type: GENERAL sends 1, TIME sends 0 and NEW_HOT sends 2.
                    when (feedOrder) {
                        FeedSortType.GENERAL.value -> feedParam.order_type = 1
                        FeedSortType.TIME.value -> feedParam.order_type = 0
                        FeedSortType.NEW_HOT.value -> feedParam.order_type = 2
                    }
                    val post = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                        .create(GameFeedService::class.java).postReq(feedParam)
                    // The scroll direction is set to true before the request. Both
                    // GameFeedCallback outcomes set it back to false.
                    GameMomentFragment.resetScrollDirection(true)
                    NetworkRequestHelper.execute(
                        post,
                        CachePolicy.NetworkOnly,
                        GameFeedCallback(isRefresh, callback, feedController),
                        FeedData::class.java,
                        NetworkRequestHelper.buildCacheKey(post.request(), "")
                    )
                }
                FeedSortType.ELITE.value -> {
                    val param = GameEliteFeedParam()
                    param.uid = feedController.userId
                    param.game_id = (ctx.getContextData<Any?>("gameId") as Any).toString()
                    param.begin = nextBegin

                    val post = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                        .create(GameEliteFeedService::class.java).postReq(param)
                    GameMomentFragment.resetScrollDirection(true)
                    NetworkRequestHelper.execute(
                        post,
                        CachePolicy.NetworkOnly,
                        EliteFeedCallback(isRefresh, callback, feedController),
                        FeedData::class.java,
                        NetworkRequestHelper.buildCacheKey(post.request(), "")
                    )
                }
            }
        }
    }

    /**
     * Nested rather than inner, so it never touches the top-feed state. Beans are assembled on the
     * thread that delivers the response, and the scroll direction is not reset here.
     */
    internal class TagFeedCallback(
        private val callback: BeanSource.LoadCallback<BeanSource.BeanSourceResult>,
        private val isRefresh: Boolean,
        private val feedController: FeedVideoController
    ) : ResponseCallback<FeedData> {

        override fun onFailure(call: Call<FeedData>, code: Int, msg: String, error: Throwable) {
            MomentLog.log("GameMomentFragment MomentTagFeedService code = $code msg = $msg")
            callback.onResult(-1, msg, null)
        }

        override fun onSuccess(call: Call<FeedData>, response: FeedData) {
            // An empty first page returns code 0 with a message and an empty result instead of
            // assembling beans. An empty later page takes the normal path.
            if (isRefresh && response.time_list != null && response.time_list.size == 0) {
                callback.onResult(
                    0,
                    AppInfo.getString(MomentResourceIds.game_moment_fragment_1),
                    BeanSource.BeanSourceResult()
                )
            } else {
                MomentLog.log("GameMomentFragment MomentTagFeedService time_list = " + response.time_list.size + ", tran_list = " + response.tran_list.size)
                val result = BeanSource.BeanSourceResult()
                result.beans = feedController.attachListener()
                    .assembleFeeds(response.time_list, response.tran_list)
                // An is_finish of 0 means more pages exist. The next value becomes the cursor the
                // next load receives as lastBegin.
                result.hasMore = response.is_finish == 0
                result.next = response.next
                // Every bean on this path gets the same scene name.
                result.beans.forEach { result.scenes[it] = "MomentBeanScene" }
                callback.onResult(0, "", result)
            }
        }
    }

    /**
     * Inner so that FeedProcessTask can read and update the loader's lastTopFeed and hasTopFeed.
     */
    internal inner class GameFeedCallback(
        private val isRefresh: Boolean,
        private val callback: BeanSource.LoadCallback<BeanSource.BeanSourceResult>,
        private val feedController: FeedVideoController
    )
        : ResponseCallback<FeedData> {

        /**
         * Runs on the background pool, so assembly and the pinned-feed scan happen off the main
         * thread. Only the result delivery is posted back to the main thread.
         */
        inner class FeedProcessTask(private val data: FeedData) : Runnable {

            override fun run() {
                val start = System.nanoTime()
                val items =
                    feedController.attachListener().assembleFeeds(data.time_list, data.tran_list)
                val sceneCache = HashMap<Any, String>()
                for (i in 0 until items.size) {
                    // Each assembled item is assumed to be a FeedBean; any other type makes this
                    // cast throw.
                    val item = items[i] as FeedBean
                    // Every item on this path gets "MomentTopBeanScene", whether or not it is
                    // pinned.
                    sceneCache[item] = "MomentTopBeanScene"
                    // Trace with pinned A, pinned B, then normal C. A and B each become
                    // lastTopFeed. At C, hasTopFeed turns true and B gets "lastTop", after which
                    // scanning stops. If the first item is not pinned, nothing is marked. If a
                    // whole page is pinned, the scan continues on the next page.
                    if (!hasTopFeed) {
                        val topFeed = item.isTopFeed
                        if (!topFeed) {
                            //非Top,标记true即可
                            hasTopFeed = true
                        }
                        // Elvis binds tighter than &&, so this reads (lastTopFeed is pinned, else
                        // false) and the current item is not pinned.
                        if (lastTopFeed?.isTopFeed ?: false && !topFeed) {
                            //最后一条是置顶的,本条Feed非置顶,记录置顶最后一条
                            lastTopFeed?.putExtra("lastTop", true)
                            hasTopFeed = true
                        } else {
                            lastTopFeed = item
                        }
                    }
                }
                // The elapsed time is recorded under loadMore for refreshes and for later pages
                // alike.
                PerfTrace.record(PerfTrace.loadMore, System.nanoTime() - start)
                // The result is built and delivered on the main thread. The scroll direction is
                // reset only after the callback has run.
                ThreadPools.get().main.execute {
                    val result = BeanSource.BeanSourceResult()
                    result.beans = items
                    result.scenes = sceneCache
                    result.hasMore = data.is_finish == 0
                    result.next = data.next
                    callback.onResult(0, "", result)
                    GameMomentFragment.resetScrollDirection(false)
                }
                // This log runs on the background thread and may appear before the main-thread
                // delivery.
                MomentLog.log("GameMomentFragment beans = " + items.size)
            }
        }

        override fun onSuccess(call: Call<FeedData>, response: FeedData) {
            // Same empty-first-page rule as the tag path, but with the mine_errmsg message. The
            // scroll direction is not reset on this branch.
            if (isRefresh && response.time_list != null && response.time_list.size == 0) {
                callback.onResult(
                    0,
                    AppInfo.getString(MomentResourceIds.mine_errmsg),
                    BeanSource.BeanSourceResult()
                )
            } else {
                MomentLog.log("GameMomentFragment time_list = " + response.time_list.size + ", tran_list = " + response.tran_list.size)
                // The heavy work is handed to the background pool, so this method returns at once.
                ThreadPools.get().background.execute(FeedProcessTask(response))
            }
        }

        override fun onFailure(call: Call<FeedData>, code: Int, msg: String, error: Throwable) {
            MomentLog.log("GameMomentFragment error request(-3)")
            // A failure reports code -1 with the server message and no result.
            callback.onResult(-1, msg, null)
            GameMomentFragment.resetScrollDirection(false)
        }
    }

    /**
     * Nested like TagFeedCallback and blind to the top-feed state. It assembles beans on the
     * callback thread, tags every bean "MomentBeanScene" and resets the scroll direction on every
     * outcome.
     */
    internal class EliteFeedCallback(
        private val isRefresh: Boolean,
        private val callback: BeanSource.LoadCallback<BeanSource.BeanSourceResult>,
        private val feedController: FeedVideoController
    ) : ResponseCallback<FeedData> {

        override fun onSuccess(call: Call<FeedData>, response: FeedData) {
            if (isRefresh && response.time_list != null && response.time_list.size == 0) {
                callback.onResult(
                    0,
                    AppInfo.getString(MomentResourceIds.game_moment_fragment),
                    BeanSource.BeanSourceResult()
                )
            } else {
                MomentLog.log("GameMomentFragment ELITE time_list = " + response.time_list.size + ", tran_list = " + response.tran_list.size)
                val result = BeanSource.BeanSourceResult()
                result.beans = feedController.attachListener()
                    .assembleFeeds(response.time_list, response.tran_list)
                result.hasMore = response.is_finish == 0
                result.next = response.next
                result.beans.forEach { result.scenes[it] = "MomentBeanScene" }
                MomentLog.log("GameMomentFragment ELITE beans = " + result.beans.size)
                callback.onResult(0, "", result)
            }
            // Runs after both branches, so the scroll direction is cleared even for an empty first
            // page.
            GameMomentFragment.resetScrollDirection(false)
        }

        override fun onFailure(call: Call<FeedData>, code: Int, msg: String, error: Throwable) {
            MomentLog.log("GameMomentFragment ELITE error request(-3)")
            // A failure reports -1 and no result, and then clears the scroll direction set before
            // the elite request.
            callback.onResult(-1, msg, null)
            GameMomentFragment.resetScrollDirection(false)
        }
    }
}
