/*
 * Loads one page of feed items for the list framework. `load` reads the video controller, the
 * optional exposure reporter and the game id from the feed context, then posts a paged request
 * through the profile protocol. `FeedLoadCallback` turns the response into beans using the
 * controller's assembler and hands the page back through the framework callback.
 */
package com.tencent.wegame.moment.fmmoment

import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.dslist.BeanSource
import com.tencent.wegame.framework.moment.FeedContext.themeKey
import com.tencent.wegame.framework.moment.log.MomentLog
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import com.tencent.wegame.moment.models.FeedData
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import app.feed.core.FeedContext
import retrofit2.Call

class FeedDataLoader : BeanSource {

    override fun load(ctx: FeedContext, isRefresh: Boolean, isPullRefresh: Boolean,
                      begin: Any?, callback: BeanSource.LoadCallback<BeanSource.BeanSourceResult>) {
        val controller = ctx.getContextData(themeKey) as FeedVideoController
        val reporter = ctx.getContextData("moment_key_report") as FeedExposeReporter?

        if (isRefresh) {
            // A refresh first reports what the controller's adapter currently shows and flushes
            // pending reports before the new request goes out; a missing game id is reported as 0.
            reporter!!.reportListShown(controller.adapter, ctx.getContextData("gameId") as? Long ?: 0L, controller.position, 0)
            reporter!!.flushPending()
        }

        val param = DevFeedParam()
        param.setUid(controller.userId)
        param.setGame_id(ctx.getContextData("gameId") as Long)
        // A refresh always starts from cursor 0; otherwise the begin value passed in is used,
        // falling back to 0 when it is not a Long.
        param.setBegin(if (isRefresh) 0 else (begin as? Long ?: 0))

        val protocol = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
        val service = protocol.create(DevFeedService::class.java)

        val call = service.postReq(param)
        // The request skips any cached copy and goes to the network only; the cache key is built
        // from the request with an empty suffix.
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly,
                FeedLoadCallback(callback, controller), FeedData::class.java,
                NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }

    /**
     * Adapts the network response to the list framework's result, with code 0 on success and -1 on
     * failure.
     */
    class FeedLoadCallback(private val callback: BeanSource.LoadCallback<BeanSource.BeanSourceResult>,
                           private val controller: FeedVideoController) : ResponseCallback<FeedData> {

        override fun onSuccess(call: Call<FeedData>, response: FeedData) {
            MomentLog.log("DevepMomentFragment time_list = ${response.time_list.size}, tran_list = ${response.tran_list.size}")
            val result = BeanSource.BeanSourceResult()
            result.beans = controller.attachListener().assembleFeeds(response.time_list, response.tran_list)
            // An is_finish of 0 means more pages remain; next is returned as the cursor for the
            // following load.
            result.hasMore = response.is_finish == 0
            result.next = response.next
            // Every bean of the page is bound to the same scene name.
            for (feed in result.beans) {
                result.scenes[feed] = "MomentBeanScene"
            }
            MomentLog.log("beans = ${result.beans.size}")
            callback.onResult(0, "", result)
        }

        override fun onFailure(call: Call<FeedData>, error_code: Int, error_msg: String, e: Throwable) {
            MomentLog.log("DevepMomentFragment error request(-3)")
            // On failure the server message is passed on with no result, so the framework receives
            // only the error.
            callback.onResult(-1, error_msg, null)
        }
    }

}
