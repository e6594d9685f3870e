/*
 * Runs a game's moment feed. The sort order lives in context data; on each change it is pushed to
 * list items through dispatched events and reported, and it is reported again whenever the page
 * becomes visible. When the view is ready, the order is mapped to a video-controller position. A
 * pinned feed that arrives through putExtra is placed among the top feeds. Scrolling is forwarded
 * to a background listener, and changes of direction are posted on the bus. The fragment stays
 * registered on the event bus from onCreate to onDestroy, so a publish success can trigger a
 * refresh.
 */
package com.tencent.wegame.moment.fmmoment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.eventbus.Topic
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.framework.common.view.ClickListener
import com.tencent.wegame.framework.dslist.WGRefreshableRecyclerView
import com.tencent.wegame.moment.MomentMainFragment
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.background.BackgroundScrollListener
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import lib.ui.list.adapter.core.ItemTypeProvider
import java.util.Properties
import kotlin.math.abs

class GameMomentFragment : BaseMomentFragment(), ContextDataSetter, MomentMainFragment.MomentMainCallback {
    /**
     * Does nothing once the fragment is destroyed or before there is an adapter. It also does
     * nothing when the order is already current, so choosing the same sort twice does not reload.
     */
    fun changeFeedOrder(feedOrder: Int) {
        if (alreadyDestroyed() || adapter == null) {
            return
        }
        val curFeedOrder = getContextData("feedOrder") as Int?
        if (curFeedOrder == null || curFeedOrder != feedOrder) {
            // The context-data event is dispatched before the refresh event, so list items get the
            // new order ahead of the reload. After that, the local map is updated and the list
            // jumps to the top.
            dispatchEvent("_evt_set_context_data", mapOf("feedOrder" to feedOrder))
            dispatchEvent("_evt_center_loading_to_refresh", null)
            contextData["feedOrder"] = feedOrder
            if (refreshableRecyclerView?.recyclerView != null) {
                refreshableRecyclerView.recyclerView.scrollToPosition(0)
            }
            // Reads back the value just stored. The game id goes through a string template, so a
            // missing id is sent as "null".
            reportFeedOrder(getContextData("feedOrder") as Int, "${getContextData<Any?>("gameId")}")
        }
    }

    override fun putExtra(event: String, extraData: Any?) {
        super.putExtra(event, extraData)
        when (event) {
            "MomentPinedEvent" -> {
                if (extraData is FeedBean) {
                    // Removing the feed first keeps it from appearing twice if it was already in
                    // the list.
                    adapter.removeBean(extraData)
                    // These casts expect the first two items to be feeds; a missing item or a
                    // non-feed header in either position is treated as null.
                    val tempItemBean = adapter.getBean(0) as? FeedBean
                    val tempLastBean = adapter.getBean(1) as? FeedBean
                    // Insert the pinned feed after an existing top feed, unpinning a second one if present
                    if (tempItemBean?.isTopFeed == true || tempLastBean?.isTopFeed == true) {
                        // Example: [A(top), B] becomes [A, P, B] with P pinned. [A(top), B(top)]
                        // unpins and drops B, giving [A, P, ...]. With no top feed at index 0 or
                        // 1, P goes to index 0.
                        if (tempItemBean?.isTopFeed == true && tempLastBean?.isTopFeed != true) {
                            extraData.setTop_flag(1)
                            adapter.addBean(1, extraData, "MomentTopBeanScene")
                        } else if (tempItemBean?.isTopFeed == true && tempLastBean?.isTopFeed == true) {
                            tempLastBean!!.setTop_flag(0)
                            adapter.removeBean(tempLastBean)
                            extraData.setTop_flag(1)
                            adapter.addBean(1, extraData, "MomentTopBeanScene")
                        }
                    } else {
                        extraData.setTop_flag(1)
                        adapter.addBean(0, extraData, "MomentTopBeanScene")
                    }
                    // A full rebind redraws every row, including rows whose top flag changed
                    // above.
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Uses context!!, so the fragment must be attached when the adapter is created.
     */
    override fun createAdapter(): ItemTypeProvider {
        return MobileGameListItemType(context!!)
    }

    override fun onVisible() {
        super.onVisible()

        // The background listener is created in onViewReady, so this call is skipped if that has
        // not run.
        background?.dispatchInitialScroll(refreshableRecyclerView.recyclerView)
        reportFeedOrder(getContextData("feedOrder") as Int, "${getContextData<Any?>("gameId")}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the registration spans the
        // fragment's whole life, including recreated views.
        EventBus.getInstance().register(this)
    }

    override fun onViewReady(view: View) {
        super.onViewReady(view)

        // computeAvailableHeight() is called twice, once to test and once to use. Its result gets
        // the position that matches the current sort; for example, ELITE maps to elitePosition().
        if (computeAvailableHeight() != null) {
            computeAvailableHeight()!!.position = getFeedOrderTitle(getContextData("feedOrder") as Int)
        }

        // A new listener is made for each view. Both scrollListener3 and onVisible forward to
        // whichever one is current.
        background = BackgroundScrollListener()
        // Keep list items from taking focus
        refreshableRecyclerView.recyclerView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        adapter.reset()
    }

    override fun setupAutoPlay() {
        super.setupAutoPlay()

        // scrollListener3 is a property initializer, so it already exists even though it is
        // declared further down.
        refreshableRecyclerView.recyclerView.addOnScrollListener(scrollListener3)

        (refreshableRecyclerView as? WGRefreshableRecyclerView)?.findViewById<ImageView>(R.id.moment_publish)?.let { pubView ->
            adapter.bridges().register("GameHeaderAdapter_GAME_NO_AREA", HideViewCallback(pubView))

            // The publish button is hidden when the GameHeaderAdapter_GAME_NO_AREA bridge fires. A
            // click opens the publish page only when gameId is a Long; for example, gameId 12
            // builds "<scheme>://publish_moment?game_id=12&confirm_login=1".
            pubView.setOnClickListener(object : ClickListener() {
                override fun onClicked(view: View) {
                    (getContextData("gameId") as? Long)?.let { gameId ->
                        AppRouter.getInstance().open(activity, context?.resources?.getString(R.string.app_page_scheme) + "://publish_moment?game_id=${gameId}&confirm_login=1")
                    }
                }
            })
        }
    }

    /**
     * Called by the event bus for PublishMomentSuccess. It refreshes only while the list view
     * exists, because the registration outlives the view.
     */
    @Topic(topic = "PublishMomentSuccess")
    fun onRefreshGameTabEvent() {
        if (this.refreshableRecyclerView?.recyclerView != null) {
            this.refreshableRecyclerView.startRefresh()
        }
    }

    override fun onDestroy() {
        EventBus.getInstance().unregister(this)
        super.onDestroy()
    }

    /**
     * Forwards every scroll to the background listener. It posts MomentScrollDirection only when
     * the direction flips on a move larger than the touch slop. With a slop of 8: dy 20 while
     * scrollingDown is false posts true, dy 5 is ignored, and dy -20 then posts false.
     */
    private val scrollListener3: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            background?.onScrolled(view, dx, dy)

            if (abs(dy) > touchSlop) {
                val direction = dy > 0
                if (scrollingDown != direction) {
                    scrollingDown = direction
                    EventBus.getInstance().post("MomentScrollDirection", scrollingDown)
                }
            }
        }
    }

    /**
     * Lazy, so the context is read on the first scroll, after attach, not during construction,
     * when there is no context yet.
     */
    private val touchSlop: Int by lazy {
        ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Starts false, so the first large downward scroll posts true, while a first upward scroll
     * posts nothing.
     */
    private var scrollingDown = false

    override fun onCreateRefreshToken() {
        scrollToTopAndRefresh()
    }

    override fun onTabReselected() {
        scrollToTopAndRefresh()
    }

    private var background: BackgroundScrollListener? = null

    companion object {
        /**
         * TIME and NEW_HOT share the latest position. GENERAL and any unknown value fall back to
         * the default position.
         */
        fun getFeedOrderTitle(feedOrder: Int): Int {
            return if (feedOrder == FeedSortType.GENERAL.value) {
                FeedVideoController.defaultPosition()
            } else if (feedOrder == FeedSortType.TIME.value) {
                FeedVideoController.latestPosition()
            } else if (feedOrder == FeedSortType.NEW_HOT.value) {
                FeedVideoController.latestPosition()
            } else if (feedOrder == FeedSortType.ELITE.value) {
                FeedVideoController.elitePosition()
            } else {
                FeedVideoController.defaultPosition()
            }
        }

        /**
         * GENERAL, TIME and NEW_HOT report the same event code with the order as a property. ELITE
         * reports a different code with no properties. Any other order reports nothing.
         */
        fun reportFeedOrder(feedOrder: Int, gameId: String) {
            val extraParam = Properties()
            extraParam.setProperty("order", feedOrder.toString())
            if (feedOrder == FeedSortType.GENERAL.value) {
               FeedExposeReporter.reportEvent("02002024", gameId.toString(), data = extraParam)
            } else if (feedOrder == FeedSortType.TIME.value) {
               FeedExposeReporter.reportEvent("02002024", gameId.toString(), data = extraParam)
            } else if (feedOrder == FeedSortType.NEW_HOT.value) {
               FeedExposeReporter.reportEvent("02002024", gameId.toString(), data = extraParam)
            } else if (feedOrder == FeedSortType.ELITE.value) {
               FeedExposeReporter.reportEvent("02002023", gameId.toString())
            }
        }

        @JvmStatic
        fun resetScrollDirection(scrollingDownNow: Boolean) {
        }

    }
}
