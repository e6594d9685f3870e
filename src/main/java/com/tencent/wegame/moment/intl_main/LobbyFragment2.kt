/*
 * Hosts a game's moment lobby: a looping banner of events and matches on top, and a tabbed pager
 * of feed lists below, all for the game id passed in the arguments. `onLazyLoad` starts two
 * independent requests. `loadGameBanner` fills or hides the banner, and `loadTabs` turns the
 * server's tab description into `tabItems` before `setupTabs` wires them to the pager. An order
 * selector with a shadow mask shows only while the "/general" tab is current, and a choice made
 * there is pushed into that tab's `GameMomentFragment`. Auto-scroll of the banner follows the
 * fragment's pause and resume, but only while the banner is visible.
 */
package com.tencent.wegame.moment.intl_main

import android.app.Activity
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.request.ErrorCode
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import e.r.a0.log.AppLog
import lib.base.framework.util.NetworkUtil
import com.tencent.lego.adapter.bean.BaseBeanAdapter
import lib.common.list.adapter.item.BaseItem
import lib.base.item.adapter.factory.ItemFactory
import lib.base.item.registry.EventBus
import lib.base.service.core.ServiceManager
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.appbase.LazyLoadFragment
import com.tencent.wegame.core.util.CollectionUtils
import com.tencent.wegame.dslist.DSListArgs
import com.tencent.wegame.framework.common.page.PageHelper
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.util.LongConverter
import com.tencent.wegame.moment.MomentListArgs
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.community.match.BigEventItem
import com.tencent.wegame.moment.community.match.MatchItem
import com.tencent.wegame.moment.community.protocol.BannerBean
import com.tencent.wegame.moment.community.protocol.BigEventBean
import com.tencent.wegame.moment.community.protocol.GameLoopBannerInfo
import com.tencent.wegame.moment.community.protocol.GameLoopBannerParam
import com.tencent.wegame.moment.community.protocol.GetGameLoopBannerService
import com.tencent.wegame.moment.community.protocol.MatchInfo
import com.tencent.wegame.moment.community.protocol.MomentTabsService
import com.tencent.wegame.moment.community.protocol.TabInfo
import com.tencent.wegame.moment.community.protocol.TabRequestParam
import com.tencent.wegame.moment.fmmoment.DevepMomentFragment
import com.tencent.wegame.moment.fmmoment.FollowMomentFragment
import com.tencent.wegame.moment.fmmoment.FeedSortType
import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.fmmoment.GameMomentFragment
import com.tencent.wegame.moment.util.OrderOption
import com.tencent.wegame.moment.views.show
import com.tencent.wegame.moment.views.TopicMomentTabIndicatorView
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.widgets.banner.BannerRecyclerView
import com.tencent.wegame.widgets.viewpager.FragmentTabItem
import com.tencent.wegame.widgets.viewpager.TabItem
import com.tencent.wegame.widgets.viewpager.ViewPagerTabHelper
import com.tencent.wegamex.service.business.SessionServiceProtocol
import org.jetbrains.anko.bundleOf
import retrofit2.Call
import java.util.Properties

class LobbyFragment2 : LazyLoadFragment() {

    /**
     * View references are assigned in `bindViews`; reading any of them before that throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var order_selector_btn_view: TextView
    lateinit var tab_list_view: TopicMomentTabIndicatorView

    lateinit var view_pager: ViewPager
    lateinit var page_helper_root_view: View
    lateinit var nav_back: View
    lateinit var banner_recyclerview: BannerRecyclerView
    lateinit var shadow_mask: View

    /**
     * Stays 0 when the "gameId" argument is absent; otherwise it holds whatever
     * `LongConverter.parse` returns for the argument string.
     */
    private var gameId: Long = 0

    private lateinit var tabHelper: ViewPagerTabHelper
    private lateinit var pageHelper: PageHelper

    /**
     * Reused across reloads: each successful tab response clears it and refills it before the
     * pager is rebuilt.
     */
    private val tabItems = mutableListOf<TabItem>()

    override fun onInitView() {
        super.onInitView()
        setContentView(R.layout.fragment_lobby2_moment)
        // The argument is read as a String, so an id stored as another type falls back to the
        // default.
        gameId = arguments?.getString("gameId", "")?.let { LongConverter.parse(it) } ?: 0L
        PageHelper.Companion
        // Needs `page_helper_root_view` to be assigned by now, so `bindViews` must already have
        // run.
        pageHelper = PageHelper(page_helper_root_view)
    }

    override fun bindViews() {
        super.bindViews()
        order_selector_btn_view = findViewById(R.id.order_selector_btn_view) as TextView
        tab_list_view = findViewById(R.id.tab_list_view) as TopicMomentTabIndicatorView
        view_pager = findViewById(R.id.view_pager) as ViewPager
        page_helper_root_view = findViewById(R.id.page_helper_root_view)
        nav_back = findViewById(R.id.nav_back)
        banner_recyclerview = findViewById(R.id.banner_recyclerview) as BannerRecyclerView
        shadow_mask = findViewById(R.id.shadow_mask)

        // The factory lambda reads `gameId` when each item is built, not at registration, so it
        // sees the value parsed in `onInitView`.
        EventBus.getInstance().register(BannerBean::class.java, ItemFactory<BannerBean> { ctx, bean ->
            var itemBean: BaseItem<*>? = null

            if (bean is BigEventBean) {
                // `toInt()` keeps only the low 32 bits of the Long id.
                itemBean = BigEventItem(ctx, bean, gameId.toInt())
            } else if (bean is MatchInfo) {
                itemBean = MatchItem(ctx, bean, gameId.toInt())
            }

            // Any `BannerBean` other than these two subclasses yields null from the factory.
            itemBean
        })
    }

    /**
     * Loading waits for the lazy-load callback rather than view creation, so an unseen fragment
     * sends no requests.
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        loadData()
    }

    override fun onPause() {
        super.onPause()
        // Visibility is the signal for whether a banner was populated; a hidden banner is left
        // alone.
        if (banner_recyclerview.visibility == View.VISIBLE) {
            banner_recyclerview.stopAutoScroll()
        }
    }

    override fun onResume() {
        super.onResume()
        if (banner_recyclerview.visibility == View.VISIBLE) {
            banner_recyclerview.startAutoScroll()
        }
    }

    /**
     * Called after every successful tab response; each call creates a fresh helper and resets the
     * order selector to option 0.
     */
    private fun setupTabs() {
        tabHelper = ViewPagerTabHelper()
        tabHelper.setup(tab_list_view, view_pager, childFragmentManager)
        tabHelper.updatePages(tabItems, 1, 0)
        tabHelper.setOnTabChangeListener(object : ViewPagerTabHelper.TabChangeListener() {
            override fun onTabChanged(
                oldIndex: Int,
                oldTab: TabItem?,
                newIndex: Int,
                newTab: TabItem?
            ) {
                super.onTabChanged(oldIndex, oldTab, newIndex, newTab)
                // Keeps the selector tied to the current tab, so switching away from "/general"
                // hides it along with the mask.
                updateOrderSelectorVisibility()
            }
        })


        order_selector_btn_view.text = tabs[0].name
        // The tag stores the selected index into `tabs`; the popup below reads it to mark the
        // current choice.
        order_selector_btn_view.tag = 0

        updateOrderSelectorVisibility()
        order_selector_btn_view.setOnClickListener {
            show(
                context!!,
                order_selector_btn_view,
                tabs,
                order_selector_btn_view.tag as? Int ?: 0
            ) { position ->
                order_selector_btn_view.tag = position
                order_selector_btn_view.text = tabs[position].name
                // Only a `GameMomentFragment` can change order; for any other current fragment the
                // safe cast gives null and the choice only updates the button.
                val currentTabFragment = tabHelper.getFragment(tabHelper.curTabIdx) as? GameMomentFragment
                currentTabFragment?.changeFeedOrder(tabs[position].orderCode)
            }
        }
    }

    /**
     * Uses `NetworkOnly`, so the banner never shows cached data.
     */
    private fun loadGameBanner() {
        val param = GameLoopBannerParam(0, gameId)
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(GetGameLoopBannerService::class.java)
            .postReq(param)


        NetworkRequestHelper.execute(call,
            CachePolicy.NetworkOnly,
            object : ResponseCallback<GameLoopBannerInfo> {
                override fun onSuccess(
                    call: Call<GameLoopBannerInfo>,
                    response: GameLoopBannerInfo
                ) {
                    // The callback can arrive after the fragment is gone; touching views then
                    // would be wrong, so it stops here.
                    if (alreadyDestroyed()) return

                    if (response.result == 0) {
                        // An empty list returns before the else branch below, so the banner keeps
                        // its previous state; only a null list reaches the hide branch. For
                        // example, a list of 0 items changes nothing, while a null list clears the
                        // adapter and hides the banner.
                        if (response.event_list?.size == 0) {
                            return
                        }
                        if (CollectionUtils.isNotEmpty(response.event_list)) {
                            banner_recyclerview.visibility = View.VISIBLE

                            // Reports a banner exposure with this game id and type 0 each time a
                            // non-empty list arrives.
                            ServiceManager.getService(
                                ReportServiceProtocol::class.java
                            )
                                .traceEvent(
                                    context as Activity,
                                    "02007001",
                                    Properties().apply {
                                        put("gameId", gameId)
                                        put("type", 0)
                                    }
                                )

                            // Copies into a fresh list so the adapter does not hold the response's
                            // own collection.
                            val list = arrayListOf<BigEventBean>()

                            if (response.event_list != null && response.event_list!!.size > 0) {
                                list.addAll(response.event_list!!)
                            }

                            // The first response creates the adapter; later responses reuse it
                            // through `updateData`.
                            if (banner_recyclerview.adapter == null) {
                                banner_recyclerview.adapter = BaseBeanAdapter(context)
                                    .apply {
                                        setData(list)
                                    }
                                banner_recyclerview.adapter.notifyDataSetChanged()
                            } else if (banner_recyclerview.adapter is BaseBeanAdapter) {
                                (banner_recyclerview.adapter as BaseBeanAdapter).updateData(
                                    list
                                )
                            }
                        } else {
                            // Clears old items before hiding, so a later failure sees an empty
                            // adapter.
                            if (banner_recyclerview.adapter != null && banner_recyclerview.adapter is BaseBeanAdapter) {
                                (banner_recyclerview.adapter as BaseBeanAdapter).updateData(
                                    emptyList()
                                )
                            }
                            // Hidden banners also skip auto-scroll in `onPause` and `onResume`.
                            banner_recyclerview.visibility = View.GONE
                        }
                    }
                }

                override fun onFailure(
                    call: Call<GameLoopBannerInfo>,
                    code: Int,
                    msg: String,
                    t: Throwable
                ) {
                    // Hides only when an adapter exists and is empty; with no adapter yet,
                    // visibility is left as the layout set it.
                    if (banner_recyclerview.adapter != null && banner_recyclerview.adapter?.itemCount!! <= 0) {
                        banner_recyclerview.visibility = View.GONE
                    }
                }
            }, GameLoopBannerInfo::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }


    /**
     * The error page's retry also calls this method, so a retry reloads the banner as well as the
     * tabs.
     */
    private fun loadData() {
        loadGameBanner()
        loadTabs()
    }

    private fun loadTabs() {
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
            .create(MomentTabsService::class.java)
            .query(
                TabRequestParam(
                    arrayListOf(gameId.toString()),
                    LongConverter.parse(
                        ServiceManager.getService(SessionServiceProtocol::class.java).userId()
                    )
                )
            )

        // With `CacheThenNetwork`, `onSuccess` may run for cached data and then for fresh data,
        // and each run rebuilds the tabs.
        NetworkRequestHelper.execute(call, CachePolicy.CacheThenNetwork, object : ResponseCallback<TabInfo> {

            override fun onSuccess(call: Call<TabInfo>, response: TabInfo) {
                if (alreadyDestroyed()) return
                tabItems.clear()

                // Tabs follow the order of `sorted_category_id`; ids for which `buildTabItem`
                // finds nothing are skipped. If the list is null, the pager is set up with no
                // pages.
                response.sorted_category_id?.forEach { categoryId ->
                    buildTabItem(categoryId, response)?.let { tabItems.add(it) }
                }

                setupTabs()
            }

            override fun onFailure(call: Call<TabInfo>, code: Int, msg: String, t: Throwable) {
                if (alreadyDestroyed()) return
                logger.info("MomentTabsService code = $code, msg = $msg")
                // Code 4 shows the no-data page with a back button and no retry. Every other code
                // shows a retry that calls `loadData`.
                if (code == 4) {
                    pageHelper.showEmpty(
                        -1,
                        context?.getString(R.string.no_data_info),
                        null
                    )
                    nav_back.visibility = View.VISIBLE
                } else {
                    val errCode: Int
                    val errMsg: String
                    // With no network, the page helper's default error is shown; otherwise it
                    // shows `ErrorCode.UNKNOWN`.
                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        errCode = PageHelper.getDefaultErrorCode()
                        errMsg = PageHelper.getDefaultErrorMessage()
                    } else {
                        errCode = ErrorCode.UNKNOWN.code
                        errMsg = ErrorCode.UNKNOWN.message
                    }
                    pageHelper.showEmpty(errCode, errMsg) {
                        loadData()
                    }
                }
            }

            // Looks up `categoryId` first in `other_tab_info`, comparing `category_id` as a
            // string, and maps four fixed ids to built-in tabs. A match with any other id keeps
            // scanning, then falls back to the first entry of `game_info`. `other_tab_info` must
            // be non-null, or the `!!` throws.
            private fun buildTabItem(categoryId: String, response: TabInfo?): TabItem? {
                if (response == null) return null
                for (tab in response.other_tab_info!!) {
                    if (tab != null && TextUtils.equals("${tab.category_id}", categoryId)) {
                        // "10003" becomes the "/general" tab. Its title comes from a local string
                        // rather than `tab.name`, and it starts with general sort order. This is
                        // the only tab that shows the order selector.
                        if (TextUtils.equals(categoryId, "10003")) {
                            return FragmentTabItem(
                                "/general",
                                AppInfo.getString(R.string.post_txt),
                                GameMomentFragment::class.java,
                                DSListArgs.Builder(MomentListArgs.getDSListArgs(FeedVideoController.FeedMode.modeGeneral(), bundleOf(
                                    "gameId" to gameId,
                                    "feedOrder" to FeedSortType.GENERAL.value
                                ))).apply {
                                    setLayoutId(R.layout.fragment_delegate_refresh_list)
                                }.build().toBundle()
                            )
                        }
                        if (TextUtils.equals(categoryId, "10002")) {
                            // The developer tab receives the game id but no feed order.
                            return FragmentTabItem(
                                "/devep",
                                tab.name,
                                DevepMomentFragment::class.java,
                                DSListArgs.Builder(MomentListArgs.getDSListArgs(FeedVideoController.FeedMode.modeDevep(), bundleOf("gameId" to gameId))).apply {
                                    setLayoutId(R.layout.fragment_delegate_refresh_list)
                                }.build().toBundle()
                            )
                        }
                        if (TextUtils.equals(categoryId, "10004")) {
                            return FragmentTabItem(
                                "/follow",
                                tab.name,
                                FollowMomentFragment::class.java,
                                DSListArgs.Builder(MomentListArgs.getDSListArgs(FeedVideoController.FeedMode.sceneFollow, null)).apply {
                                    setLayoutId(R.layout.fragment_delegate_refresh_list)
                                }.build().toBundle()
                            )
                        }
                        if (TextUtils.equals(categoryId, "10001")) {
                            // Same fragment class as "/general", but in elite mode with elite sort
                            // order.
                            return FragmentTabItem(
                                "/elite",
                                tab.name,
                                GameMomentFragment::class.java,
                                DSListArgs.Builder(MomentListArgs.getDSListArgs(FeedVideoController.FeedMode.modeElite(), bundleOf(
                                    "gameId" to gameId,
                                    "feedOrder" to FeedSortType.ELITE.value
                                ))).apply {
                                    setLayoutId(R.layout.fragment_delegate_refresh_list)
                                }.build().toBundle()
                            )
                        }
                    }
                }
                // Fallback for categories not in the fixed list: only the first entry of
                // `game_info` is searched. Its `cate_info` must be non-null, or the `!!` throws.
                return if (response.game_info != null && !response.game_info!!.isEmpty()) {
                    val gameInfo = response.game_info?.get(0)!!
                    for (cate_info in gameInfo.cate_info!!) {
                        if (TextUtils.equals(cate_info.category_id, categoryId)) {
                            // The tab key is the game category, and the same value is passed as
                            // "tagid" with `isTagFeed` set, so the feed is filtered by that tag.
                            return FragmentTabItem(
                                cate_info.game_category,
                                cate_info.category_name,
                                GameMomentFragment::class.java,
                                DSListArgs.Builder(
                                    MomentListArgs.getDSListArgs(FeedVideoController.FeedMode.modeGeneral(), bundleOf(
                                        "gameId" to gameId,
                                        "tagid" to cate_info.game_category,
                                        "isTagFeed" to true
                                    ))).apply {
                                    setLayoutId(R.layout.fragment_delegate_refresh_list)
                                }.build().toBundle()
                            )
                        }
                    }
                    // No match in either source returns null, and the caller drops that category.
                    null
                } else null
            }
        }, TabInfo::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }

    private fun updateOrderSelectorVisibility() {
        // `getOrNull` covers an empty page list or an out-of-range index; either gives null, so
        // the selector is hidden.
        val tabData = tabHelper.pages.getOrNull(tabHelper.curTabIdx)
        order_selector_btn_view.visibility = if (tabData?.key == "/general") View.VISIBLE else View.GONE
        // The mask is always shown and hidden together with the selector.
        shadow_mask.visibility = order_selector_btn_view.visibility
    }

    companion object {
        val logger = AppLog.TaggedLogger("LobbyFragment2")

        /**
         * Order options in popup order; the index kept in the selector's tag indexes this list.
         * Names are resolved once, when the companion object is first initialized.
         */
        val tabs = listOf(
            OrderOption(AppInfo.getString(R.string.feed_name_new_comment), FeedSortType.GENERAL.value),
            OrderOption(AppInfo.getString(R.string.feed_name_new_public), FeedSortType.TIME.value),
            OrderOption(AppInfo.getString(R.string.feed_name_new_hot), FeedSortType.NEW_HOT.value)
        )
    }
}
