package com.tencent.wegame.moment.community

import android.net.Uri
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.github.redpointtree.RedPoint
import com.github.redpointtree.RedPointObserver
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.lifecycle.PageLifecycleHelper
import com.tencent.wegame.core.view.BadgeView
import com.tencent.wegame.dslist.DSListArgs
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.eventbus.Topic
import com.tencent.wegame.framework.common.page.PageHelper
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.moment.MomentListArgs
import com.tencent.wegame.moment.community.views.GameNestScrollView
import com.tencent.wegame.moment.fmmoment.DevepMomentFragment
import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.models.GameInfo
import com.tencent.wegame.moment.models.GameTab
import com.tencent.wegame.report.ExposureMode
import com.tencent.wegame.widgets.banner.BannerRecyclerView
import com.tencent.wegame.moment.DimenResourceIds
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import org.jetbrains.anko.bundleOf
import java.util.ArrayList
import java.util.Properties

/**
 *
 * 单个游戏的社区页面
 */
class GameCommunityActivity : BaseActivity(), DefaultHardwareBackBtnHandler, View.OnClickListener {

    private var gameId:Int = 0      // 游戏id
    private var gameName:String = ""
    private var gameClass:Int = 0
    private var isLoading: Boolean = false
    private var isAdapterReady:Boolean = false

    private var createFragment = false
    private var useSpecialLayout = false
    private var specialLayout: View? = null
    private var normalLayout: View? = null

    private var gameTabs: MutableList<GameTab> = ArrayList()

    private var pagerHelper: RedPoint? = null
    private var listHelper: RedPointObserver? = null

    private var gameInfo: GameInfo? = null

    private var imageUri: Uri? = null
    private var currentTabIndex = 0
    private var isPageVisible: Boolean = false

    private var feedType: Int = 0
    private lateinit var mPageHelper: PageHelper

    private lateinit var mBadgeView: BadgeView
    private lateinit var mBadgeView2: BadgeView
    private var mBadgeView3: BadgeView? = null

    private var isInfoLoaded = false
    private var isRefreshing = false
    private var isFirstLoad = true
    private var isTabsChanged = false
    private var pageFrom: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved state is passed to the superclass as null, so nothing is restored from it.
        super.onCreate(null)
    }

    override fun onDestroy() {
        // Lifecycle teardown and resource release run before the superclass destroy.
        PageLifecycleHelper.onPageDestroy()
        releaseResources()
        super.onDestroy()
    }

    @Topic(topic = "MENU_CLICK")
    fun onMomentClick(registID: Int) {
        reloadTabs()
    }

    override fun onPause() {
        // Visibility is cleared before the superclass pause so that layout callbacks during the
        // pause skip the scroll range update.
        isPageVisible = false
        super.onPause()
        contentView?.let {
            if (it.findViewById<BannerRecyclerView>(MomentViewIds.banner_recyclerview) != null) {
                contentView!!.findViewById<BannerRecyclerView>(MomentViewIds.banner_recyclerview).stopAutoScroll()
            }
        }
    }

    override fun onResume() {
        // After a load finished in the background, the resume rebuilds the tabs view instead of
        // touching the banner.
        if (isLoading) {
            refreshLayout(false)
            // The flag is cleared after the rebuild, so only the first resume after loading takes
            // this branch.
            isLoading = false
        } else {
            contentView?.let {
                it.findViewById<BannerRecyclerView>(MomentViewIds.banner_recyclerview)?.let {
                    // The banner is refreshed only once an adapter is attached.
                    if (it.adapter != null) {
                        (contentView!!.findViewById<BannerRecyclerView>(MomentViewIds.banner_recyclerview).adapter).notifyDataSetChanged()
                    }
                }
            }
            contentView?.let {
                it.findViewById<BannerRecyclerView>(MomentViewIds.banner_recyclerview)?.let {
                    // Auto scroll restarts only for a visible banner, matching the stop in
                    // onPause.
                    if (it.visibility == View.VISIBLE) {
                        contentView!!.findViewById<BannerRecyclerView>(MomentViewIds.banner_recyclerview).startAutoScroll()
                    }
                }
            }
        }
        // Visibility is set before the superclass resume so that layout passes triggered by
        // resuming already see the page as visible.
        isPageVisible = true
        super.onResume()
    }

    override fun onStart() {
        // Registration lives only between start and stop, so MENU_CLICK events reach a page that
        // is on screen.
        EventBus.getInstance().register(this)
        super.onStart()
    }

    override fun onStop() {
        EventBus.getInstance().unregister(this)
        super.onStop()
    }

    /**
     * 初始化页面数据
     */
    private fun refreshContent() {
        if (createFragment || useSpecialLayout) {
            inflateSpecialLayout()
            gameInfo?.let {
                bindGameInfo2(it)
            }
            // 礼包标签在首位或第六位时加载礼包列表
            if (gameTabs.size > 0 && (gameTabs.size <= 5 && gameTabs[0].name == "礼包" || (gameTabs.size > 5 && gameTabs[5].name == "礼包"))) {
                // Game class 100 loads the gift list with type 1, every other class with type 0;
                // this assumes gameInfo is already set whenever the gift tab matches.
                if (gameInfo!!.game_class == 100) {
                    loadGiftList(1)
                } else {
                    loadGiftList(0)
                }
            }

        } else {
            initNormalLayout()
            gameInfo?.let {
                bindGameInfo(it)
            }
        }
        // The badge is redrawn with the last count stored by updateBadgeCount, which is 0 before
        // any update.
        updateBadgeCount(lastRefreshTime)
        requestTabs()
    }

    /**
     * 重新刷新页面
     */
    private fun reloadPage() {
        mPageHelper.showLoading()
    }

    private fun createDevFragment(): DevepMomentFragment {
        val devfragment = DevepMomentFragment()
        // The game id is passed to the fragment as a Long.
        val momentArgs = MomentListArgs.create(FeedVideoController.dataSource(), bundleOf("gameId" to gameId.toLong()))
        // The special layout and the normal layout each use their own fragment layout; only the
        // normal one shows a loading view.
        if (createFragment || useSpecialLayout) {
            devfragment.arguments = DSListArgs.Builder(momentArgs).apply {
                setLayoutId(LayoutResourceIds.fragment_game_community_tab)
            }.build().toBundle()
        } else {
            devfragment.arguments = DSListArgs.Builder(momentArgs).apply {
                setLayoutId(LayoutResourceIds.fragment_game_community_tab2)
                showLoading(true)
            }.build().toBundle()
        }
        return devfragment
    }

    override fun invokeDefaultOnBackPressed() {
        onBackPressed()
    }

    override fun initContent() {
        super.initContent()
        setContentView(LayoutResourceIds.activity_game_community)

        // Intent values are parsed before the toolbar and pager are set up, since those read the
        // game data.
        parseIntent()
        initToolbar()
        initPager()
        // The first layout pass also refreshes the page helper; later refreshes from onResume only
        // update the tabs view.
        refreshLayout(true)
    }

    private fun observeLayout() {
        // 根据头部各区域的高度设置嵌套滚动的范围
        contentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener fires on every layout pass and is never removed; the range is
                // recomputed only while the page is visible.
                if (isPageVisible) {
                    // The section views only exist once the special layout has been inflated, so
                    // the pass exits early until then.
                    if (context == null || specialLayout == null || contentView.findViewById<LinearLayout>(MomentViewIds.tools_layout) == null) {
                        return
                    }

                    val h1 = (if (contentView.findViewById<LinearLayout>(MomentViewIds.tools_layout).visibility == View.VISIBLE) contentView.findViewById<LinearLayout>(MomentViewIds.tools_layout).getHeight() else 0)
                    val h2 = (if (contentView.findViewById<LinearLayout>(MomentViewIds.tools2_layout).visibility == View.VISIBLE) contentView.findViewById<LinearLayout>(MomentViewIds.tools2_layout).height else 0)
                    val h3 = (if (contentView.findViewById<RelativeLayout>(MomentViewIds.gift_layout).visibility == View.VISIBLE) contentView.findViewById<RelativeLayout>(MomentViewIds.gift_layout).height else 0)
                    val h4 = (if (contentView.findViewById<BannerRecyclerView>(MomentViewIds.banner_recyclerview).visibility == View.VISIBLE) contentView.findViewById<BannerRecyclerView>(MomentViewIds.banner_recyclerview).height else 0)
                    // The header offset sums only the visible tool, tool2, gift and banner
                    // heights, plus the fixed offset dimension; a gone section adds 0, so hiding
                    // one shrinks the scroll range on the next layout pass.
                    val offset = h1 + h2 + h3 + h4 + context.resources.getDimension(DimenResourceIds.offset).toInt()
                    // The scroll limit is the nested scroll view height plus the same offset,
                    // minus the toolbar height, so the pinned toolbar stays outside the scrollable
                    // span.
                    val scroll = contentView.findViewById<NestedScrollView>(MomentViewIds.nestedScrollView).height + context.resources.getDimension(DimenResourceIds.offset).toInt() - contentView.findViewById<Toolbar>(MomentViewIds.toolBar).height
                    contentView.findViewById<GameNestScrollView>(MomentViewIds.scrollView).setScrollRange(offset, scroll)
                    contentView.findViewById<GameNestScrollView>(MomentViewIds.scrollView).setViewPager(contentView.findViewById<ViewPager>(MomentViewIds.viewpager))
                }
            }
        })
    }

    private var lastRefreshTime: Long = 0
    fun updateBadgeCount(count_time: Long) {
        if (rootLayout == null) {
            // Calls before a root layout exists return without storing the count.
            return
        }
        lastRefreshTime = count_time
        // The count goes to the badge of whichever layout is in use, shown as "99+" above 99.
        if (createFragment || useSpecialLayout) {
            if (mBadgeView != null) {
                mBadgeView.setCountText(count_time, 99, "99+")
            }
        } else {
            if (mBadgeView2 != null) {
                mBadgeView2.setCountText(count_time, 99, "99+")
            }
        }
    }

    override fun getPageType(): ExposureMode {
        return ExposureMode.EI_WITH_DURATION
    }

    override fun getReportProperties(): Properties {
        val properties = Properties()
        properties.setProperty("gameId", gameId.toString())
        properties.setProperty("pageId", "single_game_community_homepage")
        return properties
    }

    private fun refreshLayout(isShowContent: Boolean) {
        if (isShowContent) {
            refreshPageHelper()
        }
        updateTabsView()
    }
}
