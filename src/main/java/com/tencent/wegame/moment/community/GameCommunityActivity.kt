/*
 * Shows one game's community page: a header with the game's details, optional tool shortcuts and a
 * banner, and a ViewPager of feed fragments with a sort popup on page 0. Loading runs as a chain
 * of callbacks. requestGameConfig stores the game info and tool tabs. requestLoopBanner then uses
 * setDevMode to choose between the special layout, which holds the banner, and the normal layout.
 * refreshContent inflates that layout from its ViewStub and binds the header, and requestTabs
 * rebuilds the paired cateInfos and fragments lists before bindViewPager hands them to a new
 * CommunityPagerAdapter. Both layouts share one set of state fields, such as currentTabIndex,
 * feedOrder, isFromMoment and needsRefresh, and one onClick that tells the layouts apart by view
 * id.
 */
package com.tencent.wegame.moment.community

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.Toolbar
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.list.adapter.core.FeedItem
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import com.blankj.utilcode.util.ScreenUtils
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.github.redpointtree.RedPoint
import com.github.redpointtree.RedPointObserver
import com.github.redpointtree.RedPointTreeManager
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.lego.adapter.bean.BaseBeanAdapter
import com.tencent.wegame.core.AppStringRes
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.WebViewActivity
import com.tencent.wegame.core.appbar.AppBarStateChangeListener
import com.tencent.wegame.core.appbase.AppBaseUtils
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.lifecycle.PageLifecycleHelper
import com.tencent.wegame.core.tracker.ViewTracker
import com.tencent.wegame.core.util.CountFormatter
import com.tencent.wegame.core.view.BadgeFactory
import com.tencent.wegame.core.view.BadgeView
import com.tencent.wegame.core.view.RoundedImageView
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.wegame.dslist.DSListArgs
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.eventbus.Topic
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.imageloader.glide.CircleTransform
import com.tencent.wegame.framework.common.page.PageHelper
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.framework.common.util.PreferenceUtils
import com.tencent.wegame.moment.DimenResourceIds
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.MomentAnimations
import com.tencent.wegame.moment.MomentDimenIds
import com.tencent.wegame.moment.MomentDrawableIds
import com.tencent.wegame.moment.MomentListArgs
import com.tencent.wegame.moment.MomentResourceIds
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.community.match.BigEventItem
import com.tencent.wegame.moment.community.match.MatchItem
import com.tencent.wegame.moment.community.protocol.BannerBean
import com.tencent.wegame.moment.community.protocol.BigEventBean
import com.tencent.wegame.moment.community.protocol.CateInfo
import com.tencent.wegame.moment.community.protocol.GameConfigParam
import com.tencent.wegame.moment.community.protocol.GameLoopBannerInfo
import com.tencent.wegame.moment.community.protocol.GameLoopBannerParam
import com.tencent.wegame.moment.community.protocol.GetGameConfigService
import com.tencent.wegame.moment.community.protocol.GetGameLoopBannerService
import com.tencent.wegame.moment.community.protocol.GetGiftResponse
import com.tencent.wegame.moment.community.protocol.GetGiftService
import com.tencent.wegame.moment.community.protocol.MatchInfo
import com.tencent.wegame.moment.community.protocol.MomentTabsService
import com.tencent.wegame.moment.community.protocol.TabInfo
import com.tencent.wegame.moment.community.protocol.TabRequestParam
import com.tencent.wegame.moment.community.views.ArcImageView
import com.tencent.wegame.moment.community.views.GameNestScrollView
import com.tencent.wegame.moment.fminfo.widget.GameInfoTopBar
import com.tencent.wegame.moment.fmmoment.DevepMomentFragment
import com.tencent.wegame.moment.fmmoment.FeedSortType
import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.fmmoment.GameMomentFragment
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import com.tencent.wegame.moment.helper.MenuType
import com.tencent.wegame.moment.helper.MomentMenuHelper
import com.tencent.wegame.moment.models.GameInfo
import com.tencent.wegame.moment.models.GameTab
import com.tencent.wegame.moment.views.GradImageView
import com.tencent.wegame.moment.views.GradTextView
import com.tencent.wegame.player.VideoPlayerFactory
import com.tencent.wegame.report.ExposureMode
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.widgets.banner.BannerRecyclerView
import com.tencent.wegamex.service.business.SessionServiceProtocol
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Properties
import kotlin.math.abs
import lib.base.item.adapter.factory.ItemFactory
import lib.base.service.core.ServiceManager
import org.jetbrains.anko.bundleOf
import retrofit2.Call

/**
 *
 * 单个游戏的社区页面
 */
class GameCommunityActivity : BaseActivity(), DefaultHardwareBackBtnHandler, View.OnClickListener {

    /**
     * View inflated from content_viewstub1 by inflateSpecialLayout. It stays null until a load
     * chooses the banner layout, and the banner scroll listener and the layout observer return
     * early while it is null.
     */
    private var specialLayout: View? = null
    private var headerView: View? = null
    private var isDataLoaded: Boolean = false
    /**
     * Index of the selected pager page. Both page-change listeners write it, and bindViewPager
     * restores it after every new adapter is set, so a tab reload returns to the same page;
     * ViewPager clamps it when the new adapter has fewer pages.
     */
    private var currentTabIndex: Int = 0
    /**
     * Selects the label the sort button shows: 0 picks feed_name_new_comment, 1
     * feed_name_new_public and 2 feed_name_new_hot. onClick sets it, and the layout init methods
     * read it each time they run.
     */
    private var feedType = 0
    /**
     * Set by the PublishMomentSuccess topic. The next onResume sees it, reloads the page through
     * refreshLayout(false) and then clears it, so one publish causes one reload.
     */
    private var isLoading: Boolean = false
    /**
     * Red point node looked up in registerRedPoint. It is null when the tree or its child is
     * absent, and every later call on it is a safe call, so the badge then simply never updates.
     */
    private var pagerHelper: RedPoint? = null
    /**
     * Observer that forwards the red point number to updateBadgeCount. It is non-null only after
     * registerRedPoint, and releaseResources checks exactly this before unregistering.
     */
    private var listHelper: RedPointObserver? = null
    /**
     * Read by appBarListener: while false, a collapse sets isRefreshing; while true, any other
     * state clears it.
     */
    private var isAdapterReady: Boolean = false

    /**
     * The general-order feed that is page 0 of either layout. The sort options in onClick call
     * changeFeedOrder on it, and each layout inflation creates a fresh one and appends it to
     * fragments.
     */
    private var momentFragment: GameMomentFragment? = null
    /**
     * GamePackageView built in initViews around the game_package container for this gameId.
     */
    private var pagerAdapter: GamePackageView? = null

    /**
     * Colour value that appBarListener paints on the toolbar. withAlpha scales only its alpha
     * while the app bar moves, so the red, green and blue parts stay fixed.
     */
    private var activeIndex = 0

    /**
     * True while the sort popup is open. One flag serves both layouts, and selecting page 0 resets
     * it to false together with the closed-arrow icon.
     */
    private var isFromMoment = false
    private var isInitialized: Boolean = false

    private var imageUri: Uri? = null
    /**
     * Parsed from the launch uri's gameId parameter. 0 means it was missing or not a number, which
     * makes parseIntent finish the page. Every request, report and fragment argument in this class
     * uses it.
     */
    private var gameId = 0
    private var pageIndex = 0
    /**
     * Cleared by every requestGameConfig. Combined with useSpecialLayout it selects the special
     * layout and the fragment_game_community_tab list layout rather than the tab2 variant.
     */
    private var createFragment = false
    private var hasEliteTabs = false
    /**
     * Entry source sent with the launch report. It is -1 until parseIntent stores the from
     * parameter, or 0 when that parameter is absent or not a number.
     */
    private var fromSource = -1
    private var tabList: List<GameTab> = ArrayList()
    private var fragmentList = ArrayList<Fragment>()
    private var cateList = ArrayList<CateInfo>()
    /**
     * Sort currently applied to page 0. onClick compares against it, so choosing the order already
     * in force changes nothing.
     */
    private var feedOrder = FeedSortType.GENERAL.value
    private var titleText = ""

    init {
        ArrayList<Any>()
    }

    private var extraText = ""

    // Tells the banner whether it is still visible in the scrolled area
    private val bannerScrollChangeListener = NestedScrollView.OnScrollChangeListener { v, _, _, _, _ ->
        if (specialLayout == null) {
            return@OnScrollChangeListener
        }

        // getLocalVisibleRect overwrites r, so the hit rect filled here only serves as a scratch
        // buffer. The branch below depends on whether any part of the banner lies inside the
        // visible area.
        val r = Rect()
        v.getHitRect(r)
        if (contentView != null && contentView.findViewById<View>(R.id.banner_recyclerview) != null) {
            // Auto-scroll runs only while part of the banner is on screen, and it is stopped as
            // soon as the banner is scrolled fully out of view.
            if ((contentView.findViewById<View>(R.id.banner_recyclerview) as BannerRecyclerView).getLocalVisibleRect(r)) {
                (contentView.findViewById<View>(R.id.banner_recyclerview) as BannerRecyclerView).startAutoScroll()
            } else {
                (contentView.findViewById<View>(R.id.banner_recyclerview) as BannerRecyclerView).stopAutoScroll()
            }
        }
    }


    // Tints the toolbar while the app bar collapses
    private val appBarListener = object : AppBarStateChangeListener() {
        // Collapsed: the toolbar gets activeIndex at full strength, and isRefreshing is set while
        // isAdapterReady is false. In any other state isRefreshing is cleared, but only when
        // isAdapterReady is true.
        override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {
            if (state === AppBarStateChangeListener.State.COLLAPSED) {
                if (!isAdapterReady) {
                    isRefreshing = true
                }
                contentView.findViewById<View>(R.id.toolBar).setBackgroundColor(activeIndex)
            } else {
                if (isAdapterReady) {
                    isRefreshing = false
                }
            }
        }

        // Fades the toolbar colour in over the first height_top_pic pixels of scroll. Example:
        // with height_top_pic of 200 px and verticalOffset -50, the fraction is 0.25, so withAlpha
        // keeps a quarter of the colour's alpha. From -200 on, the full colour is used.
        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            val ctx = context
            val hProfile = ctx.resources.getDimension(R.dimen.height_top_pic)
            if (abs(verticalOffset * 1.0f) < hProfile) {
                contentView.findViewById<Toolbar>(R.id.toolBar).setBackgroundColor(withAlpha(
                        activeIndex, abs(verticalOffset * 1.0f) / hProfile))
            } else {
                contentView.findViewById<Toolbar>(R.id.toolBar).setBackgroundColor(activeIndex)
            }
        }
    }

    /**
     * Elite-order feed that requestTabs builds for a type 1 entry of other_tab_info. The list
     * layout follows the mode at call time: fragment_game_community_tab in special mode,
     * fragment_game_community_tab2 otherwise.
     */
    private fun createMomentFragment(): GameMomentFragment {
        val fragment = GameMomentFragment()
        val args = MomentListArgs.getDSListArgs(FeedVideoController.FeedMode.modeElite(),
                bundleOf("gameId" to gameId.toLong(), "feedOrder" to FeedSortType.ELITE.value))
        if (createFragment || useSpecialLayout) {
            val builder = DSListArgs.Builder(args)
            builder.setLayoutId(R.layout.fragment_game_community_tab)
            fragment.arguments = builder.build().toBundle()
        } else {
            val builder = DSListArgs.Builder(args)
            builder.setLayoutId(R.layout.fragment_game_community_tab2)
            fragment.arguments = builder.build().toBundle()
        }
        return fragment
    }

    /**
     * View inflated from content_viewstub2 by initNormalLayout. It stays null until a load picks
     * the normal layout.
     */
    private var normalLayout: View? = null

    /**
     * When true, either header shows the title arrow, text and icon and links the text to the
     * title page. When false, both headers hide those three views.
     */
    private var hasTitle: Boolean = false
    



    /**
     * Badge for the normal layout's menu button. initViews creates it and initNormalLayout
     * attaches it, so initViews has to run first or this lateinit read fails.
     */
    private lateinit var badgeView2: BadgeView



    /**
     * Copied from the bound game info by either bind method.
     */
    private var gameName: String? = null

    /**
     * Tool shortcuts from the game config. It is replaced only by a non-empty list, so a response
     * without tabs keeps the previous ones. It is assigned right after gameInfo in the same
     * callback, so whenever it is non-empty gameInfo is non-null.
     */
    private var gameTabs: List<GameTab> = ArrayList()

    /**
     * Last game info received. A failed config request leaves it unchanged, so later binds reuse
     * the previous response.
     */
    private var gameInfo: GameInfo? = null

    /**
     * Pages for the pager, kept index for index with cateInfos. initViews adds the first title,
     * the layout inflation adds the first page, and requestTabs trims both lists to one entry and
     * then appends to them in pairs. The pager adapter works on this very list.
     */
    private var fragments : ArrayList<Fragment?> = ArrayList<Fragment?>()

    /**
     * Titles and category ids for the pages. Entry 0 is the all-category title with an empty
     * category_id, so publishing from page 0 sends an empty game_category_id.
     */
    private var cateInfos: ArrayList<CateInfo> = ArrayList()

    /**
     * True while page 0 is selected. The activity tool slot clears it on the first tap to hide its
     * dot, so later taps skip the dot handling until page 0 is selected again.
     */
    private var needsRefresh = true

    // Inflates the normal layout once, then shows the label of the current feed order.
    private fun initNormalLayout() {
        // A ViewStub can be inflated only once, because it replaces itself in its parent. The null
        // check limits later reloads to the label update at the end, and it also keeps page 0 from
        // being appended twice.
        if (normalLayout == null) {
            val stub = findViewById(R.id.content_viewstub2) as ViewStub
            normalLayout = stub.inflate()
            (normalLayout!!.findViewById(R.id.game_main_close2) as GradImageView).setOnClickListener(this)
            (normalLayout!!.findViewById(R.id.game_main_menu2) as GradImageView).setOnClickListener(this)
            (normalLayout!!.findViewById(R.id.game_detail2) as GradTextView).setOnClickListener(this)
            // Puts the red point on the menu button. Both margins below convert 0 dip, which is 0
            // px at any density.
            badgeView2.attachTo(normalLayout!!.findViewById(R.id.game_main_menu2) as GradImageView)

            val badgeLp = badgeView2.layoutParams as FrameLayout.LayoutParams

            badgeLp.topMargin =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0F, badgeView2.getResources().getDisplayMetrics()).toInt()
            badgeLp.rightMargin =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0F, badgeView2.getResources().getDisplayMetrics()).toInt()

            (normalLayout!!.findViewById(R.id.moment_btn_layout2) as RelativeLayout).setOnClickListener(this)
            (normalLayout!!.findViewById(R.id.up_layout2) as RelativeLayout).setOnClickListener(this)
            (normalLayout!!.findViewById(R.id.down_layout2) as RelativeLayout).setOnClickListener(this)
            (normalLayout!!.findViewById(R.id.down_layout32) as RelativeLayout).setOnClickListener(this)


            (normalLayout!!.findViewById(R.id.refresh_view2) as WGRefreshLayout).setNestedScrollingEnabled(true)

            (normalLayout!!.findViewById(R.id.refresh_view2) as WGRefreshLayout).setOnRefreshListener(object :
                    BidiSwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // A pull to refresh calls refreshLayout(false); loading more is not handled, so
                    // onLoadMore does nothing.
                    refreshLayout(false)
                }

                override fun onLoadMore() {
                }


            })


            // The title link carries the signed-in user id as myUserId, gameId, tabName as
            // game_name, is_edit=0 and confirm_login=1.
            if (hasTitle) {
                (normalLayout!!.findViewById(R.id.title_arrow2) as ImageView).visibility = View.VISIBLE
                (normalLayout!!.findViewById(R.id.title_tv2) as TextView).visibility = View.VISIBLE
                (normalLayout!!.findViewById(R.id.title_icon2) as ImageView).visibility = View.VISIBLE
                (normalLayout!!.findViewById(R.id.title_tv2) as TextView).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val openId = ServiceManager.getService(SessionServiceProtocol::class.java).userId()

                        val pageUrl =  AppStringRes.app_page_scheme.let { context.getString(it) } +  "://gametitle_activity?myUserId=" + openId + "&" +
                                "game_id=" + gameId + "&" +
                                "game_name=" + tabName + "&" +
                                "is_edit=" + 0 + "&" +
                                "confirm_login=" + 1


                        // The cast assumes context is an Activity, as the report calls in this
                        // class also do.
                        AppRouter.getInstance().open(context as Activity, pageUrl)

                    }
                })
            } else {
                (normalLayout!!.findViewById(R.id.title_arrow2) as ImageView).visibility = View.GONE
                (normalLayout!!.findViewById(R.id.title_tv2) as TextView).visibility = View.GONE
                (normalLayout!!.findViewById(R.id.title_icon2) as ImageView).visibility = View.GONE
            }

            (normalLayout!!.findViewById(R.id.viewpager2) as ViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Page 0 is the only page with the sort control. Selecting it shows the sort
                // button and the pulldown, sets the title bar margin to height_discuss_margin,
                // resets the popup arrow and makes the sort rows clickable. Any other page hides
                // the button, popup and pulldown, uses the offset margin and disables the rows.
                override fun onPageSelected(position: Int) {
                    currentTabIndex = position
                    needsRefresh = position == 0



                    if (needsRefresh) {
                        (normalLayout!!.findViewById(R.id.moment_btn_layout2) as RelativeLayout).visibility = View.VISIBLE
                        normalLayout!!.findViewById<View>(R.id.layout_pulldown2).visibility = View.VISIBLE
                        val params = normalLayout!!.findViewById(R.id.title_bar2) as GameInfoTopBar
                        val lp = params.layoutParams as RelativeLayout.LayoutParams
                        lp.rightMargin = context.resources.getDimension(R.dimen.height_discuss_margin).toInt()
                      (normalLayout!!.findViewById(R.id.title_bar2) as GameInfoTopBar).layoutParams = lp
                        (normalLayout!!.findViewById(R.id.moment_btn2) as TextView).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.popdown, 0)
                        // Reset because the arrow was just switched to the closed icon. The popup
                        // itself was already hidden when the user left page 0.
                        isFromMoment = false

                        val layout = normalLayout!!.findViewById(R.id.moment_btn_layout2) as RelativeLayout
                        layout.setClickable(true)

                        val upLayout = normalLayout!!.findViewById(R.id.up_layout2) as RelativeLayout
                        upLayout.setClickable(true)

                        val downLayout = normalLayout!!.findViewById(R.id.down_layout2) as RelativeLayout
                        downLayout.setClickable(true)

                        val down32Layout = normalLayout!!.findViewById(R.id.down_layout32) as RelativeLayout
                        down32Layout.setClickable(true)


                    } else {
                        (normalLayout!!.findViewById(R.id.moment_btn_layout2) as RelativeLayout).visibility = View.GONE
                        (normalLayout!!.findViewById(R.id.popup_layout2) as RelativeLayout).visibility = View.GONE
                        normalLayout!!.findViewById<View>(R.id.layout_pulldown2).visibility = View.GONE
                        val params = normalLayout!!.findViewById(R.id.title_bar2) as GameInfoTopBar
                        val lp = params.layoutParams as RelativeLayout.LayoutParams
                        lp.rightMargin = context.resources.getDimension(R.dimen.offset).toInt()
                      (normalLayout!!.findViewById(R.id.title_bar2) as GameInfoTopBar).layoutParams = lp


                        val layout = normalLayout!!.findViewById(R.id.moment_btn_layout2) as RelativeLayout
                        layout.setClickable(false)

                        val upLayout = normalLayout!!.findViewById(R.id.up_layout2) as RelativeLayout
                        upLayout.setClickable(false)

                        val downLayout = normalLayout!!.findViewById(R.id.down_layout2) as RelativeLayout
                        downLayout.setClickable(false)

                        val down32Layout = normalLayout!!.findViewById(R.id.down_layout32) as RelativeLayout
                        down32Layout.setClickable(false)

                    }

                    // Reports the page change with the tab's name. At this point currentTabIndex
                    // and the pager's currentItem hold the same value.
                    val properties = Properties()
                    properties.put("gameId", gameId)
                    properties.put("order", currentTabIndex)
                    properties.put("tabName", cateInfos[(normalLayout!!.findViewById(R.id.viewpager2) as ViewPager).currentItem].category_name)
                    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context as Activity, "02003002", properties)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })



            // Page 0 of the normal layout: general mode, general order and the tab2 list layout.
            // It is appended once per inflation, after the title that initViews added, so titles
            // and pages stay paired.
            momentFragment = GameMomentFragment()

            val listArgs = MomentListArgs.getDSListArgs(FeedVideoController.FeedMode.modeGeneral(),
                    bundleOf("gameId" to gameId.toLong(), "feedOrder" to FeedSortType.GENERAL.value))
            val argsBuilder = DSListArgs.Builder(listArgs)
            argsBuilder.setLayoutId(R.layout.fragment_game_community_tab2)
            momentFragment!!.arguments = argsBuilder.build().toBundle()

            fragments.add(momentFragment!!)
        }


        // Applies the sort label on every call, including reloads where the view already exists. A
        // feedType other than 0, 1 or 2 leaves the text as it was.
        when(feedType){
            0 -> (normalLayout!!.findViewById(R.id.moment_btn2) as TextView).text  = resources.getString(MomentResourceIds.feed_name_new_comment)
            1 -> (normalLayout!!.findViewById(R.id.moment_btn2) as TextView).text  = resources.getString(MomentResourceIds.feed_name_new_public)
            2 -> (normalLayout!!.findViewById(R.id.moment_btn2) as TextView).text  = resources.getString(MomentResourceIds.feed_name_new_hot)
        }
    }

    // Reads the game id and entry source from the launch uri; finishes without a valid game id.
    private fun parseIntent() {
        // Example: ?gameId=123&from=2 gives gameId 123 and fromSource 2. ?gameId=abc gives 0 and
        // the page finishes, and a launch with no uri finishes as well.
        val intent = activity!!.getIntent()
        imageUri = intent.data
        if (imageUri != null) {
            val gameIdStr = imageUri!!.getQueryParameter("gameId")
            gameId = gameIdStr?.toIntOrNull()?:0

            if (gameId == 0) {
                activity?.finish()
                return
            }

            val fromSourceStr = imageUri!!.getQueryParameter("from")
            // A missing or non-numeric from becomes 0, replacing the -1 default.
            fromSource = fromSourceStr?.toIntOrNull()?:0
            // The entry report is sent only for a valid gameId, because both finish paths return
            // before it.
            ServiceManager.getService(ReportServiceProtocol::class
                    .java)
                    .traceEvent(context as Activity, "02001005", Properties().apply { put("gameId", gameId); put("from", fromSource); put("pageId", "single_game_community_homepage")})
        } else {
            activity?.finish()
        }
    }

    /**
     * Badge for the special layout's menu button. It is created in initViews and attached when the
     * special layout is inflated.
     */
    private lateinit var mBadgeView: BadgeView

    /**
     * Treats the nested scroll view as being at an end when it cannot scroll further down or
     * further up, and records every change of that state in scrolledStatus with scrolledChecked
     * raised. It is attached only inside inflateSpecialLayout, after the view exists, so
     * specialLayout is set whenever it runs.
     */
    private val scrollChangeListener = NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
        val currentToCollapse = (!specialLayout!!.findViewById<NestedScrollView>(R.id.nestedScrollView).canScrollVertically(1)
                || !specialLayout!!.findViewById<NestedScrollView>(R.id.nestedScrollView).canScrollVertically(-1))
        if (currentToCollapse != scrolledStatus) {
            scrolledChecked = true
            scrolledStatus = currentToCollapse
        }
    }
    private var scrolledChecked = false // 观察滚动状态
    private var scrolledStatus = false // 记住最后的滚动状态

    /**
     * offsetStatus is true only at offset 0, when the bar is fully expanded, and false at every
     * other offset. offsetChecked is raised only when the status flips at one of the two ends.
     */
    private val offsetChangedListener = object : AppBarLayout.OnOffsetChangedListener {
        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            val currentOffset = Math.abs(verticalOffset).toFloat()
            val totalScrollRange = appBarLayout.totalScrollRange.toFloat()
            if (currentOffset == 0f) {
                if (offsetStatus != true) {
                    offsetStatus = true
                    offsetChecked = true
                }
            } else if (currentOffset == totalScrollRange) {
                if (offsetStatus != false) {
                    offsetStatus = false
                    offsetChecked = true
                }
            } else {
                offsetStatus = false
            }

            // itemDiffer is the share of the app bar still expanded. Example: a range of 400 and
            // an offset of 300 give 0.25, so the title layout stays visible. It hides once the
            // share is 0.1 or less, which is from offset 360 on.
            val itemDiffer = (1f - currentOffset / totalScrollRange)
            if (itemDiffer > 0.1f) {
                specialLayout!!.findViewById<RelativeLayout>(R.id.title_layout).visibility = View.VISIBLE
            } else {
                specialLayout!!.findViewById<RelativeLayout>(R.id.title_layout).visibility = View.GONE
            }
            // The zero check keeps the refresh toggle from using a ratio divided by zero. Pull
            // refresh is disabled once less than 30% of the bar remains, for example at offset 300
            // of 400, which leaves 0.25.
            if (totalScrollRange != 0f) {
                val layout = specialLayout!!.findViewById<WGRefreshLayout>(R.id.refresh_view)
                if (1 - currentOffset / totalScrollRange < 0.3f) {
                    layout.setRefreshEnabled(false)
                } else {
                    layout.setRefreshEnabled(true)
                }
            }
            // game_detail's alpha is 0 while more than 30% is expanded. Below that it is (1 -
            // share * 4) * 255, so a share of 0.25 gives 0 and a share of 0.1 gives 153.
            if (1 - currentOffset / totalScrollRange > 0.3f) {
                specialLayout!!.findViewById<View>(R.id.game_detail).alpha = 0f;
            } else if (1 - currentOffset / totalScrollRange <= 0.3f) {
                specialLayout!!.findViewById<View>(R.id.game_detail).alpha = (1 - (1 - currentOffset / totalScrollRange) * 4) * 255;
            }
        }
    }
    private var offsetChecked = false // 观察滚动状态
    private var offsetStatus = true // 记住最后的滚动状态

    /**
     * Special-layout counterpart of initNormalLayout. It inflates content_viewstub1 once and wires
     * the close, menu, detail and sort views to onClick. It also attaches the badge, the app bar
     * and scroll listeners, pull refresh, the title link and the page listener, and then appends
     * page 0. The label update after the block runs on every call.
     */
    private fun inflateSpecialLayout() {
        if (specialLayout == null) {
            val stub = findViewById<View>(R.id.content_viewstub1) as ViewStub
            specialLayout = stub.inflate()

            specialLayout!!.findViewById<GradImageView>(R.id.game_main_close).setOnClickListener(this)
            specialLayout!!.findViewById<GradImageView>(R.id.game_main_menu).setOnClickListener(this)
            specialLayout!!.findViewById<GradTextView>(R.id.game_detail).setOnClickListener(this)

            // 初始化红点实例
            mBadgeView.attachTo(specialLayout!!.findViewById<GradImageView>(R.id.game_main_menu))

            //调整红点位置
            val params = mBadgeView.layoutParams as FrameLayout.LayoutParams
            params.topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, mBadgeView.resources.getDisplayMetrics()).toInt()
            params.rightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, mBadgeView.resources.getDisplayMetrics()).toInt()

            // offsetChangedListener and scrollChangeListener both dereference specialLayout
            // without a check. Adding them here, right after inflation, is what keeps that valid.
            specialLayout!!.findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(offsetChangedListener)

            specialLayout!!.findViewById<NestedScrollView>(R.id.nestedScrollView).setOnScrollChangeListener(scrollChangeListener)
            specialLayout!!.findViewById<RelativeLayout>(R.id.moment_btn_layout).setOnClickListener(this)
            specialLayout!!.findViewById<RelativeLayout>(R.id.up_layout).setOnClickListener(this)
            specialLayout!!.findViewById<RelativeLayout>(R.id.down_layout).setOnClickListener(this)
            specialLayout!!.findViewById<RelativeLayout>(R.id.down_layout3).setOnClickListener(this)
            val layout = specialLayout!!.findViewById<WGRefreshLayout>(R.id.refresh_view)
            layout.setNestedScrollingEnabled(true)

            // Pull to refresh reloads through refreshLayout(false), which keeps the content
            // visible while the request chain runs. bindGameInfo2 stops the spinner once binding
            // ends.
            specialLayout!!.findViewById<WGRefreshLayout>(R.id.refresh_view).setOnRefreshListener(object : BidiSwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    refreshLayout(false)
                }

                override fun onRefreshCanceled() {
                }
            })
            if(hasTitle){
                specialLayout!!.findViewById<ImageView>(R.id.title_arrow).setVisibility(View.VISIBLE)
                specialLayout!!.findViewById<TextView>(R.id.title_tv).setVisibility(View.VISIBLE)
                specialLayout!!.findViewById<ImageView>(R.id.title_icon).setVisibility(View.VISIBLE)
                // Unlike the normal layout's title link, this one reports the click with the game
                // id before routing.
                specialLayout!!.findViewById<TextView>(R.id.title_tv).setOnClickListener(object: View.OnClickListener {
                    override fun onClick(v: View?) {
                        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context, "18003001", Properties().apply {
                            this.put("game_id", gameId)
                        })
                        val userId = ServiceManager.getService(SessionServiceProtocol::class.java).userId()
                        val url = "${context.getString(AppStringRes.app_page_scheme)}" +
                                "://gametitle_activity?myUserId=$userId&game_id=${gameId}&game_name=${tabName}&is_edit=0&confirm_login=1"

                        AppRouter.getInstance().open(context as Activity, url)
                    }

                })
            }else{
                specialLayout!!.findViewById<ImageView>(R.id.title_arrow).setVisibility(View.GONE)
                specialLayout!!.findViewById<TextView>(R.id.title_tv).setVisibility(View.GONE)
                specialLayout!!.findViewById<ImageView>(R.id.title_icon).setVisibility(View.GONE)
            }

            specialLayout!!.findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                // Same rules as the normal layout's page listener, applied to the special layout's
                // views. Page 0 shows and enables the sort controls; any other page hides them,
                // closes the popup and disables the sort rows.
                override fun onPageSelected(position: Int) {
                    currentTabIndex = position
                    needsRefresh = position == 0
                    if (needsRefresh) {
                        specialLayout!!.findViewById<RelativeLayout>(R.id.moment_btn_layout).visibility = View.VISIBLE
                        specialLayout!!.findViewById<View>(R.id.layout_pulldown).visibility = View.VISIBLE
                        val layoutParams = specialLayout!!.findViewById<GameInfoTopBar>(R.id.title_bar).getLayoutParams() as RelativeLayout.LayoutParams
                        layoutParams.rightMargin = context.resources.getDimension(R.dimen.height_discuss_margin).toInt()
                        specialLayout!!.findViewById<GameInfoTopBar>(R.id.title_bar).setLayoutParams(layoutParams)

                        specialLayout!!.findViewById<TextView>(R.id.moment_btn).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.popdown, 0)
                        isFromMoment = false
                        specialLayout!!.findViewById<RelativeLayout>(R.id.moment_btn_layout).isClickable = true
                        specialLayout!!.findViewById<RelativeLayout>(R.id.up_layout).isClickable = true
                        specialLayout!!.findViewById<RelativeLayout>(R.id.down_layout).isClickable = true
                        specialLayout!!.findViewById<RelativeLayout>(R.id.down_layout3).isClickable = true
                    } else {
                        specialLayout!!.findViewById<RelativeLayout>(R.id.moment_btn_layout).visibility = View.GONE
                        specialLayout!!.findViewById<RelativeLayout>(R.id.popup_layout).visibility = View.GONE
                        specialLayout!!.findViewById<View>(R.id.layout_pulldown).visibility = View.GONE
                        val layoutParams = specialLayout!!.findViewById<GameInfoTopBar>(R.id.title_bar).getLayoutParams() as RelativeLayout.LayoutParams
                        layoutParams.rightMargin = context.resources.getDimension(R.dimen.offset).toInt()
                        specialLayout!!.findViewById<GameInfoTopBar>(R.id.title_bar).setLayoutParams(layoutParams)
                        specialLayout!!.findViewById<RelativeLayout>(R.id.moment_btn_layout).isClickable = false
                        specialLayout!!.findViewById<RelativeLayout>(R.id.up_layout).isClickable = false
                        specialLayout!!.findViewById<RelativeLayout>(R.id.down_layout).isClickable = false
                        specialLayout!!.findViewById<RelativeLayout>(R.id.down_layout3).isClickable = false
                    }
                    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context as Activity, "02003002", Properties().apply {
                        this.put("gameId", gameId)
                        this.put("order", currentTabIndex)
                        // The tab name is looked up by the pager's current item, so cateInfos
                        // must contain at least as many entries as the pager has pages.
                        this.put("tabName", cateInfos[specialLayout!!.findViewById<ViewPager>(R.id.viewpager).getCurrentItem()].category_name)
                    })
                }

            })
            // Page 0 of the special layout: general mode and order with the
            // fragment_game_community_tab list layout, appended after the title that initViews
            // added.
            momentFragment = GameMomentFragment()
            val momentArgs = DSListArgs.Builder(MomentListArgs.getDSListArgs(FeedVideoController.FeedMode.modeGeneral(), bundleOf(
                    "gameId" to gameId.toLong(),
                    "feedOrder" to FeedSortType.GENERAL.value
            ))).apply { setLayoutId(R.layout.fragment_game_community_tab) }.build()
            momentFragment!!.setArguments(momentArgs.toBundle())
            fragments.add(momentFragment!!)
        }
        // 根据当前排序方式设置按钮文字
        when (feedType) {
            0 -> specialLayout!!.findViewById<TextView>(R.id.moment_btn).text =
                    resources.getString(R.string.feed_name_new_comment)

            1 -> specialLayout!!.findViewById<TextView>(R.id.moment_btn).text =
                    resources.getString(R.string.feed_name_new_public)

            2 -> specialLayout!!.findViewById<TextView>(R.id.moment_btn).text =
                    resources.getString(R.string.feed_name_new_hot)
        }
    }

    /**
     * Created in initViews. updateMenu passes it lastRefreshTime, and both bind methods pass it
     * the game's top flag.
     */
    private lateinit var mMomentMenuHelper: MomentMenuHelper









    /**
     * Must run before any load. It registers the banner item factory, creates the page helper and
     * all three badges, and adds the all-category title that becomes entry 0 of cateInfos. A
     * second call would append another title and break the pairing with fragments.
     */
    private fun initViews() {
        // Banner beans become list items here. BigEventBean and MatchInfo map to their item types
        // with this gameId, and any other BannerBean yields null.
        lib.base.item.registry.EventBus.getInstance().register(BannerBean::class.java, object: ItemFactory<BannerBean> {
            override fun create(context: Context, bean: BannerBean): FeedItem? {
                return when (bean) {
                    is BigEventBean -> BigEventItem(context, bean, gameId)
                    is MatchInfo -> MatchItem(context, bean, gameId)
                    else -> null
                }
            }
        })

        val ctx = this
        val button: ImageView = contentView.findViewById(R.id.moment_publish)
        button.setOnClickListener(ctx)

        pagerAdapter = GamePackageView(contentView.findViewById<ConstraintLayout>(R.id.game_package), gameId.toLong())
        AppBaseUtils.initWindow(ctx)
        ViewTracker.report()
        // The page helper wraps empty_container_view. refreshPageHelper and reloadPage show its
        // loading state, and refreshTabs switches it to the content.
        mPageHelper = PageHelper(contentView.findViewById<View>(R.id.empty_container_view))

        mMomentMenuHelper = MomentMenuHelper(ctx)

        // All three badges start out unattached. Each layout's inflation, or bindGameInfo2 for the
        // third badge, attaches them to their anchors later.
        mBadgeView = BadgeFactory.createRoundRect(context)
        badgeView2 = BadgeFactory.createRoundRect(context)
        mBadgeView3 = BadgeFactory.createRoundRect(context)

        contentView.findViewById<RelativeLayout>(R.id.back_whitelist).setOnClickListener(this)

        // Entry 0 of cateInfos: the all-category title with an empty category_id. requestTabs
        // always keeps this entry when it trims the list.
        val total = CateInfo()
        total.category_name = context.resources.getString(R.string.game_title_total)
        total.category_id = ""
        cateInfos.add(total)
    }

    /**
     * Passes the current red point number to the menu helper before showing the menu of type
     * MOMENT.
     */
    private fun updateMenu() {
        mMomentMenuHelper.lastRefreshTime = lastRefreshTime
        mMomentMenuHelper.show(context, MenuType.MOMENT.value)
    }

    /**
     * 注册红点
     */
    private fun registerRedPoint() {
        // The lookup is retried on each call until it succeeds. A missing tree or child leaves
        // pagerHelper null, and the safe calls below then do nothing.
        if (pagerHelper == null) {
            pagerHelper = RedPointTreeManager.instance().getTree(getString(R.string.messagebox_tree))?.getChild(R.string.messagebox_personal)
        }

        if (listHelper == null) {
            // The observer is created and added only once, so repeated registration does not stack
            // observers. Each change passes the number on to updateBadgeCount as a Long.
            listHelper = object : RedPointObserver {
                override fun onRedPointChanged(number: Int) {
                    updateBadgeCount(number.toLong())
                }
            }
            pagerHelper?.addObserver(listHelper!!)
        }
        pagerHelper?.update()
    }

    /**
     * 取消注册红点
     */
    private fun unregisterRedPoint() {
        // listHelper!! assumes registerRedPoint has already run; releaseResources checks
        // listHelper before calling this.
        pagerHelper?.removeObserver(listHelper!!)
    }

    /**
     * First step of every load. On success it stores the game info and, when non-empty, its tabs;
     * on failure it rebinds the previous info. Either way requestLoopBanner follows, so the chain
     * keeps going even without a config.
     */
    private fun requestGameConfig() {
        // createFragment is cleared here, so the layout choice rests on useSpecialLayout, which
        // requestLoopBanner sets next.
        createFragment = false
        hasEliteTabs = false

        val param = GameConfigParam(gameId.toLong(), 1)
        val service = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(GetGameConfigService::class.java).postReq(param)
        NetworkRequestHelper.execute(service, CachePolicy.NetworkOnly, object : ResponseCallback<GameInfo> {
            override fun onSuccess(call: Call<GameInfo>, response: GameInfo) {
                // Each callback in this chain checks alreadyDestroyed first, because every later
                // step touches the activity's views.
                if (alreadyDestroyed()) {
                    return
                }

                gameInfo = response

                var tabs = response.tabs

                if (tabs != null && tabs.size > 0) {
                    gameTabs = tabs
                }

                requestLoopBanner()
            }

            override fun onFailure(call: Call<GameInfo>, code: Int, msg: String, error: Throwable) {
                if (alreadyDestroyed()) {
                    return
                }

                // No new info is stored here, so bindTabsView rebinds the previous gameInfo into
                // whichever layout already exists. On the first load gameInfo is still null and it
                // does nothing.
                bindTabsView()

                requestLoopBanner()
            }
        }, GameInfo::class.java, NetworkRequestHelper.buildCacheKey(service.request(), ""))
    }

    /**
     * Second step: the banner response decides the layout. Result 0 with at least one event or a
     * match selects the special layout. Result 0 with neither, a non-zero result, or a failure
     * selects the normal layout. Every path then calls onPageRefresh, which inflates the chosen
     * layout and requests the tabs.
     */
    private fun requestLoopBanner() {
        val param = GameLoopBannerParam(0L, gameId.toLong())
        val service = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(GetGameLoopBannerService::class.java).postReq(param)
        NetworkRequestHelper.execute(service, CachePolicy.NetworkOnly, object : ResponseCallback<GameLoopBannerInfo> {
            override fun onSuccess(call: Call<GameLoopBannerInfo>, response: GameLoopBannerInfo) {
                if (alreadyDestroyed()) {
                    return
                }

                // Binds the stored info into a layout that already exists, before the new layout
                // is chosen. On the first load neither layout exists yet, so this does nothing,
                // and refreshContent binds after inflating.
                bindTabsView()

                if (response.result == 0) {
                    val eventsInfo = response.event_list

                    // Example: an empty event_list with a match_info present takes the else branch
                    // with show true. When both are empty the method returns here, before
                    // tabRefresh, so the banner is not made visible.
                    if ((eventsInfo == null || eventsInfo.size == 0) && response.match_info == null) {
                        setDevMode(false)
                        onPageRefresh()
                        return
                    } else {
                        // At least one of the two is present in this branch, so show is always
                        // true.
                        val show: Boolean = (eventsInfo != null && eventsInfo.size > 0) || response.match_info != null
                        setDevMode(show)

                        onPageRefresh()

                        // report
                        if (isMomentVisible()) {
                            val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)

                            val params = Properties()
                            params["gameId"] = gameId
                            params["type"] = 0
                            reportService.traceEvent(
                                    context as Activity, "02007001", params)

                            // Banner data in order: all events first, then the match, if there is
                            // one.
                            var datas = ArrayList<Any>()

                            if (eventsInfo != null && eventsInfo.size > 0) {
                                datas.addAll(eventsInfo)
                            }

                            if (response.match_info != null) {
                                // Finds the tab whose name equals live_txt and keeps its scheme in
                                // tabName. The first match wins, and without a match tabName keeps
                                // its old value.
                                val tabs = gameTabs

                                if (tabs != null && tabs.size > 0) {
                                    val count = tabs.size
                                    for (i in 0 until count) {
                                        if (tabs[i].name == AppInfo.getString(R.string.live_txt)) {
                                            tabName = tabs[i].scheme
                                            break
                                        }
                                    }
                                }

                                // Local copy of the categoryId field, which is empty by default,
                                // so scheme_all is overwritten only when the field holds a value.
                                val categoryId = categoryId
                                if (categoryId != null && categoryId != "") {
                                    response.match_info!!.scheme_all = categoryId
                                }

                                datas.add(response.match_info!!)
                            }

                            val bannerRecyclerView: BannerRecyclerView = contentView.findViewById(R.id.banner_recyclerview)

                            // A fresh BaseBeanAdapter is set on every load, and the item factory
                            // registered in initViews turns each bean into its item.
                            val adapter = BaseBeanAdapter(context)
                            adapter.setData(datas)
                            bannerRecyclerView.adapter = adapter
                            bannerRecyclerView.adapter.notifyDataSetChanged()
                        }
                    }

                    // Shows the banner and starts its auto-scroll. This is reached only for result
                    // 0 with events or a match.
                    tabRefresh()
                } else {
                    setDevMode(false)
                    onPageRefresh()
                }
            }

            // A failed banner request falls back to the normal layout after rebinding any stored
            // info.
            override fun onFailure(call: Call<GameLoopBannerInfo>, code: Int, msg: String, error: Throwable) {
                if (alreadyDestroyed()) {
                    return
                }

                bindTabsView()

                setDevMode(false)
                onPageRefresh()
            }
        }, GameLoopBannerInfo::class.java, NetworkRequestHelper.buildCacheKey(service.request(), ""))
    }

    /**
     * Game class from the last bound info. The value 100 switches the shop link to
     * game_category=1.
     */
    private var gameClass = 0
    private var isSpecialGame = false
    private var isOfficialGame = false
    private var hasResumed = false
    private var isTopBarShown = false
    /**
     * Badge for the activity tool slot. bindGameInfo2 attaches it to badgeview or badgeview2, and
     * getTabBadgeViewOwner sets its count to 1 or 0.
     */
    private lateinit var mBadgeView3: BadgeView
    private var timestamp = 0L
    private var schemeUri: Uri? = null
    /**
     * Stays empty within this class. requestLoopBanner copies it into the match's scheme_all only
     * when it is non-empty.
     */
    private var categoryId = ""

    /**
     * Releases the current video player before the activity ends, and sets the exit animation to
     * slide to the bottom with no enter animation.
     */
    override fun finish() {
        VideoPlayerFactory.instance.releaseCurrentPlayer()
        overridePendingTransition(0, MomentAnimations.activity_slide_to_bottom)
        super.finish()
    }

    /**
     * Third step, also run on its own for the MENU_CLICK topic. It sends this game's id along with
     * the user id, which becomes 0 when empty or not numeric. The page lists are then rebuilt:
     * entry 0 is kept, up to two other tabs follow, then one page per category of the first
     * game_info entry. Success, whatever the result code, and failure all end in refreshTabs.
     */
    private fun requestTabs() {
        val tabsId = (CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
            .create(MomentTabsService::class.java))
        val list = ArrayList<String>()
        list.add(gameId.toString())
        val param = TabRequestParam(
            list, ServiceManager.getService(SessionServiceProtocol::class.java).userId().toLongOrNull() ?: 0L
        )
        val call = tabsId.query(param)
        NetworkRequestHelper.execute(call!!, CachePolicy.NetworkOnly, object : ResponseCallback<TabInfo> {
            override fun onSuccess(call: Call<TabInfo>, response: TabInfo) {
                if (alreadyDestroyed()) {
                    return
                }
                if (response.result == 0) {
                    // keep only the first tab before adding the ones from the response
                    if (cateInfos.size > 1)
                        for (i in cateInfos.indices) if (i > 0) cateInfos.removeAt(1)

                    if (fragments.size > 1)
                        // Example: with four pages, fragments.indices is fixed as 0..3 when the
                        // loop starts, so removeAt(1) runs three times and leaves only page 0. The
                        // title list is trimmed the same way.
                        for (i in fragments.indices) if (i > 0) fragments.removeAt(1)

                    // Only the first two entries of other_tab_info are read. A type other than 1
                    // or 2 adds neither a tab title nor a page, so titles and pages stay paired.
                    if (response.other_tab_info  != null && response.other_tab_info!!.size > 0 && response.other_tab_info!!.size >= 1) {
                        for (tab in response.other_tab_info!!.take(2)) {
                            // Example: types 1, 3, 2 read only the first two. The 1 adds an elite
                            // feed page, the 3 adds nothing, and the type 2 entry is never
                            // reached.
                            val page = when (tab.type) {
                                1 -> createMomentFragment()
                                2 -> createDevFragment()
                                else -> null
                            } ?: continue
                            cateInfos.add(CateInfo().apply { category_name = tab.name;category_id = ""})
                            fragments.add(page)
                        }
                    }

                    // Categories come only from the first game_info entry. Each one adds its
                    // category_name as the title, its game_category as the id, and a tag feed page
                    // for that category.
                    if (response.game_info  != null && response.game_info!!.size > 0) {
                        if(response.game_info!!.get(0).cate_info != null){
                            for (g in response.game_info!!.get(0).cate_info!!) {
                                cateInfos.add(CateInfo().apply { category_name = g.category_name;category_id = g.game_category})
                                fragments.add(createTabFragment(g))
                            }
                        }
                    }
                    // Rebinds the pager even when no categories were added, so the trimmed lists
                    // take effect.
                    refreshTabs()
                } else {
                    refreshTabs()
                }
            }

            override fun onFailure(call: Call<TabInfo>, code: Int, msg: String, error: Throwable) {
                if (alreadyDestroyed()) {
                    return
                }
                // On failure the lists keep whatever they held, and the pager is rebound to them
                // so the loading state ends.
                refreshTabs()
            }
        }, TabInfo::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }

    /**
     * Shows the loading state; refreshTabs later switches it back to the content.
     */
    private fun refreshPageHelper() {
        mPageHelper.showLoading()
    }

    /**
     * Binds the normal layout's pager if that layout exists, otherwise the special one; with
     * neither inflated it does nothing. Each call creates a new adapter over the shared fragments
     * and cateInfos lists, links the title bar to the pager again and restores currentTabIndex.
     */
    private fun bindViewPager() {
        var pager: ViewPager? = null

        if (normalLayout != null) {
            if (normalLayout!!.findViewById<ViewPager>(MomentViewIds.viewpager2) != null) {

                pager = normalLayout!!.findViewById(MomentViewIds.viewpager2)
                pager!!.adapter = CommunityPagerAdapter(supportFragmentManager,fragments, cateInfos, gameId)
                normalLayout!!.findViewById<GameInfoTopBar>(MomentViewIds.title_bar2).setViewPager(normalLayout!!.findViewById(MomentViewIds.viewpager2))
                normalLayout!!.findViewById<ViewPager>(MomentViewIds.viewpager2).currentItem = currentTabIndex
                normalLayout!!.findViewById<GameInfoTopBar>(MomentViewIds.title_bar2).updateTabs()
                normalLayout!!.findViewById<ViewPager>(MomentViewIds.viewpager2).adapter?.notifyDataSetChanged()
                return
            }
        }

        if (specialLayout != null) {
            if (specialLayout!!.findViewById<ViewPager>(MomentViewIds.viewpager) != null) {
                pager = specialLayout!!.findViewById(MomentViewIds.viewpager)
                pager!!.adapter = CommunityPagerAdapter(supportFragmentManager,fragments, cateInfos, gameId)
                specialLayout!!.findViewById<GameInfoTopBar>(MomentViewIds.title_bar).setViewPager(specialLayout!!.findViewById(MomentViewIds.viewpager))
                specialLayout!!.findViewById<ViewPager>(MomentViewIds.viewpager).currentItem = currentTabIndex
                specialLayout!!.findViewById<GameInfoTopBar>(MomentViewIds.title_bar).updateTabs()
                specialLayout!!.findViewById<ViewPager>(MomentViewIds.viewpager).adapter?.notifyDataSetChanged()
                return
            }
        }
    }

    /**
     * Received through the EventBus registration made in onStart, so it arrives only while the
     * activity is started. It marks the page for a reload on the next onResume.
     */
    @Topic(topic = "PublishMomentSuccess")
    fun momentPublish() {
        isLoading = true
    }

    /**
     * Routes clicks from both layouts by view id; the ids ending in 2 belong to the normal layout.
     * Each sort choice updates the check marks, closes the popup, restores the closed arrow, sets
     * the label and feedType, and reorders page 0.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            MomentViewIds.up_layout, MomentViewIds.up_layout2 -> {
                // Choosing the order already in force does nothing at all, including not closing
                // the popup.
                if (feedOrder != FeedSortType.GENERAL.value) {
                    feedType = 0
                    if (view?.id == MomentViewIds.up_layout) {
                        contentView.findViewById<ImageView>(MomentViewIds.popup_iv1).visibility = View.VISIBLE
                        contentView.findViewById<ImageView>(MomentViewIds.popup_iv2).visibility = View.GONE
                        contentView.findViewById<ImageView>(MomentViewIds.popup_iv3).visibility = View.GONE
                        contentView.findViewById<RelativeLayout>(MomentViewIds.popup_layout).visibility = View.GONE
                        contentView.findViewById<TextView>(MomentViewIds.moment_btn).setCompoundDrawablesWithIntrinsicBounds(0,0, MomentDrawableIds.popdown, 0)
                        contentView.findViewById<TextView>(MomentViewIds.moment_btn).text = resources.getString(MomentResourceIds.feed_name_new_comment)
                        feedOrder = FeedSortType.GENERAL.value
                        momentFragment?.changeFeedOrder(FeedSortType.GENERAL.value)
                    } else {
                        contentView.findViewById<ImageView>(MomentViewIds.popup_iv12).visibility = View.VISIBLE
                        contentView.findViewById<ImageView>(MomentViewIds.popup_iv22).visibility = View.GONE
                        contentView.findViewById<ImageView>(MomentViewIds.popup_iv32).visibility = View.GONE
                        contentView.findViewById<RelativeLayout>(MomentViewIds.popup_layout2).visibility = View.GONE
                        contentView.findViewById<TextView>(MomentViewIds.moment_btn2).setCompoundDrawablesWithIntrinsicBounds(0,0, MomentDrawableIds.popdown, 0)
                        contentView.findViewById<TextView>(MomentViewIds.moment_btn2).text = resources.getString(MomentResourceIds.feed_name_new_comment)
                        feedOrder = FeedSortType.GENERAL.value
                        momentFragment?.changeFeedOrder(FeedSortType.GENERAL.value)
                    }
                }
            }
            MomentViewIds.down_layout, MomentViewIds.down_layout2 -> {
                if (feedOrder != FeedSortType.TIME.value) {
                    feedType = 1
                    if (view?.id == MomentViewIds.down_layout) {
                        contentView.findViewById<ImageView>(MomentViewIds.popup_iv1).visibility = View.GONE
                        contentView.findViewById<ImageView>(MomentViewIds.popup_iv2).visibility = View.VISIBLE
                        contentView.findViewById<ImageView>(MomentViewIds.popup_iv3).visibility = View.GONE
                        contentView.findViewById<RelativeLayout>(MomentViewIds.popup_layout).visibility = View.GONE
                        contentView.findViewById<TextView>(MomentViewIds.moment_btn).setCompoundDrawablesWithIntrinsicBounds(0,0, MomentDrawableIds.popdown, 0)
                        contentView.findViewById<TextView>(MomentViewIds.moment_btn).text = resources.getString(MomentResourceIds.feed_name_new_public)
                        feedOrder = FeedSortType.TIME.value
                        momentFragment?.changeFeedOrder(FeedSortType.TIME.value)
                    } else {
                        contentView.findViewById<ImageView>(MomentViewIds.popup_iv12).visibility = View.GONE
                        contentView.findViewById<ImageView>(MomentViewIds.popup_iv22).visibility = View.VISIBLE
                        contentView.findViewById<ImageView>(MomentViewIds.popup_iv32).visibility = View.GONE
                        contentView.findViewById<RelativeLayout>(MomentViewIds.popup_layout2).visibility = View.GONE
                        contentView.findViewById<TextView>(MomentViewIds.moment_btn2).setCompoundDrawablesWithIntrinsicBounds(0,0, MomentDrawableIds.popdown, 0)
                        contentView.findViewById<TextView>(MomentViewIds.moment_btn2).text = resources.getString(MomentResourceIds.feed_name_new_public)
                        feedOrder = FeedSortType.TIME.value
                        momentFragment?.changeFeedOrder(FeedSortType.TIME.value)
                    }
                }
            }
            MomentViewIds.down_layout3, MomentViewIds.down_layout32 -> {
                if (feedOrder != FeedSortType.NEW_HOT.value) {
                    feedType = 2
                    if (view?.id == MomentViewIds.down_layout3) {
                        contentView.findViewById<ImageView>(MomentViewIds.popup_iv2).visibility = View.GONE
                        contentView.findViewById<ImageView>(MomentViewIds.popup_iv1).visibility = View.GONE
                        contentView.findViewById<ImageView>(MomentViewIds.popup_iv3).visibility = View.VISIBLE
                        contentView.findViewById<RelativeLayout>(MomentViewIds.popup_layout).visibility = View.GONE
                        contentView.findViewById<TextView>(MomentViewIds.moment_btn).setCompoundDrawablesWithIntrinsicBounds(0,0, MomentDrawableIds.popdown, 0)
                        contentView.findViewById<TextView>(MomentViewIds.moment_btn).text = resources.getString(MomentResourceIds.feed_name_new_hot)
                        feedOrder = FeedSortType.NEW_HOT.value
                        momentFragment?.changeFeedOrder(FeedSortType.NEW_HOT.value)
                    } else {
                        contentView.findViewById<ImageView>(MomentViewIds.popup_iv22).visibility = View.GONE
                        contentView.findViewById<ImageView>(MomentViewIds.popup_iv12).visibility = View.GONE
                        contentView.findViewById<ImageView>(MomentViewIds.popup_iv32).visibility = View.VISIBLE
                        contentView.findViewById<RelativeLayout>(MomentViewIds.popup_layout2).visibility = View.GONE
                        contentView.findViewById<TextView>(MomentViewIds.moment_btn2).setCompoundDrawablesWithIntrinsicBounds(0,0, MomentDrawableIds.popdown, 0)
                        contentView.findViewById<TextView>(MomentViewIds.moment_btn2).text = resources.getString(MomentResourceIds.feed_name_new_hot)
                        feedOrder = FeedSortType.NEW_HOT.value
                        momentFragment?.changeFeedOrder(FeedSortType.NEW_HOT.value)
                    }
                }
            }
            MomentViewIds.moment_btn_layout -> {
                // Toggles the sort popup and flips the arrow icon
                if (!isFromMoment) {
                    isFromMoment = true
                    contentView.findViewById<RelativeLayout>(MomentViewIds.popup_layout).visibility = View.VISIBLE
                    contentView.findViewById<TextView>(MomentViewIds.moment_btn).setCompoundDrawablesWithIntrinsicBounds(0,0, MomentDrawableIds.popup, 0)
                } else {
                    isFromMoment = false
                    contentView.findViewById<RelativeLayout>(MomentViewIds.popup_layout).visibility = View.GONE
                    contentView.findViewById<TextView>(MomentViewIds.moment_btn).setCompoundDrawablesWithIntrinsicBounds(0,0, MomentDrawableIds.popdown, 0)
                }
            }
            // Normal-layout version of the popup toggle. It shares the isFromMoment flag with the
            // special layout.
            MomentViewIds.moment_btn_layout2 -> {
                if (!isFromMoment) {
                    isFromMoment = true
                    contentView.findViewById<RelativeLayout>(MomentViewIds.popup_layout2).visibility = View.VISIBLE
                    contentView.findViewById<TextView>(MomentViewIds.moment_btn2).setCompoundDrawablesWithIntrinsicBounds(0,0, MomentDrawableIds.popup, 0)
                } else {
                    isFromMoment = false
                    contentView.findViewById<RelativeLayout>(MomentViewIds.popup_layout2).visibility = View.GONE
                    contentView.findViewById<TextView>(MomentViewIds.moment_btn2).setCompoundDrawablesWithIntrinsicBounds(0,0, MomentDrawableIds.popdown, 0)
                }
            }
            MomentViewIds.moment_publish -> {
                // Opens the publish page for the category shown in the current pager page
                if (createFragment || useSpecialLayout) {
                    specialLayout?.let {
                        val categoryId = cateInfos[it.findViewById<ViewPager>(MomentViewIds.viewpager).currentItem].category_id
                        // Example: a category named "a b" is sent as category_name=a+b, because
                        // URLEncoder encodes a space as +. Page 0 sends an empty game_category_id.
                        val categoryName = URLEncoder.encode(cateInfos[it.findViewById<ViewPager>(MomentViewIds.viewpager).currentItem].category_name, "UTF-8")
                        val scheme = "${context!!.getString(com.tencent.wegame.core.AppStringRes.app_page_scheme)}://publish_moment?game_id=$gameId&confirm_login=1&game_category_id=$categoryId&category_name=$categoryName"
                        // context is cast to Activity, so this path assumes the host context
                        // is an Activity; any other context fails the cast.
                        AppRouter.getInstance().open(context as Activity, scheme)
                    }
                } else {
                    normalLayout?.let {
                        val categoryId = cateInfos[it.findViewById<ViewPager>(MomentViewIds.viewpager2).currentItem].category_id
                        val categoryName = URLEncoder.encode(cateInfos[it.findViewById<ViewPager>(MomentViewIds.viewpager2).currentItem].category_name, "UTF-8")
                        val scheme = "${context!!.getString(com.tencent.wegame.core.AppStringRes.app_page_scheme)}://publish_moment?game_id=$gameId&confirm_login=1&game_category_id=$categoryId&category_name=$categoryName"
                        AppRouter.getInstance().open(context as Activity, scheme)
                    }
                }
                // Reported after the routing for both layouts, with the game id passed as text.
                FeedExposeReporter.reportEvent("14001001", "$gameId")
            }
            MomentViewIds.back_whitelist, MomentViewIds.game_main_close, MomentViewIds.game_main_close2 -> {
                // All three close buttons finish the host activity; activity may be null, in
                // which case the tap does nothing.
                activity?.finish()
            }
            // Shows the menu, then reports the tap; hasRedHot is 1 whenever the stored red point
            // number is not 0.
            MomentViewIds.game_main_menu, MomentViewIds.game_main_menu2 -> {
                updateMenu()
                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context as Activity, "02002006", Properties().apply {
                    put("gameId", gameId)
                    put("hasRedHot", if (lastRefreshTime != 0L) 1 else 0)
                })
            }
            MomentViewIds.game_detail, MomentViewIds.game_detail2 -> {
                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context as Activity, "02002010", Properties().apply { put("gameId", gameId) })
                // gameClass comes from the last bound game info. 100 opens the shop with
                // game_category=1, and any other value opens it with 0.
                if (gameClass == 100) {
                    AppRouter.getInstance().open(context as Activity, "${context!!.getString(com.tencent.wegame.core.AppStringRes.app_page_scheme)}://moment_shop?gameId=${gameId}&confirm_login=1&from=1&webSource=1&game_category=1")
                } else {
                    AppRouter.getInstance().open(context as Activity, "${context!!.getString(com.tencent.wegame.core.AppStringRes.app_page_scheme)}://moment_shop?gameId=${gameId}&confirm_login=1&from=1&webSource=1&game_category=0")
                }
            }
        }
    }

    /**
     * Set by setDevMode from each banner response. True selects the special layout, and it also
     * selects the list layout id for fragments created afterwards.
     */
    private var useSpecialLayout = false




    /**
     * True between onResume and onPause. The global layout listener recomputes the scroll range
     * only while it is true.
     */
    private var isPageVisible: Boolean = false

    private lateinit var mPageHelper: PageHelper


    /**
     * Set once a normal header has bound its member avatars.
     */
    private var isInfoLoaded = false
    /**
     * Written by appBarListener from the collapse state together with isAdapterReady.
     */
    private var isRefreshing = false
    private var isFirstLoad = true
    private var isTabsChanged = false
    private var pageFrom: String? = null

    /**
     * super receives null instead of the saved state, so the fragment manager restores no
     * fragments from an earlier instance and the pager's pages are created fresh.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
    }

    /**
     * Leaves the page lifecycle, drops the red point observer and stops the banner before the base
     * class tears down.
     */
    override fun onDestroy() {
        PageLifecycleHelper.onPageDestroy()
        releaseResources()
        super.onDestroy()
    }

    /**
     * A MENU_CLICK event reloads only the tab pages, without fetching the config or the banner
     * again.
     */
    @Topic(topic = "MENU_CLICK")
    fun onMomentClick(registID: Int) {
        reloadTabs()
    }

    /**
     * Clearing isPageVisible stops the layout listener's work, and the banner stops cycling while
     * the page is hidden.
     */
    override fun onPause() {
        isPageVisible = false
        super.onPause()
        contentView?.let {
            if (it.findViewById<BannerRecyclerView>(MomentViewIds.banner_recyclerview) != null) {
                contentView!!.findViewById<BannerRecyclerView>(MomentViewIds.banner_recyclerview).stopAutoScroll()
            }
        }
    }

    /**
     * After a publish the whole page reloads with its content kept on screen. Otherwise the banner
     * list is redrawn and, if visible, resumes cycling. isPageVisible is set before
     * super.onResume.
     */
    override fun onResume() {
        if (isLoading) {
            refreshLayout(false)
            isLoading = false
        } else {
            contentView?.let {
                it.findViewById<BannerRecyclerView>(MomentViewIds.banner_recyclerview)?.let {
                    if (it.adapter != null) {
                        (contentView!!.findViewById<BannerRecyclerView>(MomentViewIds.banner_recyclerview).adapter).notifyDataSetChanged()
                    }
                }
            }
            contentView?.let {
                it.findViewById<BannerRecyclerView>(MomentViewIds.banner_recyclerview)?.let {
                    if (it.visibility == View.VISIBLE) {
                        contentView!!.findViewById<BannerRecyclerView>(MomentViewIds.banner_recyclerview).startAutoScroll()
                    }
                }
            }
        }
        isPageVisible = true
        super.onResume()
    }

    /**
     * Topic methods such as momentPublish and onMomentClick receive events only between onStart
     * and onStop.
     */
    override fun onStart() {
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
        // Chooses the layout from the mode that requestLoopBanner set, inflates it if needed and
        // binds the stored info into it. It then reapplies the red point number to that layout's
        // badge and requests the tabs.
        if (createFragment || useSpecialLayout) {
            inflateSpecialLayout()
            gameInfo?.let {
                bindGameInfo2(it)
            }
            // 礼包标签在首位或第六位时加载礼包列表
            if (gameTabs.size > 0 && (gameTabs.size <= 5 && gameTabs[0].name == "礼包" || (gameTabs.size > 5 && gameTabs[5].name == "礼包"))) {
                // gameInfo is non-null here, because gameTabs only becomes non-empty right after
                // gameInfo is stored. Example: with three tabs only tabs[0] is checked, and with
                // seven only tabs[5]. Game class 100 loads gift type 1, and any other class loads
                // type 0.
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
        // Reapplies the last red point number, since the badge of a newly inflated layout has not
        // been given it yet.
        updateBadgeCount(lastRefreshTime)
        // The tabs are requested after inflation, so the pages they create use the list layout of
        // the mode just chosen.
        requestTabs()
    }

    /**
     * 重新刷新页面
     */
    private fun reloadPage() {
        // Only shows the loading state; it starts no request.
        mPageHelper.showLoading()
    }

    /**
     * Developer feed page made for a type 2 entry of other_tab_info. In the normal layout its
     * arguments also ask for a loading view.
     */
    private fun createDevFragment(): DevepMomentFragment {
        val devfragment = DevepMomentFragment()
        val momentArgs = MomentListArgs.getDSListArgs(FeedVideoController.FeedMode.modeDevep(), bundleOf("gameId" to gameId.toLong()))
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

    /**
     * Called by React Native when its JS side leaves the back press unhandled; falls through to
     * the normal back behaviour.
     */
    override fun invokeDefaultOnBackPressed() {
        onBackPressed()
    }

    /**
     * The order matters. The content view must exist before initViews looks up views, and
     * initViews must create the page helper and badges before the red point observer or the load
     * can use them. refreshLayout(true) comes last: it shows the loading state and starts the
     * request chain.
     */
    override fun initContent() {
        super.initContent()
        setContentView(LayoutResourceIds.activity_game_community)

        parseIntent()
        initToolbar()
        initPager()
        refreshLayout(true)
    }

    /**
     * The listener runs on every global layout pass and is never removed. It does work only while
     * the page is visible, the special layout exists and tools_layout is found.
     */
    private fun observeLayout() {
        // 根据头部各区域的高度设置嵌套滚动的范围
        contentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (isPageVisible) {
                    if (context == null || specialLayout == null || contentView.findViewById<LinearLayout>(MomentViewIds.tools_layout) == null) {
                        return
                    }

                    val h1 = (if (contentView.findViewById<LinearLayout>(MomentViewIds.tools_layout).visibility == View.VISIBLE) contentView.findViewById<LinearLayout>(MomentViewIds.tools_layout).getHeight() else 0)
                    val h2 = (if (contentView.findViewById<LinearLayout>(MomentViewIds.tools2_layout).visibility == View.VISIBLE) contentView.findViewById<LinearLayout>(MomentViewIds.tools2_layout).height else 0)
                    val h3 = (if (contentView.findViewById<RelativeLayout>(MomentViewIds.gift_layout).visibility == View.VISIBLE) contentView.findViewById<RelativeLayout>(MomentViewIds.gift_layout).height else 0)
                    val h4 = (if (contentView.findViewById<BannerRecyclerView>(MomentViewIds.banner_recyclerview).visibility == View.VISIBLE) contentView.findViewById<BannerRecyclerView>(MomentViewIds.banner_recyclerview).height else 0)
                    // offset adds up the heights of the visible header sections plus the offset
                    // dimen. Example: tools 100, tools2 gone, gift 80, banner 200 and an offset of
                    // 10 give 390.
                    val offset = h1 + h2 + h3 + h4 + context.resources.getDimension(DimenResourceIds.offset).toInt()
                    // scroll is the nested scroll view's height plus the offset dimen minus the
                    // toolbar height. For example, 1500 + 10 - 150 gives 1360.
                    val scroll = contentView.findViewById<NestedScrollView>(MomentViewIds.nestedScrollView).height + context.resources.getDimension(DimenResourceIds.offset).toInt() - contentView.findViewById<Toolbar>(MomentViewIds.toolBar).height
                    // The scroll view receives both values, and then the special layout's pager as
                    // the view whose scrolling it coordinates.
                    contentView.findViewById<GameNestScrollView>(MomentViewIds.scrollView).setScrollRange(offset, scroll)
                    contentView.findViewById<GameNestScrollView>(MomentViewIds.scrollView).setViewPager(contentView.findViewById<ViewPager>(MomentViewIds.viewpager))
                }
            }
        })
    }

    /**
     * Holds the last red point number despite its name. It feeds the badges, the menu helper and
     * the hasRedHot report field.
     */
    private var lastRefreshTime: Long = 0
    /**
     * Returns without storing anything when contentView is null. Otherwise it stores the number
     * and shows it on the menu badge of the layout in use, passing 99 and "99+" as the remaining
     * arguments. The badges are lateinit, so initViews must have run.
     */
    fun updateBadgeCount(count_time: Long) {
        if (contentView == null) {
            return
        }
        lastRefreshTime = count_time
        if (createFragment || useSpecialLayout) {
            if (mBadgeView != null) {
                mBadgeView.setCountText(count_time, 99, "99+")
            }
        } else {
            if (badgeView2 != null) {
                badgeView2.setCountText(count_time, 99, "99+")
            }
        }
    }

    override fun getPageType(): ExposureMode {
        return ExposureMode.EI_WITH_DURATION
    }

    /**
     * Report properties for this page: the game id as text and the fixed page id.
     */
    override fun getReportProperties(): Properties {
        val properties = Properties()
        properties.setProperty("gameId", gameId.toString())
        properties.setProperty("pageId", "single_game_community_homepage")
        return properties
    }

    /**
     * true adds the loading state first, which is used on first open. false keeps the current
     * content, which is used by pull refresh and after a publish. Both restart the chain at
     * requestGameConfig.
     */
    private fun refreshLayout(isShowContent: Boolean) {
        if (isShowContent) {
            refreshPageHelper()
        }
        updateTabsView()
    }

    @SuppressLint("SetTextI18n")
    private fun bindGameInfo(info: GameInfo) {
        gameClass = info.game_class
        contentView.findViewById<GradTextView>(MomentViewIds.game_name2).text = info.game_name

        gameName = info.game_name

        // The background loads only for a non-null, non-empty value, so an empty value leaves the
        // previous image in place.
        if (info.game_background != null && info.game_background != "") {

            ImageLoader.with(context).load(info.game_background)
                    .into(contentView.findViewById<View>(MomentViewIds.normal_pic) as ImageView)
        }

        mMomentMenuHelper.updateTop(gameId, info.top != 0)
        // One, two or three entries fill that many avatar slots. Four or more entries match none
        // of the size branches below, so only the member layout and the count text are shown.
        if (null != info.user_info && info.user_info!!.size > 0) {
            contentView.findViewById<RelativeLayout>(MomentViewIds.discuss_member_layout2).visibility = View.VISIBLE
            contentView.findViewById<TextView>(MomentViewIds.discuss_info2).visibility = View.VISIBLE

            if (null != info.user_info && info.user_info!!.size == 1) {


                contentView.findViewById<RoundedImageView>(MomentViewIds.league_new12).visibility = View.VISIBLE
                contentView.findViewById<RelativeLayout>(MomentViewIds.discuss_member_layout2).layoutParams.width = context.resources.getDimension(MomentDimenIds.circle1_width).toInt()
                ImageLoader.with(context).load(info.user_info!![0].user_icon).placeholder(MomentDrawableIds.default_head_icon).error(MomentDrawableIds.default_head_icon).transform(CircleTransform(context))
                        .into(contentView.findViewById<View>(MomentViewIds.league_new12) as ImageView)


            }

            if (null != info.user_info && info.user_info!!.size == 2) {


                contentView.findViewById<RoundedImageView>(MomentViewIds.league_new12).visibility = View.VISIBLE
                contentView.findViewById<RoundedImageView>(MomentViewIds.league_new22).visibility = View.VISIBLE
                contentView.findViewById<RelativeLayout>(MomentViewIds.discuss_member_layout2).layoutParams.width = context.resources.getDimension(MomentDimenIds.circle2_width).toInt()
                ImageLoader.with(context).load(info.user_info!![1].user_icon).placeholder(MomentDrawableIds.default_head_icon).error(MomentDrawableIds.default_head_icon).transform(CircleTransform(context))
                        .into(contentView.findViewById<View>(MomentViewIds.league_new22) as ImageView)
                ImageLoader.with(context).load(info.user_info!![0].user_icon).placeholder(MomentDrawableIds.default_head_icon).error(MomentDrawableIds.default_head_icon).transform(CircleTransform(context))
                        .into(contentView.findViewById<View>(MomentViewIds.league_new12) as ImageView)


            }

            if (null != info.user_info && info.user_info!!.size == 3) {


                contentView.findViewById<RoundedImageView>(MomentViewIds.league_new12).visibility = View.VISIBLE
                contentView.findViewById<RoundedImageView>(MomentViewIds.league_new22).visibility = View.VISIBLE
                contentView.findViewById<RoundedImageView>(MomentViewIds.league_new32).visibility = View.VISIBLE

                ImageLoader.with(context).load(info.user_info!![2].user_icon).placeholder(MomentDrawableIds.default_head_icon).error(MomentDrawableIds.default_head_icon).transform(CircleTransform(context))
                        .into(contentView.findViewById<View>(MomentViewIds.league_new32) as ImageView)
                ImageLoader.with(context).load(info.user_info!![1].user_icon).placeholder(MomentDrawableIds.default_head_icon).error(MomentDrawableIds.default_head_icon).transform(CircleTransform(context))
                        .into(contentView.findViewById<View>(MomentViewIds.league_new22) as ImageView)
                ImageLoader.with(context).load(info.user_info!![0].user_icon).placeholder(MomentDrawableIds.default_head_icon).error(MomentDrawableIds.default_head_icon).transform(CircleTransform(context))
                        .into(contentView.findViewById<View>(MomentViewIds.league_new12) as ImageView)


            }
            // The discussion count is formatted by CountFormatter and followed by a fixed text
            // suffix.
            contentView.findViewById<TextView>(MomentViewIds.discuss_info2).text = "" + CountFormatter.format(info.discussion_num) + "人在讨论"

            onDiscussMembersBound()


        } else {
            contentView.findViewById<RelativeLayout>(MomentViewIds.discuss_member_layout2).visibility = View.GONE
            contentView.findViewById<TextView>(MomentViewIds.discuss_info2).visibility = View.GONE

        }
        val linearParams1 = contentView.findViewById<RelativeLayout>(MomentViewIds.head_layout2).layoutParams as RelativeLayout.LayoutParams
        val linearParams2 = contentView.findViewById<RelativeLayout>(MomentViewIds.discuss_layout2).layoutParams as RelativeLayout.LayoutParams


        // The header and discussion block take the larger top margins only when ScreenUtils.getScreenHeight() returns
        // more than 3000; exactly 3000 or less takes the lower pair.
        if (ScreenUtils.getScreenHeight() > 3000) {
            linearParams1.topMargin = context.resources.getDimension(MomentDimenIds.higher_top_margin).toInt()
            linearParams2.topMargin = context.resources.getDimension(MomentDimenIds.height_discuss_margin).toInt()

        } else {
            linearParams1.topMargin = context.resources.getDimension(MomentDimenIds.lower_top_margin).toInt()
            linearParams2.topMargin = context.resources.getDimension(MomentDimenIds.lower_discuss_margin).toInt()

        }
        contentView.findViewById<RelativeLayout>(MomentViewIds.head_layout2).layoutParams = linearParams1
        contentView.findViewById<RelativeLayout>(MomentViewIds.discuss_layout2).layoutParams = linearParams2



        // Ends a pull refresh started from refresh_view2 once the header is bound.
        contentView.findViewById<WGRefreshLayout>(MomentViewIds.refresh_view2).isRefreshing = false


    }

    /**
     * Toolbar colour from the game info, kept by bindGameInfo2.
     */
    private var backgroundColor: Int = 0
    private var uri: Uri? = null





    // Binds the game header, member avatars, discussion count and the shortcut tool icons.
    private fun bindGameInfo2(gameInfo: GameInfo) {
        // Binds the special layout's header: the name, the toolbar colour, the arc background, the
        // top flag, member avatars, up to ten tool shortcuts with the activity badge, and header
        // gravity chosen by screen height.
        gameClass = gameInfo.game_class

        contentView.findViewById<GradTextView>(R.id.game_name).text = gameInfo.game_name
        gameName = gameInfo.game_name
        // The fallback colour is set first. parseColor throws on a value it cannot read, and the
        // catch swallows that, so the fallback stays.
        backgroundColor = Color.parseColor("#2d2d2d")
        try {
            backgroundColor = Color.parseColor(gameInfo.background_color)
        } catch (ignored: Exception) {
        }

        contentView.findViewById<Toolbar>(R.id.toolBar).setBackgroundColor(backgroundColor)

        if (gameInfo.game_background != null && "" != gameInfo.game_background) {
            ImageLoader.with(context).load(gameInfo.game_background).into(
                contentView.findViewById<ArcImageView>(R.id.pic_top_bg))
        }

        // Passes whether the game info's top field is non-zero.
        mMomentMenuHelper.updateTop(gameId, gameInfo.top != 0)


        val userInfos = gameInfo.user_info
        // Same avatar rules as bindGameInfo, applied to the special layout's views. Avatars load
        // from the last entry back to the first.
        if (userInfos != null && userInfos.size > 0) {
            contentView.findViewById<RelativeLayout>(R.id.discuss_member_layout).visibility =
                View.VISIBLE
            contentView.findViewById<TextView>(R.id.discuss_info).visibility = View.VISIBLE

            if (userInfos.size == 1) {
                contentView.findViewById<RoundedImageView>(R.id.league_new1).visibility =
                    View.VISIBLE
                (contentView.findViewById<RelativeLayout>(R.id.discuss_member_layout).layoutParams).width =
                    context.resources.getDimension(R.dimen.circle1_width).toInt()
                ImageLoader.with(context)
                    .load(userInfos[0].user_icon)
                    .placeholder(R.drawable.default_head_icon)
                    .error(R.drawable.default_head_icon)
                    .transform(CircleTransform(context))
                    .into(contentView.findViewById<RoundedImageView>(R.id.league_new1))
            }

            if (userInfos.size == 2) {
                contentView.findViewById<RoundedImageView>(R.id.league_new1).visibility =
                    View.VISIBLE
                contentView.findViewById<RoundedImageView>(R.id.league_new2).visibility =
                    View.VISIBLE
                (contentView.findViewById<RelativeLayout>(R.id.discuss_member_layout).layoutParams).width =
                    context.resources.getDimension(R.dimen.circle2_width).toInt()
                ImageLoader.with(context)
                    .load(userInfos[1].user_icon)
                    .placeholder(R.drawable.default_head_icon)
                    .error(R.drawable.default_head_icon)
                    .transform(CircleTransform(context))
                    .into(contentView.findViewById<RoundedImageView>(R.id.league_new2))

                ImageLoader.with(context)
                    .load(userInfos[0].user_icon)
                    .placeholder(R.drawable.default_head_icon)
                    .error(R.drawable.default_head_icon)
                    .transform(CircleTransform(context))
                    .into(contentView.findViewById<RoundedImageView>(R.id.league_new1))
            }

            if (userInfos.size == 3) {
                contentView.findViewById<RoundedImageView>(R.id.league_new1).visibility =
                    View.VISIBLE
                contentView.findViewById<RoundedImageView>(R.id.league_new2).visibility =
                    View.VISIBLE
                contentView.findViewById<RoundedImageView>(R.id.league_new3).visibility =
                    View.VISIBLE
                ImageLoader.with(context)
                    .load(userInfos[2].user_icon)
                    .placeholder(R.drawable.default_head_icon)
                    .error(R.drawable.default_head_icon)
                    .transform(CircleTransform(context))
                    .into(contentView.findViewById<RoundedImageView>(R.id.league_new3))
                ImageLoader.with(context)
                    .load(userInfos[1].user_icon)
                    .placeholder(R.drawable.default_head_icon)
                    .error(R.drawable.default_head_icon)
                    .transform(CircleTransform(context))
                    .into(contentView.findViewById<RoundedImageView>(R.id.league_new2))

                ImageLoader.with(context)
                    .load(userInfos[0].user_icon)
                    .placeholder(R.drawable.default_head_icon)
                    .error(R.drawable.default_head_icon)
                    .transform(CircleTransform(context))
                    .into(contentView.findViewById<RoundedImageView>(R.id.league_new1))
            }
            contentView.findViewById<TextView>(R.id.discuss_info).text = "" + CountFormatter.format(gameInfo.discussion_num) + "人在讨论"
        } else {
            contentView.findViewById<RelativeLayout>(R.id.discuss_member_layout).visibility =
                View.GONE
            contentView.findViewById<TextView>(R.id.discuss_info).visibility = View.GONE
        }

        // Tool shortcuts: the first row shows tabs 0 to 4 and the second row tabs 5 to 9; tabs
        // after the tenth are not shown. A slot with no tab becomes INVISIBLE, which keeps its
        // space in the row, and stops taking clicks.
        if (gameTabs.isNotEmpty()) {
            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                context as Activity,
                "02006001",
                Properties().apply {
                    put("gameId", gameId)
                })

            contentView.findViewById<LinearLayout>(R.id.tools_layout).visibility = View.VISIBLE

            if (gameTabs.size >= 1) {
                contentView.findViewById<TextView>(R.id.tv_icon1).visibility = View.VISIBLE
                contentView.findViewById<TextView>(R.id.tv_icon1).text = gameTabs[0].name
                ImageLoader.with(context as Activity).load(gameTabs[0].icon)
                    .into(contentView.findViewById<ImageView>(R.id.iv_icon1))

                contentView.findViewById<RelativeLayout>(R.id.icon_layout1)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(
                            v: View
                        ) {
                            if (gameTabs != null && gameTabs!!.size >= 1) {

                                // When this slot is the activity tab and needsRefresh is still
                                // true, the tap clears the dot and stores today's yyyyMMdd string
                                // under HAS_PRESSED_REDPOINT. getTabBadgeViewOwner compares that
                                // string on the next bind.
                                if (gameTabs!![0].name ==
                                    AppInfo.getString(R.string.game_community_activity)
                                ) {
                                    if (needsRefresh) {
                                        needsRefresh = false
                                        if (mBadgeView3 != null) {
                                            mBadgeView3!!.setCountText(
                                                0L, 99L,
                                                "99+"
                                            )
                                        }
                                        val nowDate =
                                            SimpleDateFormat("yyyyMMdd").format(
                                                Date(
                                                    System.currentTimeMillis()
                                                )
                                            )
                                        PreferenceUtils.putValue(
                                            context,
                                            "HAS_PRESSED_REDPOINT",
                                            "pressRedPoint",
                                            nowDate
                                        )
                                    }
                                }

                                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                                    context as Activity,
                                    "02006002",
                                    Properties().apply {
                                        put("gameId", gameId)
                                        put("order", 0)
                                        put("title", gameTabs!![0].name)
                                    })

                                if (gameTabs!![0].scheme.startsWith("wegame://")
                                    || gameTabs!![0].scheme.startsWith("txwegameapp://")
                                ) {
                                    AppRouter.getInstance().open(
                                        context as Activity,
                                        gameTabs!![0].scheme
                                    )
                                } else {
                                    WebViewActivity.openUrl(context, gameTabs!![0].scheme, true)
                                }
                            }
                        }
                    })
            }

            // Example: with three tabs, slots 2 and 3 are shown here, and slots 4 and 5 below
            // become INVISIBLE.
            if (gameTabs.size >= 2) {
                contentView.findViewById<TextView>(R.id.tv_icon2).visibility = View.VISIBLE
                contentView.findViewById<TextView>(R.id.tv_icon2).text = gameTabs[1].name
                contentView.findViewById<ImageView>(R.id.iv_icon2).visibility = View.VISIBLE
                contentView.findViewById<RelativeLayout>(R.id.icon_layout2).visibility = View.VISIBLE
                contentView.findViewById<RelativeLayout>(R.id.icon_layout2).isClickable = true
                ImageLoader.with(context as Activity).load(gameTabs[1].icon)
                    .into(contentView.findViewById<ImageView>(R.id.iv_icon2))

                contentView.findViewById<RelativeLayout>(R.id.icon_layout2)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(
                            v: View
                        ) {
                            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                                context as Activity,
                                "02006002",
                                Properties().apply {
                                    put("gameId", gameId)
                                    put("order", 1)
                                    put("title", gameTabs!![1].name)
                                })

                            if (gameTabs!![1].scheme.startsWith("wegame://")
                                || gameTabs!![1].scheme.startsWith("txwegameapp://")
                            ) {
                                AppRouter.getInstance().open(
                                    context as Activity,
                                    gameTabs!![1].scheme
                                )
                            } else {
                                WebViewActivity.openUrl(context, gameTabs!![1].scheme, true)
                            }
                        }
                    })

            } else {
                contentView.findViewById<RelativeLayout>(R.id.icon_layout2).visibility =
                    View.INVISIBLE
                contentView.findViewById<RelativeLayout>(R.id.icon_layout2).isClickable = false
            }

            if (gameTabs.size >= 3) {
                contentView.findViewById<TextView>(R.id.tv_icon3).visibility = View.VISIBLE
                contentView.findViewById<TextView>(R.id.tv_icon3).text = gameTabs[2].name
                contentView.findViewById<ImageView>(R.id.iv_icon3).visibility = View.VISIBLE
                contentView.findViewById<RelativeLayout>(R.id.icon_layout3).visibility = View.VISIBLE
                contentView.findViewById<RelativeLayout>(R.id.icon_layout3).isClickable = true

                ImageLoader.with(context as Activity).load(gameTabs[2].icon)
                    .into(contentView.findViewById<ImageView>(R.id.iv_icon3))

                contentView.findViewById<RelativeLayout>(R.id.icon_layout3)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(
                            v: View
                        ) {
                            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                                context as Activity,
                                "02006002",
                                Properties().apply {
                                    put("gameId", gameId)
                                    put("order", 2)
                                    put("title", gameTabs?.get(2)?.name)
                                })

                            if (gameTabs!![2].scheme.startsWith("wegame://")
                                || gameTabs!![2].scheme.startsWith("txwegameapp://")
                            ) {
                                AppRouter.getInstance().open(
                                    context as Activity,
                                    gameTabs!![2].scheme
                                )
                            } else {
                                WebViewActivity.openUrl(context, gameTabs!![2].scheme, true)
                            }
                        }
                    })
            } else {
                contentView.findViewById<RelativeLayout>(R.id.icon_layout3).visibility =
                    View.INVISIBLE
                contentView.findViewById<RelativeLayout>(R.id.icon_layout3).isClickable = false
            }

            if (gameTabs.size >= 4) {
                contentView.findViewById<TextView>(R.id.tv_icon4).visibility = View.VISIBLE
                contentView.findViewById<TextView>(R.id.tv_icon4).text = gameTabs[3].name
                contentView.findViewById<ImageView>(R.id.iv_icon4).visibility = View.VISIBLE
                contentView.findViewById<RelativeLayout>(R.id.icon_layout4).visibility = View.VISIBLE
                contentView.findViewById<RelativeLayout>(R.id.icon_layout4).isClickable = true
                ImageLoader.with(context as Activity).load(gameTabs[3].icon)
                    .into(contentView.findViewById<ImageView>(R.id.iv_icon4))

                contentView.findViewById<RelativeLayout>(R.id.icon_layout4)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(
                            v: View
                        ) {
                            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                                context as Activity,
                                "02006002",
                                Properties().apply {
                                    put("gameId", gameId)
                                    put("order", 3)
                                    put("title", gameTabs!![3].name)
                                })

                            if (gameTabs!![3].scheme.startsWith("wegame://")
                                || gameTabs!![3].scheme.startsWith("txwegameapp://")
                            ) {
                                AppRouter.getInstance().open(
                                    context as Activity,
                                    gameTabs!![3].scheme
                                )
                            } else {
                                WebViewActivity.openUrl(context, gameTabs!![3].scheme, true)
                            }
                        }
                    })
            } else {
                contentView.findViewById<RelativeLayout>(R.id.icon_layout4).visibility =
                    View.INVISIBLE
                contentView.findViewById<RelativeLayout>(R.id.icon_layout4).isClickable = false
            }

            if (gameTabs.size >= 5) {
                contentView.findViewById<TextView>(R.id.tv_icon5).visibility = View.VISIBLE
                contentView.findViewById<TextView>(R.id.tv_icon5).text = gameTabs[4].name
                contentView.findViewById<ImageView>(R.id.iv_icon5).visibility = View.VISIBLE
                contentView.findViewById<RelativeLayout>(R.id.icon_layout5).visibility = View.VISIBLE
                contentView.findViewById<RelativeLayout>(R.id.icon_layout5).isClickable = true
                ImageLoader.with(context as Activity).load(gameTabs[4].icon)
                    .into(contentView.findViewById<ImageView>(R.id.iv_icon5))

                contentView.findViewById<RelativeLayout>(R.id.icon_layout5)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(
                            v: View
                        ) {
                            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                                context as Activity,
                                "02006002",
                                Properties().apply {
                                    put("gameId", gameId)
                                    put("order", 4)
                                    put("title", gameTabs!![4].name)
                                })

                            if (gameTabs!![4].scheme.startsWith("wegame://")
                                || gameTabs!![4].scheme.startsWith("txwegameapp://")
                            ) {
                                AppRouter.getInstance().open(
                                    context as Activity,
                                    gameTabs!![4].scheme
                                )
                            } else {
                                WebViewActivity.openUrl(context, gameTabs!![4].scheme, true)
                            }
                        }
                    })
            } else {
                contentView.findViewById<RelativeLayout>(R.id.icon_layout5).visibility =
                    View.INVISIBLE
                contentView.findViewById<RelativeLayout>(R.id.icon_layout5).isClickable = false
            }

            // Six or more tabs show the second row. Tab 5 gets the same activity-tab dot handling
            // as tab 0.
            if (gameTabs.size >= 6) {
                contentView.findViewById<LinearLayout>(R.id.tools2_layout).visibility = View.VISIBLE
                contentView.findViewById<TextView>(R.id.tv2_icon1).visibility = View.VISIBLE
                contentView.findViewById<TextView>(R.id.tv2_icon1).text = gameTabs[5].name
                ImageLoader.with(context as Activity).load(gameTabs[5].icon)
                    .into(contentView.findViewById<ImageView>(R.id.iv2_icon1))

                contentView.findViewById<RelativeLayout>(R.id.icon2_layout1)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(
                            v: View
                        ) {
                            if (gameTabs != null && gameTabs!!.size >= 6) {

                                if (gameTabs!![5].name == AppInfo.getString(R.string.game_community_activity)) {
                                    if (needsRefresh) {
                                        needsRefresh = false
                                        if (mBadgeView3 != null) {
                                            mBadgeView3!!.setCountText(0L, 99L, "99+")
                                        }
                                        val nowDate =
                                            SimpleDateFormat("yyyyMMdd").format(
                                                Date(
                                                    System.currentTimeMillis()
                                                )
                                            )
                                        PreferenceUtils.putValue(
                                            context,
                                            "HAS_PRESSED_REDPOINT",
                                            "pressRedPoint",
                                            nowDate
                                        )
                                    }
                                }

                                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                                    context as Activity,
                                    "02006002",
                                    Properties().apply {
                                        put("gameId", gameId)
                                        put("order", 5)
                                        put("title", gameTabs!![5].name)
                                    })

                                if (gameTabs!![5].scheme.startsWith("wegame://")
                                    || gameTabs!![5].scheme.startsWith("txwegameapp://")
                                ) {
                                    AppRouter.getInstance().open(
                                        context as Activity,
                                        gameTabs!![5].scheme
                                    )
                                } else {
                                    WebViewActivity.openUrl(
                                        context,
                                        gameTabs!![5].scheme,
                                        true
                                    )
                                }
                            }
                        }
                    })

                if (gameTabs.size >= 7) {
                    contentView.findViewById<TextView>(R.id.tv2_icon2).visibility = View.VISIBLE
                    contentView.findViewById<TextView>(R.id.tv2_icon2).text = gameTabs[6].name
                    contentView.findViewById<ImageView>(R.id.iv2_icon2).visibility = View.VISIBLE
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout2).visibility =
                        View.VISIBLE
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout2).isClickable = true
                    ImageLoader.with(context as Activity).load(gameTabs[6].icon)
                        .into(contentView.findViewById<ImageView>(R.id.iv2_icon2))

                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout2)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(
                                v: View
                            ) {
                                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                                    context as Activity,
                                    "02006002",
                                    Properties().apply {
                                        put("gameId", gameId)
                                        put("order", 6)
                                        put("title", gameTabs!![6].name)
                                    })

                                if (gameTabs!![6].scheme.startsWith("wegame://")
                                    || gameTabs!![6].scheme.startsWith("txwegameapp://")
                                ) {
                                    AppRouter.getInstance().open(
                                        context as Activity,
                                        gameTabs!![6].scheme
                                    )
                                } else {
                                    WebViewActivity.openUrl(
                                        context,
                                        gameTabs!![6].scheme,
                                        true
                                    )
                                }
                            }
                        })
                } else {
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout2).visibility =
                        View.INVISIBLE
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout2).isClickable = false
                }

                if (gameTabs.size >= 8) {
                    contentView.findViewById<TextView>(R.id.tv2_icon3).visibility = View.VISIBLE
                    contentView.findViewById<TextView>(R.id.tv2_icon3).text = gameTabs[7].name
                    contentView.findViewById<ImageView>(R.id.iv2_icon3).visibility = View.VISIBLE
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout3).visibility =
                        View.VISIBLE
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout3).isClickable = true
                    ImageLoader.with(context as Activity).load(gameTabs[7].icon)
                        .into(contentView.findViewById<ImageView>(R.id.iv2_icon3))

                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout3)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(
                                v: View
                            ) {
                                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                                    context as Activity,
                                    "02006002",
                                    Properties().apply {
                                        put("gameId", gameId)
                                        put("order", 7)
                                        put("title", gameTabs!![7].name)
                                    })

                                if (gameTabs!![7].scheme.startsWith("wegame://")
                                    || gameTabs!![7].scheme.startsWith("txwegameapp://")
                                ) {
                                    AppRouter.getInstance().open(
                                        context as Activity,
                                        gameTabs!![7].scheme
                                    )
                                } else {
                                    WebViewActivity.openUrl(
                                        context,
                                        gameTabs!![7].scheme,
                                        true
                                    )
                                }
                            }
                        })
                } else {
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout3).visibility =
                        View.INVISIBLE
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout3).isClickable = false
                }

                if (gameTabs.size >= 9) {
                    contentView.findViewById<TextView>(R.id.tv2_icon4).visibility = View.VISIBLE
                    contentView.findViewById<TextView>(R.id.tv2_icon4).text = gameTabs[8].name
                    contentView.findViewById<ImageView>(R.id.iv2_icon4).visibility = View.VISIBLE
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout4).visibility =
                        View.VISIBLE
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout4).isClickable = true
                    ImageLoader.with(context as Activity).load(gameTabs[8].icon)
                        .into(contentView.findViewById<ImageView>(R.id.iv2_icon4))

                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout4)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(
                                v: View
                            ) {
                                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                                    context as Activity,
                                    "02006002",
                                    Properties().apply {
                                        put("gameId", gameId)
                                        put("order", 8)
                                        put("title", gameTabs!![8].name)
                                    })

                                if (gameTabs!![8].scheme.startsWith("wegame://")
                                    || gameTabs!![8].scheme.startsWith("txwegameapp://")
                                ) {
                                    AppRouter.getInstance().open(
                                        context as Activity,
                                        gameTabs!![8].scheme
                                    )
                                } else {
                                    WebViewActivity.openUrl(
                                        context,
                                        gameTabs!![8].scheme,
                                        true
                                    )
                                }
                            }
                        })
                } else {
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout4).visibility =
                        View.INVISIBLE
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout4).isClickable = false
                }

                if (gameTabs.size >= 10) {
                    contentView.findViewById<TextView>(R.id.tv2_icon5).visibility = View.VISIBLE
                    contentView.findViewById<TextView>(R.id.tv2_icon5).text = gameTabs[9].name
                    contentView.findViewById<ImageView>(R.id.iv2_icon5).visibility = View.VISIBLE
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout5).visibility =
                        View.VISIBLE
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout5).isClickable = true
                    ImageLoader.with(context as Activity).load(gameTabs[9].icon)
                        .into(contentView.findViewById<ImageView>(R.id.iv2_icon5))

                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout5)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(
                                v: View
                            ) {
                                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                                    context as Activity,
                                    "02006002",
                                    Properties().apply {
                                        put("gameId", gameId)
                                        put("order", 9)
                                        put("title", gameTabs!![9].name)
                                    })

                                if (gameTabs!![9].scheme.startsWith("wegame://")
                                    || gameTabs!![9].scheme.startsWith("txwegameapp://")
                                ) {
                                    AppRouter.getInstance().open(
                                        context as Activity,
                                        gameTabs!![9].scheme
                                    )
                                } else {
                                    WebViewActivity.openUrl(
                                        context,
                                        gameTabs!![9].scheme,
                                        true
                                    )
                                }
                            }
                        })
                } else {
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout5).visibility =
                        View.INVISIBLE
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout5).isClickable = false
                }

                if (gameTabs.size > 5) {
                    mBadgeView3.attachTo(specialLayout!!.findViewById<View>(R.id.badgeview2))
                } else {
                    mBadgeView3.attachTo(specialLayout!!.findViewById<View>(R.id.badgeview))
                }
                // Both margins convert 0 dip, so the badge keeps no offset from its anchor.
                val layoutParams = mBadgeView3.layoutParams as FrameLayout.LayoutParams

                layoutParams.topMargin =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 0f,
                        mBadgeView3.resources.displayMetrics
                    ).toInt()
                layoutParams.rightMargin =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 0f,
                        mBadgeView3.resources.displayMetrics
                    ).toInt()
            } else {
                // With five tabs or fewer the second row is hidden, and the activity badge goes on
                // badgeview in the first row.
                contentView.findViewById<LinearLayout>(R.id.tools2_layout).visibility = View.GONE
                mBadgeView3.attachTo(specialLayout!!.findViewById<View>(R.id.badgeview))
            }

            // Sets the activity dot after the badge has been attached to its anchor.
            getTabBadgeViewOwner()
        } else {
            // With no tabs both rows are hidden, and the activity badge is left as it was.
            contentView.findViewById<LinearLayout>(R.id.tools_layout).visibility = View.GONE
            contentView.findViewById<LinearLayout>(R.id.tools2_layout).visibility = View.GONE
        }

        val headerLayoutParams =
            contentView.findViewById<RelativeLayout>(R.id.head_layout).layoutParams as Toolbar.LayoutParams

        val discussLayoutParams =
            contentView.findViewById<RelativeLayout>(R.id.discuss_layout).layoutParams as CollapsingToolbarLayout.LayoutParams

        // Picks the header layout by comparing the value from ScreenUtils.getScreenHeight() with 3000. Above 3000 the
        // header sits at the bottom of the toolbar and the discussion block takes the larger
        // margin, height_discuss_margin. At 3000 or below it is centred vertically and takes
        // lower_discuss_margin.
        if (ScreenUtils.getScreenHeight() > 3000) {
            headerLayoutParams.gravity = Gravity.BOTTOM
            discussLayoutParams.topMargin =
                context.resources.getDimension(R.dimen.height_discuss_margin).toInt()
        } else {
            headerLayoutParams.gravity = Gravity.CENTER_VERTICAL
            discussLayoutParams.topMargin =
                context.resources.getDimension(R.dimen.lower_discuss_margin).toInt()
        }
        contentView.findViewById<RelativeLayout>(R.id.head_layout)
            .layoutParams = headerLayoutParams

        contentView.findViewById<RelativeLayout>(R.id.discuss_layout)
            .layoutParams = discussLayoutParams

        // Ends a pull refresh started from refresh_view once the header is bound.
        contentView.findViewById<WGRefreshLayout>(R.id.refresh_view).isRefreshing = false

    }

    public override fun getPageName(): String {
        return "02001001"
    }

    private var tabPosition: Int = 0




    /**
     * Category feed page for requestTabs: general mode filtered by tagid, taken from the
     * category's game_category, with isTagFeed true. The list layout follows the mode at call
     * time.
     */
    private fun createTabFragment(tabInfo: CateInfo): GameMomentFragment {
        val fragment = GameMomentFragment()
        val args = bundleOf(
                "gameId" to gameId.toLong(),
                "tagid" to tabInfo.game_category,
                "isTagFeed" to true)
        val listArgs = MomentListArgs.getDSListArgs(FeedVideoController.FeedMode.modeGeneral(), args)
        if (createFragment || useSpecialLayout) {
            val builder = DSListArgs.Builder(listArgs)
            builder.setLayoutId(LayoutResourceIds.fragment_game_community_tab)
            fragment.setArguments(builder.build().toBundle())
        } else {
            val builder = DSListArgs.Builder(listArgs)
            builder.setLayoutId(LayoutResourceIds.fragment_game_community_tab2)
            fragment.setArguments(builder.build().toBundle())
        }
        return fragment
    }

    /**
     * Keeps red, green and blue and scales only the alpha. Example: a colour with alpha 200 and a
     * fraction of 0.25 comes back with alpha 50. The fraction is not clamped; the toolbar fade
     * passes values below 1.
     */
    fun withAlpha(color: Int, fraction: Float): Int {
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        val a = Color.alpha(color)
        return Color.argb((a * fraction).toInt(), r, g, b)
    }


    /**
     * Requests the gift list for this game through the WEB protocol. type is 1 for game class 100
     * and 0 otherwise, and GiftResponseCallback receives the result together with this activity.
     */
    private fun loadGiftList(type: Int) {
        val service = CoreContext.getProtocol(ProtocolType.ProtocolTarget.WEB)
                .create(GetGiftService::class.java)

        val call = service.query(gameId, type)

        val helper = NetworkRequestHelper
        helper.execute(
            call,
            CachePolicy.NetworkOnly,
            GiftResponseCallback(this@GameCommunityActivity),
            GetGiftResponse::class.java,
            helper.buildCacheKey(call.request(), ""))
    }

    /**
     * Pager adapter over the activity's own fragments and cateInfos lists, not copies, so changes
     * made by requestTabs appear after notifyDataSetChanged. Titles come from tabs by position, so
     * tabs must be at least as long as list.
     */
    class CommunityPagerAdapter(
            manager: FragmentManager,
            private val list: ArrayList<Fragment?>,
            private val tabs: ArrayList<CateInfo>,
            private val gameId: Int) : FragmentPagerAdapter(manager) {

        override fun getCount(): Int {
            return list.size
        }

        /**
         * Returns the stored fragment when there is one. A null or missing slot gets a
         * general-order feed page, which is stored so that the next call for that position returns
         * it.
         */
        override fun getItem(position: Int): Fragment {
            if (list.size > position) {
                val existing = list[position]
                if (existing != null) {
                    return existing
                }
            }

            // Pad the list so the new fragment can be stored at its position
            while (position >= list.size) {
                list.add(null)
            }
            val fragment = GameMomentFragment()
            val args = bundleOf(
                    "gameId" to gameId.toLong(),
                    "feedOrder" to FeedSortType.GENERAL.value)
            val listArgs = MomentListArgs.getDSListArgs(FeedVideoController.FeedMode.modeGeneral(), args)
            val builder = DSListArgs.Builder(listArgs)
            builder.setLayoutId(LayoutResourceIds.fragment_game_community_tab)

            fragment.setArguments(builder.build().toBundle())
            list[position] = fragment
            return list[position]!!
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabs[position].category_name
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            return super.instantiateItem(container, position)
        }
    }

    // The title links carry the game name the title page shows; the live tab's link stands in it
    // once the banner has a match.
    private var tabName: String = ""

    /**
     * initViews must come first, because it creates the badges that the red point observer updates
     * through updateBadgeCount.
     */
    private fun initToolbar() {
        initViews()
        registerRedPoint()
    }

    /**
     * Only registers the global layout listener that sets the nested scroll range.
     */
    private fun initPager() {
        observeLayout()
    }

    /**
     * Loads the page again: the game config, then the banner, then the header and the tabs.
     */
    private fun updateTabsView() {
        requestGameConfig()
    }

    /**
     * The observer is removed only if registerRedPoint created it, since unregisterRedPoint
     * dereferences it.
     */
    private fun releaseResources() {
        if (listHelper != null) {
            unregisterRedPoint()
        }
        contentView?.findViewById<BannerRecyclerView>(MomentViewIds.banner_recyclerview)?.stopAutoScroll()
    }

    private fun reloadTabs() {
        requestTabs()
    }

    /**
     * Binds the game's tool tabs into the header once a layout holds them.
     */
    private fun bindTabsView() {
        // Returns while no info has been stored. When both layouts were inflated over earlier
        // loads, the special one is bound.
        val info = gameInfo ?: return
        if (specialLayout != null) {
            bindGameInfo2(info)
        } else if (normalLayout != null) {
            bindGameInfo(info)
        }
    }

    /**
     * A game with banner content (events or a match) gets the special layout with the banner.
     */
    private fun setDevMode(show: Boolean) {
        // Only records the choice; it takes effect when onPageRefresh runs refreshContent.
        useSpecialLayout = show
    }

    private fun onPageRefresh() {
        refreshContent()
    }

    /**
     * True once the special layout has been inflated, and it stays true even if a later load picks
     * the normal layout.
     */
    private fun isMomentVisible(): Boolean {
        return specialLayout != null
    }

    private fun tabRefresh() {
        // Makes the banner visible and starts its auto-scroll; nothing happens when contentView or
        // the banner is missing.
        contentView?.findViewById<BannerRecyclerView>(MomentViewIds.banner_recyclerview)?.let {
            it.visibility = View.VISIBLE
            it.startAutoScroll()
        }
    }

    private fun refreshTabs() {
        // Binds the pager to the rebuilt lists first, then replaces the loading state with the
        // content.
        bindViewPager()
        mPageHelper.showContent()
    }

    private fun onDiscussMembersBound() {
        isInfoLoaded = true
    }

    /**
     * The activity tab (first tool slot) shows a dot until it was tapped today.
     */
    private fun getTabBadgeViewOwner() {
        // Example: if the stored string equals today's yyyyMMdd, the count is 0; an empty default
        // or an earlier day gives 1. Only tabs[0] is checked here.
        val today = SimpleDateFormat("yyyyMMdd").format(Date(System.currentTimeMillis()))
        val pressed = PreferenceUtils.getValue(context, "HAS_PRESSED_REDPOINT", "pressRedPoint", "")
        if (gameTabs.isNotEmpty() && gameTabs[0].name == AppInfo.getString(R.string.game_community_activity) && pressed != today) {
            mBadgeView3.setCountText(1L, 99L, "99+")
        } else {
            mBadgeView3.setCountText(0L, 99L, "99+")
        }
    }
}
