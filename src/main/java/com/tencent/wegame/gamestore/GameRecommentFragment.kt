/*
 * Builds the game store recommendation page. It inflates a layout, places four section controllers
 * into view stubs, and connects pull-to-refresh, scroll-end and scroll-change events to data
 * loading and to an optional RecommendCallback. The RefreshMoreSponsor loader is created inside
 * setupViews, so any refresh before that does nothing. When the loader finishes a refresh, the
 * spinner stops through stopRefreshing. Header alpha, banner URLs and refresh requests reach the
 * host only after setCallback has been called.
 */
package com.tencent.wegame.gamestore

import android.view.ViewTreeObserver
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.gpframework.tabbar.TabBarView
import com.tencent.wegame.core.appbase.AppBaseUtils
import com.tencent.wegame.core.appbase.LazyLoadFragment
import com.tencent.wegame.core.view.WGRefreshLayout
import e.r.a0.log.AppLog
import base.app.framework.refresh.sponsor.RefreshMoreSponsor

class GameRecommentFragment : LazyLoadFragment(), TabBarView.OnTabListener {

    private var loader: RefreshMoreSponsor? = null

    private val appropriatePriceController = AppropriatePriceViewControllerV2()

    /**
     * Typed as the base controller but built as DailyRecommendHandler, so banner clicks from the
     * daily card are forwarded to the callback.
     */
    private val dailyRecommendController : DailyRecommendViewController = DailyRecommendHandler()

    private val gameOrderController : GameOrderViewController = GameOrderViewController()

    private val gameNewController: GameNewViewController = GameNewViewController()

    override fun onInitView() {
        super.onInitView()
        setContentView(R.layout.fragment_store_recommend)

        setupViews()
    }

    fun setupViews() {
        // Each controller is attached to its own stub, which fixes the order of sections on the
        // page.
        addViewController(dailyRecommendController, R.id.view_stub)
        addViewController(gameOrderController,R.id.view_stub1)
        addViewController(appropriatePriceController,R.id.view_stub2)
        addViewController(gameNewController,R.id.view_stub3)
        val view = contentView.findViewById<GameNestedScrollView>(R.id.scrollViewId)
        view.setSmoothScrollingEnabled(true)

        val refreshLayout = contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setRefreshEnabled(true)

        // The anonymous subclass closes the refresh loop: every finished refresh, successful or
        // not, clears the spinner.
        loader = object : RefreshMoreSponsor(getPageContext()) {
            override fun onRefreshFinished(success: Boolean, hasMore: Boolean) {
                stopRefreshing(success, hasMore)
            }
        }

        contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : BidiSwipeRefreshLayout.OnRefreshListener {
            override fun onLoadMore() {
            }

            // A pull reloads this page's data and also lets the host refresh anything it owns.
            override fun onRefresh() {
                loader?.refresh()
                callback?.refresh()
            }
        })

        contentView.findViewById<GameNestedScrollView>(R.id.scrollViewId).setScrollCallback(object : ScrollHelper.ScrollCallback {
            // Reaching the bottom of the scroll view pages in more entries for the new-games
            // section only.
            override fun onScrollEnd() {
                gameNewController.loadMore()
            }

        })

        contentView.viewTreeObserver.addOnScrollChangedListener(object :ViewTreeObserver.OnScrollChangedListener{
            override fun onScrollChanged() {
                updateHeaderProgress()
            }

        })

        // Triggers the first load as soon as the views exist, without waiting for a pull.
        loader?.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onInVisible() {
        super.onInVisible()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            // Each time the page becomes visible, light status bar mode is applied again, since
            // other tabs may have changed it.
            AppBaseUtils.setStatusBarLightMode(activity,true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs only while the fragment is actually shown, not when it is resumed in a hidden
        // state.
        if (!isHidden) {
            LOGGER.info("onResume")
        }
    }

    override fun onVisible() {
        super.onVisible()
    }

    override fun onTabSelected(position: Int, tab: TabBarView.Tab?) {

    }

    override fun onTabReselected(position: Int, tab: TabBarView.Tab?) {
        // Reselection can arrive after teardown, when contentView and the loader must not be
        // touched.
        if (alreadyDestroyed()) {
            return
        }
        val view = contentView

        if (view != null) {
            val scrollView = view.findViewById<GameNestedScrollView>(R.id.scrollViewId)
            if (scrollView != null) {
                scrollView.scrollTo(0, 0)
            }
        }
        if (view != null) {
            val refreshLayout = view.findViewById<WGRefreshLayout>(R.id.refreshLayout)
            if (refreshLayout != null) {
                // The spinner is shown by hand here, and stopRefreshing hides it when the loader
                // reports completion.
                refreshLayout.isRefreshing = true
            }
        }
        loader?.refresh()
    }

    override fun onTabUnselected(position: Int, tab: TabBarView.Tab?) {
    }

    override fun refresh() {
        loader?.refresh()
    }


    private var callback: RecommendCallback? = null


    fun setCallback(callback: RecommendCallback) {
        this.callback = callback
    }


    // Derives the header alpha from the daily recommend card height and the current scroll offset
    private fun updateHeaderProgress() {
        val headerView = dailyRecommendController.contentView
        // Example: a 400px card gives 40. At scrollY 10, the progress is 4. At scrollY 0, float
        // division yields Infinity, which is then capped.
        val scaledHeight = headerView.height * 0.1f
        val scrollY = contentView.findViewById<GameNestedScrollView>(R.id.scrollViewId).scrollY
        dispatchScrollProgress(scaledHeight / scrollY)
    }

    private fun dispatchScrollProgress(progress: Float) {
        // Progress 4 gives alpha 0.5, and any value of 4.8 or more is clamped to 0.6.
        val alpha = progress / 8
        if (alpha >= 0.6f) {
            callback?.onScrollProgress(0.6f)
            return
        }
        callback?.onScrollProgress(alpha)
    }

    private fun stopRefreshing(success: Boolean, hasMore: Boolean) {
        (contentView?.findViewById<WGRefreshLayout>(R.id.refreshLayout))?.isRefreshing = false
    }


    companion object {
        private val LOGGER = AppLog.TaggedLogger("GameStoreFragment", "GameStoreFragment")
    }

    /**
     * Inner class, so it can check the fragment's destroyed state and read its current callback.
     */
    private inner class DailyRecommendHandler : DailyRecommendViewController() {

        override fun loadBanner(url: String) {
            if (alreadyDestroyed()) {
                return
            }
            callback?.onUrlSelected(url)
        }
    }

    interface RecommendCallback {
        fun onScrollProgress(progress: Float)

        fun onUrlSelected(url: String)

        fun refresh()
    }
}
