/*
 * A BeanSource that the list calls with a refresh flag and a page key. It builds a
 * ShortVideoListParam from the list's context data and posts it network-only through the profile
 * protocol. On success, the list's FeedVideoController turns the response into beans, which go
 * back with the is_finish flag and the next cursor. On failure, the list gets the error code with
 * no result.
 */
package com.tencent.wegame.moment.fmmoment.shortvideo

import app.feed.core.FeedContext
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.dslist.BeanSource
import com.tencent.wegame.framework.moment.FeedContext.themeKey
import com.tencent.wegame.framework.moment.log.MomentLog
import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.models.FeedData
import retrofit2.Call

/**
 * The bean source of the short-video list: pages of the feed that starts at the list's "iid" in
 * its "game_id", for its "user_id" (the list's params). Every feed is shown in the "ShortVideo"
 * scene, where the list makes it a video or user-video cell.
 */
class HistoryPresenter : BeanSource {

    override fun load(ctx: FeedContext, refresh: Boolean, silentLoading: Boolean, pageKey: Any?,
                      callback: BeanSource.LoadCallback<BeanSource.BeanSourceResult>) {
        // The list's context must hold a FeedVideoController under themeKey, since the cast is not
        // checked before use.
        val feedController = ctx.getContextData<Any?>(themeKey) as FeedVideoController
        val param = ShortVideoListParam().also {
            // Only a Long is taken: an id stored as an Int, or a missing one, gives uid 0. The
            // same holds for game_id, and a missing iid gives "".
            it.uid = ctx.getContextData<Any?>("user_id") as? Long ?: 0L
            it.game_id = ctx.getContextData<Any?>("game_id") as? Long ?: 0L
            it.iid = ctx.getContextData<Any?>("iid") as? String ?: ""
            // A refresh starts from the first page; a later page continues from the cursor of the
            // page before.
            it.begin = if (refresh) 0L else (pageKey as? Long ?: 0L)
        }
        val api = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(ShortVideoListService::class.java)
                .postReq(param)
        // NetworkOnly always goes to the server. The cache key is built from the request with an
        // empty suffix.
        NetworkRequestHelper.execute(api, CachePolicy.NetworkOnly, object : ResponseCallback<FeedData> {

            override fun onSuccess(call: Call<FeedData>, response: FeedData) {
                // The controller turns time_list and tran_list into the beans this page shows.
                val feeds = feedController.attachListener().assembleFeeds(response.time_list, response.tran_list)
                val result = BeanSource.BeanSourceResult()
                result.beans = feeds
                // is_finish of 0 means more pages remain.
                result.hasMore = response.is_finish == 0
                // The next page receives this cursor only as a Long. A null or other type makes
                // begin 0, which restarts at the first page.
                result.next = response.next
                feeds.forEach { result.scenes[it] = "ShortVideo" }
                // Code 0 with an empty message reports success to the list.
                callback.onResult(0, "", result)
            }

            override fun onFailure(call: Call<FeedData>, errCode: Int, errMsg: String, error: Throwable) {
                MomentLog.log.info("HistoryPresenter code = $errCode msg = $errMsg")
                // A failure hands the list its code and message with a null result, so no beans
                // are added.
                callback.onResult(errCode, errMsg, null)
            }
        }, FeedData::class.java, NetworkRequestHelper.buildCacheKey(api.request(), ""))
    }
}
