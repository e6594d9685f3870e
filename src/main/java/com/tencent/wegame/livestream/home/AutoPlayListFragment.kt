/*
 * Hosts a list page whose video items auto-play. Auto-play is turned on through an
 * AutoPlayRecyclerViewController only after the page has been visible for one second, and it is
 * turned off again as soon as the page hides. initView builds the controller and a
 * LiveListScrollListener over the recycler view, and puts the player provider, the header count
 * and a shared set of live beans into context data. The visibility callbacks report tab exposure
 * and pass page show and hide on to the scroll listener. reportVisibleItems reports each LiveBean
 * on screen, keyed by its position among the live items.
 */
package com.tencent.wegame.livestream.home

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import e.r.a0.log.AppLog
import com.tencent.wegame.autoplay.AutoPlayPolicy
import com.tencent.wegame.autoplay.AutoPlayRecyclerViewController
import com.tencent.wegame.autoplay.DefaultAutoPlayPolicy
import com.tencent.wegame.dslist.DSListFragment
import com.tencent.wegame.framework.common.Refreshable
import com.tencent.wegame.livestream.LiveStreamReporter as LiveStreamReport
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.livestream.protocol.LiveBean
import com.tencent.wegame.service.business.LivePlayerProvider
import com.tencent.wegame.service.business.LivePlayerProviderHolder

open class AutoPlayListFragment: DSListFragment(), Refreshable, LiveListPage, LivePlayerProviderHolder {

    protected val logger: AppLog.TaggedLogger by lazy {
        AppLog.TaggedLogger("live", javaClass.simpleName + "|" + arguments?.getString(Property.tab_id.name))
    }

    private var controller: AutoPlayRecyclerViewController? = null

    private var scrollHelper: LiveListScrollListener? = null

    /**
     * Default policy given to the controller unless a subclass overrides computeAvailableHeight.
     */
    private var autoPlayPolicy: AutoPlayPolicy = DefaultAutoPlayPolicy(false)

    /**
     * Must be set through setLivePlayerProvider before initView runs, because initView reads it
     * and reading a lateinit property before it is assigned throws.
     */
    private lateinit var livePlayerProvider: LivePlayerProvider

    /**
     * Posted with a one-second delay from onVisible and removed in onInVisible, so a page shown
     * and hidden within that second never starts auto-play; the destroyed check keeps it from
     * touching the controller once the fragment is gone.
     */
    private val autoPlayRunnable = Runnable {
        if (alreadyDestroyed()) {
            return@Runnable
        }
        controller?.setAutoPlayEnabled(true)
    }

    override fun reportVisibleItems() {
        val layoutManager = refreshableRecyclerView?.recyclerView?.layoutManager as? LinearLayoutManager ?: return
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val endVisible = layoutManager.findLastVisibleItemPosition()

        val tabId = contextData[Property.tab_id.name] as? String ?: ""

        // ds 视图中, 直播流的 bean 前面还有 header, 所以 index 要减去 header 数量再 +1
        (firstVisible..endVisible).filter {
            // Drops positions the layout manager reports as -1 (no visible item) and positions
            // past the end of the adapter.
            it in 0..(adapter.itemCount - 1)
        }.mapNotNull {
            val bean = adapter.getBean(it) as? LiveBean ?: return@mapNotNull null
            // Example: with 2 header items, the bean at adapter position 5 is reported as index 4.
            it - adapter.getHeaderItems().size + 1 to bean
        }.toTypedArray().let { LiveStreamReport.reportVisibleLiveItems(tabId, mapOf(*it)) }
    }

    /**
     * Subclasses override this to give the controller a different policy; it is read only once,
     * when initView builds the controller.
     */
    protected open fun computeAvailableHeight(): AutoPlayPolicy {
        return autoPlayPolicy
    }

    override fun onInVisible() {
        super.onInVisible()
        refreshableRecyclerView?.recyclerView?.removeCallbacks(autoPlayRunnable)

        scrollHelper?.onPageInvisible()
        controller?.setAutoPlayEnabled(false)
    }

    override fun onVisible() {
        super.onVisible()
        val tabId = contextData[Property.tab_id.name] as? String ?: ""
        val page = arguments?.getInt("_page_position")?:0
        LiveStreamReport.reportTabVisible(tabId, page)

        scrollHelper?.onPageVisible()
        refreshableRecyclerView?.recyclerView?.postDelayed(autoPlayRunnable, 1000)
    }

    override fun refresh() {
        // Jumps to the top before asking the list to reload through the pull-down-to-refresh
        // event.
        refreshableRecyclerView?.recyclerView?.scrollToPosition(0)
        dispatchEvent("_evt_pull_down_to_refresh", null)
    }

    override fun initView(view: View) {
        super.initView(view)
        putContextData("live_player_provider", livePlayerProvider)
        putContextData("header_count", adapter.getHeaderItems().size)
        // Passed by reference, so anything that reads total_live_beans from context data shares
        // this one set.
        val totalLiveBeans = mutableSetOf<LiveBean>()
        putContextData("total_live_beans", totalLiveBeans)

        val recyclerView = refreshableRecyclerView.recyclerView
        controller = AutoPlayRecyclerViewController(recyclerView, adapter, computeAvailableHeight())

        scrollHelper = LiveListScrollListener(this)
        scrollHelper?.let {
            refreshableRecyclerView.recyclerView.removeOnScrollListener(it)
            refreshableRecyclerView.recyclerView.addOnScrollListener(it)
        }
    }

    override fun setLivePlayerProvider(livePlayerProvider: LivePlayerProvider) {
        this.livePlayerProvider = livePlayerProvider
    }
}
