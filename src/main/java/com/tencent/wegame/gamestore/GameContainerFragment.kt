/*
 * Hosts the game store home screen as a pager of child tabs under a shared top bar and a pull-down
 * header. onInitView sets the layout, then initViews builds tabNames and the matching child
 * fragments, and only then does setupViewPager read both lists to build the pager and tab strip.
 * Pull gestures from the panel view reach the pull-down controller and the top bar's alpha and
 * tint. The controller's size changes come back through PullDownListener. The recommend tab drives
 * the blurred background image through RecommendListener. Login events reload every tab, and deep
 * links pick a page by index.
 */
package com.tencent.wegame.gamestore

import android.graphics.Color
import android.net.Uri
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import e.r.a0.log.AppLog
import app.request.guard.DestroyCheck
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.tencent.gpframework.tabbar.TabBarView
import com.tencent.wegame.core.AuthMonitor
import com.tencent.wegame.core.CommonTopHandler
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.TabType
import com.tencent.wegame.core.appbase.AppBaseUtils
import com.tencent.wegame.core.appbase.LazyLoadFragment
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.imageloader.glide.BlurTransformation
import com.tencent.wegame.framework.common.tabs.DeepLinkHandler
import com.tencent.wegame.framework.common.tabs.TabPagerAdapter
import com.tencent.wegame.framework.common.tabs.ZTabLayout
import com.tencent.wegame.report.ExposureMode
import com.tencent.wglogin.datastruct.AuthState
import com.tencent.wglogin.wgauth.AuthEvent

/**
 * 游戏首页
 */
class GameContainerFragment : LazyLoadFragment(), TabBarView.OnTabListener, DeepLinkHandler {
    companion object {
        init {
            AppLog.TaggedLogger("GameContainerFragment", "GameContainerFragment")
        }
    }

    private lateinit var commontViewTopHandler: CommonTopHandler
    private lateinit var mAuthMonitor: AuthMonitor
    /**
     * Created in initViews, and every use goes through ?., so calls made before it exists simply
     * do nothing.
     */
    private var pullDownController : GamePullDownController? = null
    /**
     * Filled in the same order as tabNames, so a pager position, a tab name and a fragment share
     * one index; handleDeepLink and onTabClicked index into this list directly.
     */
    private val fragments = mutableListOf<Fragment>()
    private val tabNames = mutableListOf<String>()
    private val recommendListener = RecommendListener()
    private val pageChangeListener = PageChangeListener()

    /**
     * Must run after initViews, because it reads the filled lists. offscreenPageLimit is the tab
     * count minus one, so every page stays alive: three tabs give a limit of 2, two tabs give 1.
     */
    private fun setupViewPager() {
        contentView.findViewById<ViewPager>(R.id.viewPager).adapter = TabPagerAdapter(fragments,childFragmentManager!!)
        contentView.findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(pageChangeListener)
        contentView.findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = tabNames.size - 1
        contentView.findViewById<ZTabLayout>(R.id.tablayout).setDataList(tabNames.toList())
        contentView.findViewById<ZTabLayout>(R.id.tablayout).setupWithViewPager(contentView.findViewById<ViewPager>(R.id.viewPager))
    }

    /**
     * Reloads the pull-down header first, then every child that is a LazyLoadFragment; other
     * children are skipped.
     */
    private fun refreshTabs() {
        pullDownController?.refresh()
        //调用子fragment的刷新方法
        fragments.forEach {
            if (it is LazyLoadFragment) {
                it.refresh()
            }
        }
    }

    /**
     * Tab names must exist before the loop that creates fragments, and the top handler must exist
     * before the pull callbacks, because those callbacks use it.
     */
    private fun initViews() {
        initTabNames()

        //初始化顶部bar
        commontViewTopHandler = CommonTopHandler(context!!, contentView, TabType.store)
        commontViewTopHandler.init()
        commontViewTopHandler.setTitle(AppInfo.getString(R.string.txt_game))

        val pullDownView = contentView.findViewById<RelativeLayout>(R.id.gamePullDownView)
        pullDownController = GamePullDownController(pullDownView, PullDownListener())

        contentView.findViewById<GamePanelView>(R.id.parentPanelView).setPullDownViewController(object : PullDownController {
            // A null alpha counts as 0. The header background and the top bar move in opposite
            // directions: alpha 0.3 sets the background to 0.3 and the top bar to 0.7.
            override fun onPullProgress(alpha: Float?) {
                pullDownController?.setBgAlpha(alpha ?: 0f)
                commontViewTopHandler.setTopAlpha(1 - (alpha ?: 0f))
            }

            override fun onPulling() {
                pullDownController?.startExpanding()
            }

            override fun onPullUpComplete() {
                pullDownController?.collapse()
            }

            override fun onPullDownComplete() {
                pullDownController?.expand()
            }
        })

        // Each name is compared with the same string resources initTabNames used, so each tab gets
        // one fragment in the same order. A name that matches none of them adds no fragment.
        tabNames.forEach {
            if (it == AppInfo.getString(R.string.recommend_txt)) {
                fragments.add(GameRecommentFragment().apply {
                    setCallback(recommendListener)
                })
            } else if (it == AppInfo.getString(R.string.game_container_fragment_2)) {
                fragments.add(GameMobileFragment())
            } else if (it == AppInfo.getString(R.string.game_container_fragment_3)) {
                fragments.add(GamePCFragment())
            }
        }

        pullDownController?.loadData()
        initAuthMonitor()
    }

    /**
     * The mobile tab is optional, so the PC tab sits at index 2 when the flag is on and at index 1
     * when it is off.
     */
    private fun initTabNames() {
        tabNames.add(AppInfo.getString(R.string.recommend_txt))
        if (FeatureFlags.isMobileGameEnabled()) {
            tabNames.add(AppInfo.getString(R.string.game_container_fragment_2))
        }
        tabNames.add(AppInfo.getString(R.string.game_container_fragment_3))
    }

    private fun initAuthMonitor() {
        mAuthMonitor = CoreContext.createAuthMonitor()
        mAuthMonitor.setAuthListener(object : AuthMonitor.AuthListener {
            override fun onAuthEvent(authResult: AuthEvent?) {
                // A null event or any state other than created or cleared is ignored.
                when (authResult?.state) {
                    AuthState.AUTH_CREATED -> {
                        //登录
                        refreshTabs()
                    }
                    AuthState.AUTH_CLEARED -> {
                        onAuthCleared()
                    }
                    else -> {
                    }
                }
            }
        })
    }

    private fun onAuthCleared() {

    }

    override fun onInitView() {
        super.onInitView()
        setContentView(R.layout.fragment_store_container)
        initViews()
        setupViewPager()
    }

    /**
     * Releases the auth monitor created in initViews.
     */
    override fun onDestroy() {
        super.onDestroy()
        mAuthMonitor.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Every time the fragment is shown again, the status bar is put back into light mode.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            AppBaseUtils.setStatusBarLightMode(activity, true)
        }
    }

    /**
     * When the page leaves view, the header video is released and the top bar returns to opaque
     * black.
     */
    override fun onInVisible() {
        super.onInVisible()
        pullDownController?.releaseVideo()
        commontViewTopHandler.setTintColor(Color.BLACK)
        commontViewTopHandler.setTopAlpha(1f)
    }

    /**
     * The top bar is only restyled while the pull-down layout is visible. It turns white, and it
     * is fully transparent only in FULL_EXPANDED, otherwise opaque. The video player is set up
     * before super.onVisible runs.
     */
    override fun onVisible() {
        val layout = contentView.findViewById<View>(R.id.pullDownLayout)
        if (layout.visibility == View.VISIBLE) {
            commontViewTopHandler.setTintColor(Color.WHITE)
            if (pullDownController?.getState() != GamePullDownController.PullDownState.FULL_EXPANDED) {
                commontViewTopHandler.setTopAlpha(1f)
            } else {
                commontViewTopHandler.setTopAlpha(0f)
            }
        }
        pullDownController?.initVideoPlayer()
        super.onVisible()
    }

    /**
     * A missing or non-numeric parameter becomes 0, and a tabId other than 1 or 2 does nothing.
     * Example: with the mobile flag on, tabId=2&subTabId=3 selects page 2 and calls
     * setSelectedTab(3) on the PC fragment; with the flag off, the same link uses page 1.
     */
    override fun handleDeepLink(uri: Uri) {
        val tabId = uri.getQueryParameter("tabId")?.toIntOrNull() ?: 0
        val sub = uri.getQueryParameter("subTabId")?.toIntOrNull() ?: 0
        when (tabId) {
            1 -> {
                //跳转移动端游戏
                if (FeatureFlags.isMobileGameEnabled()) {
                    contentView.findViewById<ViewPager>(R.id.viewPager).setCurrentItem(1, true)
                    (fragments[1] as GameMobileFragment).setSelectedTab(sub)
                } else {
                    // With the mobile tab disabled, tabId=1 only shows a toast and leaves the
                    // current page unchanged.
                    NetErrorToast.show(AppInfo.getString(R.string.game_container_fragment))
                }
            }
            2 -> {
                //跳转PC游戏
                if (!FeatureFlags.isMobileGameEnabled()) {
                    contentView.findViewById<ViewPager>(R.id.viewPager).setCurrentItem(1, true)
                    (fragments[1] as GamePCFragment).setSelectedTab(sub)
                } else {
                    contentView.findViewById<ViewPager>(R.id.viewPager).setCurrentItem(2, true)
                    (fragments[2] as GamePCFragment).setSelectedTab(sub)
                }
            }
        }
    }

    override fun onTabScrolled(position: Int, tab: TabBarView.Tab?) {
    }

    /**
     * Forwards the click to the fragment on the current page, if it implements OnTabListener. The
     * check for an empty adapter avoids indexing into an empty fragment list.
     */
    override fun onTabClicked(position: Int, tab: TabBarView.Tab?) {
        if (contentView.findViewById<ViewPager>(R.id.viewPager).adapter?.count == 0) return
        (fragments[contentView.findViewById<ViewPager>(R.id.viewPager).currentItem] as? TabBarView.OnTabListener)?.onTabClicked(position, tab)
    }

    override fun onTabChanged(position: Int, tab: TabBarView.Tab?) {
    }

    override fun getStatPageId(): String {
        return "04001014"
    }

    override fun getPageType(): ExposureMode {
        return ExposureMode.PI
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            AppBaseUtils.setStatusBarLightMode(activity, true)
        }
    }

    private inner class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        /**
         * The background image shows only on page 0, the recommend tab; it is made invisible on
         * every other page.
         */
        override fun onPageSelected(position: Int) {
            if (position == 0) {
                contentView.findViewById<ImageView>(R.id.homeBgImage).visibility = View.VISIBLE
            } else {
                contentView.findViewById<ImageView>(R.id.homeBgImage).visibility = View.INVISIBLE
            }
        }
    }

    private inner class RecommendListener : GameRecommentFragment.RecommendCallback {
        /**
         * The recommend fragment's scroll progress sets the background image's alpha directly.
         */
        override fun onScrollProgress(progress: Float) {
            contentView.findViewById<ImageView>(R.id.homeBgImage).alpha = progress
        }

        /**
         * A refresh requested by the recommend tab reloads only the pull-down header, not the
         * other tabs.
         */
        override fun refresh() {
            pullDownController?.refresh()
        }

        /**
         * Makes the background visible, then loads the URL into it with a center crop, a
         * cross-fade and a blur transformation.
         */
        override fun onUrlSelected(url: String) {
            contentView.findViewById<ImageView>(R.id.homeBgImage).also { bgImage ->
                bgImage.visibility = View.VISIBLE
                activity!!.let { act ->
                    ImageLoader.with(act)
                            .load(url)
                            .centerCrop()
                            .transition(DrawableTransitionOptions().crossFade())
                            .transform(BlurTransformation(activity, 20))
                            .into(bgImage)
                }
            }
        }

    }

    private inner class PullDownListener : GamePullDownController.PullDownCallback {

        /**
         * isPullDown chooses white or black for the top bar and tells the panel whether its top
         * view is expanded. Expanding the panel is posted to the pull-down view, so it runs later
         * instead of during this callback.
         */
        override fun onSizeChanged(isPullDown: Boolean, expandPanel: Boolean) {
            GamePullDownController.logger.info(" updateViewVisible > requestLayout ")
            if (isPullDown) {
                //改成下滑全局动效开始时设置白色
                commontViewTopHandler.setTintColor(Color.WHITE)
            } else {
                //tabbar改成黑色
                commontViewTopHandler.setTintColor(Color.BLACK)
            }
            contentView.findViewById<GamePanelView>(R.id.parentPanelView).setTopViewExpanded(isPullDown)
            contentView.findViewById<RelativeLayout>(R.id.gamePullDownView).post(PanelUpdateRunnable(expandPanel, isPullDown))
        }

        private inner class PanelUpdateRunnable constructor(private val expandPanel: Boolean, private val isPullDown: Boolean) : Runnable {

            /**
             * Does nothing once the fragment reports that it is destroyed. This check applies only
             * when the fragment implements DestroyCheck. The panel is expanded only when
             * expandPanel and isPullDown are both true.
             */
            override fun run() {
                //如果fragment已经被销毁提前返回
                (this@GameContainerFragment as? DestroyCheck)?.let {
                    if (it.alreadyDestroyed()) return
                }
                if (expandPanel && isPullDown) {
                    contentView.findViewById<GamePanelView>(R.id.parentPanelView).expandPanel()
                }
            }
        }
    }
}
