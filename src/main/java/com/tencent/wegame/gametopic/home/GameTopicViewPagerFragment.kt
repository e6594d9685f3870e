/*
 * Hosts a game topic home page: a banner strip in a collapsing app bar above a tab indicator and a
 * ViewPager of child fragments, all built from one tab-list response. The first visible moment
 * shows a loading page and requests the tab list; a successful response goes to bindTabList, which
 * fills banners, rebuilds the pages and selects the starting tab. Tab-duration reporting and
 * deep-link tab switching go through named event listeners whose checkCondition waits for
 * tabHelper and tabReady. tabReady only becomes true in a posted step after the pages are bound,
 * which then re-triggers "switchTab".
 */
package com.tencent.wegame.gametopic.home

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.annotation.FloatRange
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import e.r.a0.log.AppLog
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.dslist.BeanSource
import com.tencent.wegame.dslist.DSSmartLoadFragment
import com.tencent.wegame.dslist.EventRegistry
import com.tencent.wegame.framework.common.GamePullDownController
import com.tencent.wegame.framework.common.page.PageHelper
import com.tencent.wegame.framework.common.tabs.TabDelegate
import com.tencent.wegame.framework.common.util.DisplayUtil
import com.tencent.wegame.gametopic.Event
import com.tencent.wegame.gametopic.GameTopicReporter
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.gametopic.R
import com.tencent.wegame.gametopic.protocol.GetGameTopicTabListProtocol
import com.tencent.wegame.gametopic.protocol.GetGameTopicTabListReq
import com.tencent.wegame.gametopic.protocol.GetGameTopicTabListRsp
import com.tencent.wegame.gametopic.protocol.TopicTabBaseBean
import com.tencent.wegame.gametopic.view.GameTopicTabIndicatorView
import com.tencent.wegame.player.VideoPlayerFactory
import com.tencent.wegame.report.ExposureMode
import com.tencent.wegame.report.PropertiesProvider
import com.tencent.wegame.service.business.BusinessFragment
import com.tencent.wegame.service.business.HotKeyView
import com.tencent.wegame.service.business.LiveStreamServiceProtocol
import com.tencent.wegame.videoplayer.common.player.VideoPlayer
import com.tencent.wegame.widgets.banner.BannerRecyclerView
import com.tencent.wegame.widgets.viewpager.TabItem
import com.tencent.wegame.widgets.viewpager.ViewPagerTabHelper
import app.banner.BannerAdapter
import lib.base.service.core.ServiceManager
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import retrofit2.Call
import java.util.Properties

class GameTopicViewPagerFragment : DSSmartLoadFragment(),
    HotKeyView,
    PropertiesProvider,
    GamePullDownController,
    TabDelegate {

    companion object

    private val logger: AppLog.TaggedLogger by lazy {
        AppLog.TaggedLogger("gametopic", this.javaClass.simpleName)
    }

    /**
     * Accepts the id as Long, Int or numeric String, so "123" gives 123L; a non-numeric string
     * such as "abc", any other type or a missing argument gives 0L.
     */
    private val gameId: Long by lazy {
        arguments?.get(Property.game_id.name)?.let {
            when (it) {
                is Long -> it
                is String -> it.toLongOrNull()
                is Int -> it.toLong()
                else -> null
            }
        } ?: 0L
    }

    private val topicId: String by lazy {
        arguments?.getString(Property.topic_id.name) ?: ""
    }

    /**
     * Converts whatever type was passed to text, so an Int 7 becomes "7"; this is compared against
     * each tab's id.toString() in bindTabList.
     */
    private val initialTabId: String by lazy {
        ((arguments?.get(Property.tab_id.name)) ?: "").toString()
    }

    private val from: String by lazy {
        ((arguments?.get(Property.from.name)) ?: "").toString()
    }

    /**
     * Status bar height in pixels; used as the collapsing layout's minimum height and as the top
     * margin of the loading/error area.
     */
    private val navBarHeight by lazy {
        DisplayUtil.getStatusBarHeight(context).toInt()
    }

    /**
     * Tracks whether the last bound response had banners, so the nav bar alpha is only reset when
     * this changes.
     */
    private var hasBanners = false
    private lateinit var appbarView: AppBarLayout
    private lateinit var bannerListView: BannerRecyclerView
    private lateinit var navBarStatusBarView: View
    private lateinit var tabListView: GameTopicTabIndicatorView
    private lateinit var viewPager: ViewPager
    private lateinit var pageHelperRootView: ViewGroup
    private lateinit var tabContainerView: View

    private lateinit var tabHelper: ViewPagerTabHelper
    /**
     * Set to true only after the pages are bound and laid out; gates the switchTab listener.
     */
    private var tabReady = false
    private lateinit var pageHelper: PageHelper

    override fun getLayoutResId(): Int = R.layout.fragment_gametopic_viewpager

    /**
     * Loading is shown before the request so the page helper has something to replace when
     * loadAction reports a result.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()
        pageHelper.showLoading()
        loadAction(LoadType.Init).invoke()
    }

    /**
     * Each child that is a BusinessFragment receives this fragment as its hot key view.
     */
    override fun onAttachFragment(childFragment: Fragment?) {
        super.onAttachFragment(childFragment)
        (childFragment as? BusinessFragment)?.setHotKeyView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseVideoPlayer()
    }

    /**
     * The guard covers the case where initView never ran, since appbarView is lateinit and reading
     * it uninitialized would throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (::appbarView.isInitialized) {
            appbarView.removeOnOffsetChangedListener(offsetChangedListener)
        }
    }

    /**
     * Registers the end-of-duration listener and fires it at once; its checkCondition returns
     * false until tabHelper exists and curTabIdx indexes into pages.
     */
    override fun onInVisible() {
        super.onInVisible()
        if (::bannerListView.isInitialized) {
            bannerListView.stopAutoScroll()
        }
        addEventListener("reportTabDurationEnd",
            createReportEndTask()
        )
        triggerEvent("reportTabDurationEnd")
    }

    override fun onVisible() {
        super.onVisible()
        if (::bannerListView.isInitialized) {
            bannerListView.startAutoScroll()
        }
        addEventListener("reportTabDurationBegin",
            createReportBeginTask()
        )
        triggerEvent("reportTabDurationBegin")
    }

    /**
     * Refreshes only the currently selected child, and only if it implements
     * GamePullDownController.
     */
    override fun refresh() {
        // 将操作委托给各个子fragment，用于刷新
        (tabHelper.getFragment(tabHelper.curTabIdx) as? GamePullDownController)?.refresh()
    }

    private fun createReportEndTask(): EventRegistry.EventListener {
        return object: EventRegistry.EventListener {

            override fun checkCondition(): Boolean {
                return this@GameTopicViewPagerFragment::tabHelper.isInitialized
                        && tabHelper.curTabIdx >= 0 && tabHelper.curTabIdx < tabHelper.pages.size
            }

            /**
             * Reports nothing when the current page's data is not a TopicTabBaseBean.
             */
            override fun run() {
                (tabHelper.pages[tabHelper.curTabIdx]?.data as? TopicTabBaseBean)?.let {
                    GameTopicReporter.reportTabDurationEnd(gameId, topicId, it.id.toString(), it.type, tabHelper.curTabIdx)
                }
            }
        }
    }

    private fun createReportBeginTask(): EventRegistry.EventListener {
        return object : EventRegistry.EventListener {

            override fun checkCondition(): Boolean {
                return this@GameTopicViewPagerFragment::tabHelper.isInitialized
                        && tabHelper.curTabIdx >= 0 && tabHelper.curTabIdx < tabHelper.pages.size
            }

            override fun run() {
                (tabHelper.pages[tabHelper.curTabIdx]?.data as? TopicTabBaseBean)?.let {
                    GameTopicReporter.reportTabDurationBegin(gameId, topicId, it.id.toString(), it.type, tabHelper.curTabIdx)
                }
            }
        }
    }

    private val offsetChangedListener = object : AppBarLayout.OnOffsetChangedListener {

        // Maps the app bar offset linearly onto the status bar placeholder's alpha. Offset runs
        // from 0 (expanded) down to -totalScrollRange (collapsed); with a range of 400, an offset
        // of -200 gives 0.5, and CLAMP keeps -600 at 1.0. This listener is only attached while
        // banners exist.
        override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
            if (alreadyDestroyed()) {
                return
            }

            val offsetValue = offset.toFloat()
            val absOffset = 0f - appBarLayout!!.totalScrollRange
            val input = floatArrayOf(0f, absOffset)
            val output = floatArrayOf(0f, 1f)
            val ratio = DisplayUtil.interpolate(offsetValue, input, output, DisplayUtil.ExtrapolateMode.CLAMP)

            setNavBarAlpha(ratio) // 设置状态栏的alpha
        }
    }

    private fun setNavBarAlpha(@FloatRange(from = 0.0, to = 1.0) alpha: Float) {
        navBarStatusBarView.alpha = alpha
    }

    /**
     * The target tab may not exist yet when a URI arrives, so the switch is wrapped in a listener
     * that waits for tabReady instead of acting directly.
     */
    override fun handleUri(uri: Uri) {
        addEventListener("switchTab",
            createSwitchTabTask(uri)
        )
        triggerEvent("switchTab")
    }

    private fun createSwitchTabTask(uri: Uri): EventRegistry.EventListener {
        return object : EventRegistry.EventListener {

            private val tag = "handleUri|switchTab"

            /**
             * Returns silently when the URI has no tab_id or no page key matches it. After
             * selecting the page, the same URI is passed to the child fragment when it is also a
             * TabDelegate, so nested tabs can react to it.
             */
            override fun run() {
                val targetTabId = uri.getQueryParameter(Property.tab_id.name) ?: return
                val idx = tabHelper.pages.indexOfFirst { it.key == targetTabId }
                if (idx < 0) {
                    return
                }

                logger.info("[$tag] [run] about to set curTabIdx to $idx")
                tabHelper.curTabIdx = idx

                (tabHelper.getFragment(idx) as? TabDelegate)?.let {
                    logger.info("[$tag] [run] about to delegate to $it")
                    it.handleUri(uri)
                }
            }

            override fun checkCondition(): Boolean {
                val result = tabReady
                logger.info("[$tag] [checkCondition] result=$result")
                return result
            }
        }
    }

    override fun getPageType(): ExposureMode = ExposureMode.EI_WITH_DURATION

    override fun getReportProperties(): Properties {
        return Properties().apply {
            setProperty(Property.game_id.name, gameId.toString())
            setProperty(Property.topic_id.name, topicId)
            setProperty(Property.from.name, from)
        }
    }

    override fun getReportEventName(): String = Event.home_page.value

    /**
     * Binds the views, sizes the collapsing header, sets up drag and tab change handling, and
     * starts with an opaque status bar placeholder.
     */
    override fun initView(rootView: View?) {
        super.initView(rootView)
        rootView?.apply {
            appbarView = findViewById(R.id.appbar_view)
            bannerListView = findViewById(R.id.banner_list_view)
            navBarStatusBarView = findViewById(R.id.statusbar_placeholder_view)

            val collapsingLayout = findViewById<CollapsingToolbarLayout>(R.id.collapsing_layout_view)
            // Keeps the collapsed header at least as tall as the status bar, so tabs stop below
            // it.
            collapsingLayout.minimumHeight = navBarHeight

            tabContainerView = findViewById(R.id.tab_container_view)
            tabListView = findViewById(R.id.tab_list_view)
            viewPager = findViewById(R.id.viewpager)

            pageHelperRootView = findViewById<ViewGroup>(R.id.page_helper_root_view).apply {
                setBackgroundColor(resources.getColor(R.color.C4))
            }.also {
                val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
                // Pushes the loading/error area below the status bar.
                layoutParams.topMargin = navBarHeight
            }
        }

        appbarView.apply {
            (layoutParams as CoordinatorLayout.LayoutParams).apply {
                behavior = AppBarLayout.Behavior().apply {
                    setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                        // Returning true lets the app bar be dragged even when the behavior would
                        // otherwise refuse.
                        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                            // 始终允许拖拽
                            return true
                        }
                    })
                }
            }

        }

        pageHelper = PageHelper(pageHelperRootView)

        tabHelper = ViewPagerTabHelper().apply {
            setup(tabListView, viewPager, childFragmentManager)
            setOnTabChangeListener(object : ViewPagerTabHelper.TabChangeListener() {
                // On a tab switch, the old tab's duration is ended and the new tab's duration and
                // selection are reported, each only when its item data is a TopicTabBaseBean.
                override fun onTabChanged(
                    oldIdx: Int,
                    oldItem: TabItem?,
                    newIdx: Int,
                    newItem: TabItem?
                ) {
                    super.onTabChanged(oldIdx, oldItem, newIdx, newItem)

                    (oldItem?.data as? TopicTabBaseBean)?.let{
                        GameTopicReporter.reportTabDurationEnd(gameId, topicId, it.id.toString(), it.type, oldIdx)
                    }
                    (newItem?.data as? TopicTabBaseBean)?.let{
                        GameTopicReporter.reportTabDurationBegin(gameId, topicId, it.id.toString(), it.type, newIdx)
                        GameTopicReporter.reportTabSelected(gameId, topicId, it.id.toString(), it.type, newIdx)
                    }
                }
            })
        }


        // Fully opaque until bindTabList finds banners and makes it transparent.
        setNavBarAlpha(1.0f)

        // Throws if the fragment is not attached to an activity when initView runs.
        val activity: Activity = getActivity()!!
        DisplayUtil.setStatusBarDarkMode(true, activity.window)
    }


    /**
     * Builds the request from topic and game ids and executes it with
     * CachePolicy.CacheThenNetwork, keyed on the request itself. Success goes through onResponse,
     * which forwards the response's own result code and message; failure goes through
     * TabListCallback.onFailure with a null bean.
     */
    private fun requestTabList(loadType: LoadType,
                               topicId: String,
                               gameId: Long,
                               callback: BeanSource.LoadCallback<GetGameTopicTabListRsp>) {
        val req = GetGameTopicTabListReq().also {
            it.topicId = topicId
            it.gameId = gameId
        }

        logger.info("[reqTabList|$loadType] req=${CoreContext.buildGson().toJson(req)}")

        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
            .create(GetGameTopicTabListProtocol::class.java)
            .get(req)

        val onResponse: (GetGameTopicTabListRsp) -> Unit = { response ->
            logger.info("[reqTabList|$loadType] [onResponse] response=$response")
            callback.onResult(response.result, response.errmsg, response)
        }

        NetworkRequestHelper.execute(
            call,
            CachePolicy.CacheThenNetwork,
            TabListCallback(
                onResponse, loadType, callback, topicId, gameId
            ),
            GetGameTopicTabListRsp::class.java,
            NetworkRequestHelper.buildCacheKey(call.request(), "")
        )
    }

    /**
     * A fresh BannerAdapter is created on every bind, so previous banner data is replaced and not
     * merged.
     */
    private fun bindTabList(rsp: GetGameTopicTabListRsp) {
        bannerListView.apply {
            val context: Context = this@GameTopicViewPagerFragment.getContext()!!
            val bannerAdapter = BannerAdapter(context).also {
                it.setData(rsp.banners)
            }
            setAdapter(bannerAdapter)
        }

        // 如果有banner, 则透出banner
        val hasBanner = rsp.banners.isNotEmpty()
        // With banners the placeholder starts transparent so the banner shows through, and the
        // offset listener fades it in on collapse. Without banners it stays opaque.
        if (hasBanners != hasBanner) {
            hasBanners = hasBanner
            setNavBarAlpha(if (hasBanners) 0.0f else 1.0f)
        }

        // 只有存在banner时才需要设置滚动监听
        if (hasBanners) {
            appbarView.addOnOffsetChangedListener(offsetChangedListener)
        } else {
            appbarView.removeOnOffsetChangedListener(offsetChangedListener)
        }


        // Pages are cleared before the new list is set, so fragments from a previous response are
        // not reused for the new tabs.
        tabHelper.updatePages(listOf(), 1)
        val tabs = rsp.nonEmptyTabs
        // Picks the tab whose id matches the launch argument. For example, with tab ids [3, 7] and
        // initialTabId "7" the index is 1; with no match it falls back to 0.
        var idx = tabs.indexOfFirst { it.id.toString() == initialTabId }
        if (idx < 0) {
            idx = 0
        }

        val tabItems = tabs.map {
            TabFragmentItem(
                it,
                it.id.toString(),
                it.name,
                it,
                this,
                rsp
            )
        }

        tabHelper.updatePages(tabItems, 1, idx)
        // The indicator row is hidden when there is zero or one tab.
        tabContainerView.visibility = if (rsp.nonEmptyTabs.size > 1) View.VISIBLE else View.GONE

        // Posting defers the step until after the indicator's current layout pass. If the view has
        // been destroyed by then, it stops here.
        tabListView.post {
            if (alreadyDestroyed()) {
                return@post
            }
            if (isVisibleToUser) {
                // Begins duration reporting for the tab that was just selected, since no tab
                // change callback covers the initial selection.
                triggerEvent("reportTabDurationBegin")
            }
            tabReady = true
            // Fires switchTab again now that tabReady is true, so a URI handled before the tabs
            // existed can take effect.
            triggerEvent("switchTab")
        }
    }

    /**
     * Tells the logs which path started a request.
     */
    enum class LoadType {
        Init, PageRetry, OnVisible, UserRefresh
    }

    private inner class TabListCallback(
        private val onResponse: (GetGameTopicTabListRsp) -> Unit,
        private val loadType: LoadType,
        private val callback: BeanSource.LoadCallback<GetGameTopicTabListRsp>,
        topicId: String,
        gameId: Long
    ) : ResponseCallback<GetGameTopicTabListRsp> {


        /**
         * Passes the transport error code and message on with a null bean, so loadAction shows a
         * toast or the error page.
         */
        override fun onFailure(
            call: Call<GetGameTopicTabListRsp>,
            errCode: Int,
            msg: String,
            error: Throwable
        ) {
            logger.error("[reqTabList|$loadType] [onFailure] $errCode($msg)")
            callback.onResult(errCode, msg, null)
        }

        override fun onSuccess(
            call: Call<GetGameTopicTabListRsp>,
            response: GetGameTopicTabListRsp
        ) {
            onResponse(response)
        }
    }

    private class TabFragmentItem(
        private val bean: TopicTabBaseBean,
        id: String, name: String, any: Any,
        private val host: GameTopicViewPagerFragment,
        private val rsp: GetGameTopicTabListRsp
    ) : TabItem(id, name, any) {

        /**
         * A wrapper fragment takes precedence over the plain tab fragment. The ids, topic title,
         * tab identity, the bean itself and a black-filter-tag flag are added to any arguments the
         * fragment already has, so existing arguments are kept.
         */
        override fun createFragment(): Fragment {
            val fragment = bean.buildTabWrapperFragment() ?: bean.buildTabFragment()

            val bundle: Bundle = fragment.arguments ?: Bundle()
            bundle.putLong(Property.game_id.name, host.gameId)
            bundle.putString(Property.topic_id.name, host.topicId)

            bundle.putString(Property.topic_title.name, rsp.title)

            bundle.putString(Property.tab_fragment_name.name, fragment.javaClass.simpleName)
            bundle.putString(Property.tab_id.name, bean.id.toString())
            bundle.putString(Property.tab_name.name, bean.name)
            bundle.putParcelable(Property.tab_bean.name, bean)
            bundle.putBoolean(Property.filter_tag_color_is_black.name, true)
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * A curried action: calling it with a LoadType returns the function that actually starts the
     * request. Code 0 shows content and binds tabs. Otherwise a toast appears if data is already
     * shown, else the full error page with retryAction.
     */
    private val loadAction: (LoadType) -> () -> Unit = { loadType ->
        {
            requestTabList(loadType, topicId, gameId, BeanSource.LoadCallback<GetGameTopicTabListRsp> { code, msg, result ->
                if (alreadyDestroyed()) {
                    return@LoadCallback
                }

                if (code == 0) {
                    pageHelper.showContent()
                    bindTabList(result)
                } else if (pageHelper.hasData()) {
                    NetErrorToast.show(activity!!, msg)
                } else {
                    pageHelper.showError(code, msg, retryAction)
                }
            })
        }
    }

    /**
     * Puts the page back into loading and repeats the request tagged as PageRetry.
     */
    private val retryAction: () -> Unit = {
        pageHelper.showLoading()
        loadAction(LoadType.PageRetry).invoke()
    }

    /**
     * Creates a player through the live stream service and marks that one is active, so
     * releaseVideoPlayer knows to stop one on destroy.
     */
    override fun getPlayer(gameId: Long): VideoPlayer {
        val service = ServiceManager.getService(LiveStreamServiceProtocol::class.java)
        val videoPlayer = service.createVideoPlayer(
            context!!,
            gameId
        )

        logger.info("[getPlayer] about to create video player")
        videoPlayerActive = true
        return videoPlayer
    }


    /**
     * Stops whatever player VideoPlayerFactory reports as current and clears the flag, so later
     * calls do nothing until getPlayer runs again.
     */
    private fun releaseVideoPlayer() {
        if (videoPlayerActive) {
            logger.info("[tryToReleaseVideoPlayer] about to release video player")
            VideoPlayerFactory.instance.currentPlayer?.stop()
            videoPlayerActive = false
        }
    }

    private var videoPlayerActive = false
}
