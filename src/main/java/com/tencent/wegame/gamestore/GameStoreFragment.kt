/*
 * Hosts the game store tab: on lazy load it inflates the layout and wires a pull-down header, a
 * panel view, three view controllers, a swipe refresh layout and an auth monitor. Pull gestures
 * from GamePanelView go to GamePullDownController and fade the top bar, while scroll changes fade
 * a blurred banner image behind the content. The game list's height is recalculated after the
 * first layout, after each header size change and on every scroll-callback query. Swipe refresh
 * and tab reselection both go through RefreshMoreSponsor, whose finish callback hides the spinner.
 * The lateinit fields are assigned in initViews, so it must run before the callbacks that use
 * them.
 */
package com.tencent.wegame.gamestore

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import e.r.a0.log.AppLog
import base.app.framework.refresh.sponsor.RefreshMoreSponsor
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.gpframework.tabbar.TabBarView
import com.tencent.wegame.core.AuthMonitor
import com.tencent.wegame.core.CommonTopHandler
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.TabType
import com.tencent.wegame.core.appbase.AppBaseUtils
import com.tencent.wegame.core.appbase.LazyLoadFragment
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.imageloader.glide.BlurTransformation
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wglogin.datastruct.AuthState
import com.tencent.wglogin.wgauth.AuthEvent

/**
 * As a tab listener it acts only on reselection, which scrolls back to the top and starts a
 * refresh.
 */
class GameStoreFragment : LazyLoadFragment(), TabBarView.OnTabListener {
    companion object {
        private val logger = AppLog.TaggedLogger("GameStoreFragment", "GameStoreFragment")
    }
    lateinit var mRefreshMoreSponsor: RefreshMoreSponsor
    /**
     * getLocationOnScreen writes x and y of home_top here; only index 1, the y value, is read, and
     * it stays 0 until the first write.
     */
    private val mHomeTopLocation = IntArray(2)

    /**
     * The last height given to the game list, so that getListTopOffset reassigns layout params
     * only when the available height changes.
     */
    private var listHeight: Int = 0
    private val appropriatePriceController = AppropriatePriceViewControllerV2()
    /**
     * Sends the banner URL to the blurred background; the alreadyDestroyed check stops a late
     * callback from touching views of a destroyed fragment.
     */
    private val mDailyRecommendViewController: DailyRecommendViewController = object : DailyRecommendViewController() {
        override fun loadBanner(url: String) {
            if (alreadyDestroyed()) {
                return
            }
            loadBackgroundImage(url)
        }
    }

    private lateinit var mGamePullDownController: GamePullDownController

    private val mGameListViewController = GameListViewController()


    /**
     * Created in initViews; tint and top alpha are changed from the pull, visibility and
     * size-change callbacks.
     */
    lateinit var commontViewTopHandler: CommonTopHandler
    private lateinit var mAuthMonitor: AuthMonitor

    override fun onDestroy() {
        super.onDestroy()
        // initAuthMonitor runs only at the end of initViews, so a fragment destroyed before its
        // lazy load never created the monitor.
        if (::mAuthMonitor.isInitialized) {
            mAuthMonitor.release()
        }
    }

    override fun onTabSelected(position: Int, tab: TabBarView.Tab?) {

    }

    override fun onTabReselected(position: Int, tab: TabBarView.Tab?) {
        contentView.findViewById<GameNestedScrollView>(R.id.scrollViewId).scrollTo(0,0)
        // The spinner shown here is hidden by stopRefreshing once the sponsor reports the refresh
        // finished.
        contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).setRefreshing(true)
        if (mGameListViewController.getCurrentItem() != null && mGameListViewController.getCurrentItem()?.getRecyclerView() != null) {
            mGameListViewController.getCurrentItem()?.getRecyclerView()?.scrollToPosition(0)
        }
        mRefreshMoreSponsor.refresh()
    }

    override fun onTabUnselected(position: Int, tab: TabBarView.Tab?) {

    }

    /**
     * On header expand or collapse it resets the tint, tells the panel, then resizes the list
     * after the pull-down view has been laid out again.
     */
    inner class PullDownCallback : GamePullDownController.PullDownCallback {
        private inner class LayoutRunnable(private val animated: Boolean) : Runnable {

            override fun run() {
                logger.info(" updateViewVisible > requestLayout ")

                if (this@GameStoreFragment.alreadyDestroyed()) {
                    return
                }

                // Called only to resize the list; the returned offset is ignored.
                this@GameStoreFragment.getListTopOffset()

                // Only animated size changes also expand the panel.
                if (animated) {
                    contentView.findViewById<GamePanelView>(R.id.parentPanelView).expandPanel()
                }
            }
        }

        override fun onSizeChanged(expanded: Boolean, animated: Boolean) {
            // -1 is the colour int of opaque white, the same value as Color.WHITE.
            commontViewTopHandler.setTintColor(-1)
            contentView.findViewById<GamePanelView>(R.id.parentPanelView).setTopViewExpanded(expanded)
            // Posting to the pull-down view defers the work until its new size has been applied.
            contentView.findViewById<RelativeLayout>(R.id.gamePullDownView).post(LayoutRunnable(animated))
        }
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        // The layout must be set before initViews, which looks up every view from contentView.
        setContentView(R.layout.fragment_store)
        this.initViews()

    }

    // Sizes the game list to fill the screen below the pull-down view and returns its current top.
    fun getListTopOffset(): Int {
        // If home_top is missing, the last stored y is used. Example: y 200, pull-down height 600,
        // screen 2340, bottom bar 130 gives a list height of 2340 − 800 − 130 = 1410.
        if (contentView.findViewById<LinearLayout>(R.id.home_top) != null) {
            contentView.findViewById<LinearLayout>(R.id.home_top).getLocationOnScreen(mHomeTopLocation)
        }
        val topHeight = mHomeTopLocation[1] +
                contentView.findViewById<RelativeLayout>(R.id.gamePullDownView).height
        val bottomHeight = ScreenUtils.getBottomBarHeight()
        val height: Int = ScreenUtils.getScreenHeight(activity) - topHeight - bottomHeight

        if (height != listHeight) {
            val params = mGameListViewController.contentView.layoutParams

            listHeight = height


            params.height = height
            mGameListViewController.contentView.layoutParams = params
        }

        logger.info("mHomeTopLocation=${mHomeTopLocation[1]} topHeight=${topHeight},bottomHeight=$bottomHeight，height=$height,y=${(mGameListViewController.contentView as ViewGroup).y.toInt()}")

        // The list's y within its parent is the offset the scroll view asks for through
        // getTopOffset.
        return (mGameListViewController.contentView as ViewGroup).y.toInt()
    }

    fun initViews() {
        // activity!! throws if the fragment is not attached when views are set up.
        commontViewTopHandler = CommonTopHandler(activity!!, contentView, TabType.store)
        commontViewTopHandler.init()
        val title: String = AppInfo.getString(R.string.txt_game)
        commontViewTopHandler.setTitle(title)

        val pullDownLayout = contentView.findViewById<RelativeLayout>(R.id.gamePullDownView)
        val gamePullDownCallback = PullDownCallback()

        mGamePullDownController = GamePullDownController(pullDownLayout, gamePullDownCallback)


        // Progress f, with null treated as 0, fades the pull-down background in and the top bar
        // out: f = 0.3 gives top alpha 0.7.
        contentView.findViewById<GamePanelView>(R.id.parentPanelView).setPullDownViewController(object : PullDownController {
            override fun onPullProgress(f: Float?) {
                mGamePullDownController.setBgAlpha(f ?: 0f)
                commontViewTopHandler.setTopAlpha(1 - (f ?: 0f))
            }

            override fun onPulling() {
                mGamePullDownController.startExpanding()
            }

            override fun onPullUpComplete() {
                mGamePullDownController.collapse()
            }

            override fun onPullDownComplete() {
                mGamePullDownController.expand()
            }
        })



        // The three controllers are inflated into their view stubs in this order: daily recommend,
        // price, then game list.
        addViewController(mDailyRecommendViewController, R.id.view_stub)

        addViewController(appropriatePriceController, R.id.view_stub1)

        addViewController(mGameListViewController, R.id.view_stub2)

        // A one-shot listener: the first layout pass gives real view sizes for the list, and
        // removing it stops it from running on every later layout.
        contentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                logger.info(" onGlobalLayout >> ")

                getListTopOffset()


                contentView.viewTreeObserver.removeGlobalOnLayoutListener(this)
            }
        })


        // Each query from the scroll view also resizes the list if the available height has
        // changed.
        contentView.findViewById<GameNestedScrollView>(R.id.scrollViewId).setScrollCallback(object : ScrollHelper.ScrollCallback {

            override fun getTopOffset(): Int {
                return getListTopOffset()
            }
        })

        contentView.findViewById<GameNestedScrollView>(R.id.scrollViewId).isSmoothScrollingEnabled = true

        contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).setRefreshEnabled(true)


        // Every scroll change in the panel's view tree recomputes the background alpha.
        contentView.findViewById<GamePanelView>(R.id.parentPanelView).viewTreeObserver.addOnScrollChangedListener { setBgAlphaFromScroll() }
        contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).setRefreshEnabled(true)

        // Both flags are passed on, but the spinner is hidden whether or not the refresh
        // succeeded.
        mRefreshMoreSponsor = object : RefreshMoreSponsor(getPageContext()) {
            override fun onRefreshFinished(success: Boolean, force: Boolean) {
                stopRefreshing(success, force)
            }
        }

        contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : BidiSwipeRefreshLayout.OnRefreshListener {
            override fun onLoadMore() {
            }

            // A swipe refresh reloads the sponsor, the game list items and the pull-down content,
            // while load-more does nothing.
            override fun onRefresh() {
                mRefreshMoreSponsor.refresh()

                mGameListViewController.refreshItems()

                mGamePullDownController.refresh()
            }
        })
        // The initial load runs as soon as the views are wired.
        mRefreshMoreSponsor.refresh()
        mGamePullDownController.refresh()

        initAuthMonitor()
    }

    private fun setBgAlphaFromScroll() {
        // expandY is 10% of the daily recommend view's height. Example: height 800 gives 80, and
        // scrollY 40 gives 2.0, so the alpha is 0.25. The value falls as the scroll grows, and
        // scrollY 0 gives Infinity, which setBgAlpha caps.
        val expandY = 0.1f * mDailyRecommendViewController.contentView.height

        val myScrollY: Int = contentView.findViewById<GameNestedScrollView>(R.id.scrollViewId).scrollY

        var curY = expandY / myScrollY
        setBgAlpha(curY)
    }

    override fun onInVisible() {
        super.onInVisible()
        // Leaving the tab releases the video and restores a black tint with a fully opaque top
        // bar.
        mGamePullDownController.releaseVideo()

        commontViewTopHandler.setTintColor(Color.BLACK)
        commontViewTopHandler.setTopAlpha(1f)
    }

    override fun onResume() {
        super.onResume()


        if (!this.isHidden) {
            logger.info("onResume")
        }
    }

    override fun onVisible() {
        // Only with the pull-down visible: white tint, and the top bar hidden only when fully
        // expanded, to match the fade in onPullProgress.
        if (contentView.findViewById<View>(R.id.pullDownLayout).visibility == View.VISIBLE) {
            commontViewTopHandler.setTintColor(Color.WHITE)

            if (mGamePullDownController.getState() != GamePullDownController.PullDownState.FULL_EXPANDED) {
                commontViewTopHandler.setTopAlpha(1f)
            } else {
                commontViewTopHandler.setTopAlpha(0f)
            }
        }

        // The player is set up again on each show, paired with releaseVideo in onInVisible.
        mGamePullDownController.initVideoPlayer()

        super.onVisible()
    }

    private fun loadBackgroundImage(url: String) {
        contentView.findViewById<ImageView>(R.id.homeBgImage).visibility = View.VISIBLE
        val realActivity = this@GameStoreFragment.activity!!

        // The banner is loaded with a cross-fade and blurred before it goes into homeBgImage,
        // which was just made visible.
        ImageLoader.with(realActivity)
                .load(url)
                .build()
                .transition(DrawableTransitionOptions().crossFade())
                .transform(BlurTransformation(activity, 20))
                .into(contentView.findViewById<ImageView>(R.id.homeBgImage))

    }

    // The background image never gets more opaque than 0.6.
    private fun setBgAlpha(alpha: Float) {
        var finalAlpha = 1f * alpha
        val maxAlpha = 0.6f

        // Example: input 2.0 becomes 0.25, and input 8.0 becomes 1.0, which is capped to 0.6.
        finalAlpha = finalAlpha / 8

        if (finalAlpha >= maxAlpha) finalAlpha = maxAlpha

        contentView.findViewById<ImageView>(R.id.homeBgImage).alpha = finalAlpha
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            // The light status bar mode is reapplied every time the fragment becomes visible.
            AppBaseUtils.setStatusBarLightMode(activity, true)
        }
    }

    private fun stopRefreshing(success: Boolean, force: Boolean) {
        contentView.findViewById<WGRefreshLayout>(R.id.refreshLayout).setRefreshing(false)
    }

    private fun initAuthMonitor() {
        mAuthMonitor = CoreContext.createAuthMonitor()

        mAuthMonitor.setAuthListener(object : AuthMonitor.AuthListener {

            override fun onAuthEvent(authEvent: AuthEvent?) {
                // A null event or any other state falls to the else branch; only cleared and
                // created states are dispatched.
                when (authEvent?.state) {
                    AuthState.AUTH_CLEARED -> onAuthCleared()
                    AuthState.AUTH_CREATED -> onAuthCreated()
                    else -> {}
                }
            }
        })
    }


    private fun onAuthCreated() {
    }

    private fun onAuthCleared() {
    }
}
