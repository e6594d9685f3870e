/*
 * Supplies the data and behaviour for a list of one owner's feed. bindAdapter creates a
 * FeedVideoController once and stores it, with the owner id, as context data on the FeedAdapter.
 * loadData fetches the feed through OwnerMomentLoader and uses that controller to assemble beans,
 * so bindAdapter must run before a load succeeds. putExtra turns comment clicks into navigation
 * and refresh requests into feed-delete events. release destroys the controller; applyParams,
 * applyParamsWithCallback, start and stop do nothing.
 */
package com.tencent.wegame.moment.fmmoment.owner

import android.support.v7.widget.RecyclerView
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.dslist.BeanSource
import com.tencent.wegame.framework.common.util.LongConverter
import com.tencent.wegame.framework.moment.FeedContext
import com.tencent.wegame.framework.moment.log.MomentLog
import com.tencent.wegame.moment.fmmoment.ContextDataSetter
import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.fmmoment.OwnerMomentLoader
import com.tencent.wegame.moment.fmmoment.helper.CommentNavigator
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.models.FeedData
import com.tencent.wegame.service.business.DataCallback
import app.list.feed.core.adapter.FeedAdapter
import app.request.ResponseCallback

/**
 * 【我的信息流】
 */
class OwnerAdapter(private val recyclerView: RecyclerView) : OwnerAdapterApi,
    ContextDataSetter {

    override fun bindAdapter(adapter: FeedAdapter, params: Map<String, Any>) {
        // ownerId must be present in params as a Long; a missing value or any other type throws
        // here.
        val ownerId = params["ownerId"] as Long
        // Only the first bind creates the controller and puts it under themeKey. Later binds, even
        // with another adapter, just update ownerId, so the controller stays tied to the first
        // adapter.
        if (!::momentContext.isInitialized) {
            momentContext = FeedVideoController(recyclerView, adapter, this)
            momentContext.position = FeedVideoController.defaultPosition()
            adapter.putContextData(FeedContext.themeKey, momentContext)
            adapter.putContextData("ownerId", ownerId)
        } else {
            adapter.putContextData("ownerId", ownerId)
        }
    }

    override fun release() {
        // Calling release before any bind does nothing. The field stays initialised after destroy,
        // so a later bindAdapter will not create a new controller.
        if (::momentContext.isInitialized) {
            momentContext.destroy()
        }
    }

    override fun applyParams(params: Map<String, Any>) {
    }

    override fun applyParamsWithCallback(params: Map<String, Any>, callback: DataCallback) {
    }

    override fun loadData(
        dslAdapter: app.feed.core.FeedContext,
        forward: Boolean,
        reset: Boolean,
        context: Any?,
        callback: BeanSource.LoadCallback<BeanSource.BeanSourceResult>
    ) {
        // User and guest ids come from the list's context data as strings and are parsed by
        // LongConverter.
        OwnerMomentLoader.loadOwnerFeed(LongConverter.parse(dslAdapter.getContextData<String>("mUserId")),
            LongConverter.parse(dslAdapter.getContextData<String>("mGuestId")), 0,
            object : ResponseCallback<FeedData> {
                override fun onSuccess(call: retrofit2.Call<FeedData>, response: FeedData) {
                    // Results 0 and 1 both carry data. Any other result is reported to the list as
                    // code 0 with an empty result, so it looks like a successful empty load.
                    if (response.result == 0 || response.result == 1) {
                        val dataList = momentContext.attachListener().assembleFeeds(
                            response.time_list, response.tran_list
                        )
                        // LinkedHashMap keeps the beans in order; every bean gets the scene
                        // "MomentBeanScene".
                        val sceneList = LinkedHashMap<Any, String>()
                        for (data in dataList) {
                            sceneList[data] = "MomentBeanScene"
                        }
                        callback.onResult(0, "",
                            BeanSource.BeanSourceResult().apply {
                                this.beans = dataList
                                this.scenes = sceneList
                                // hasMore is always false, so the list never asks for a further
                                // page even though next is passed on.
                                this.hasMore = false
                                this.next = response.next
                            })
                    } else {
                        callback.onResult(0, "", BeanSource.BeanSourceResult())
                        MomentLog.log.debug("OwnerAdapter empty, code = ${response.result}")
                    }
                }

                // A network failure forwards its code and message with an empty result.
                override fun onFailure(call: retrofit2.Call<FeedData>, code: Int, msg: String, t: Throwable) {
                    callback.onResult(code, msg, BeanSource.BeanSourceResult())
                    MomentLog.log.debug("OwnerAdapter failed, code = $code, msg = $msg")
                }
            })
    }

    override fun putExtra(event: String, value: Any?) {
        when (event) {
            "MomentCommentClickEvent" -> {
                // value must be a Map holding a FeedBean under "feedBean", or the casts throw. An
                // owner without owner_info opens comments with uid "0".
                @Suppress("UNCHECKED_CAST")
                val feedBean = (value as Map<String, Any>)["feedBean"] as FeedBean
                CommentNavigator.openComment(recyclerView.context, feedBean.iid, feedBean.game_id,
                    feedBean.owner_info?.uid ?: "0", feedBean.comm_num,
                    feedBean.hot_comm_num)
            }
            "MomentRefreshMomentEx" -> {
                // Re-posted as MomentFeedDelete, which FeedEventSubscriber.onFeedDelete handles by
                // passing the same map to FeedItemUpdater.removeFeedItem.
                EventBus.getInstance().post("MomentFeedDelete", value)
            }
        }
    }

    override fun start() {

    }

    override fun stop() {
    }

    /**
     * Set only by the first bindAdapter; the success path of loadData reads it without checking.
     */
    private lateinit var momentContext: FeedVideoController
}
