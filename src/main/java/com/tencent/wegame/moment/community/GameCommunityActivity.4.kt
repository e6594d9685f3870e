package com.tencent.wegame.moment.community

import android.app.Activity
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.widget.NestedScrollView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.github.redpointtree.RedPoint
import com.github.redpointtree.RedPointObserver
import com.github.redpointtree.RedPointTreeManager
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.appbase.AppBaseUtils
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.tracker.ViewTracker
import com.tencent.wegame.core.view.BadgeFactory
import com.tencent.wegame.core.view.BadgeView
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.emptyview.EmptyViewHelper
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
import com.tencent.wegame.moment.community.protocol.MatchInfo
import com.tencent.wegame.moment.fmmoment.GameMomentFragment
import com.tencent.wegame.moment.helper.MenuType
import com.tencent.wegame.moment.helper.MomentMenuHelper
import com.tencent.wegame.moment.models.GameInfo
import com.tencent.wegame.moment.models.GameTab
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.widgets.banner.BannerRecyclerView

import app.base.list.adapter.core.BannerAdapter
import lib.base.item.adapter.factory.ItemFactory
import app.common.list.adapter.core.FeedItem
import lib.base.item.registry.EventBus
import lib.base.service.core.ServiceManager
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy

import retrofit2.Call

import java.util.Properties

class GameCommunityActivity : BaseActivity(),
        com.facebook.react.modules.core.DefaultHardwareBackBtnHandler, View.OnClickListener {

    private var gameId: Int = 0
    private var pagerAdapter: GamePackageView? = null
    private lateinit var mMomentMenuHelper: MomentMenuHelper
    private var badgeView: BadgeView? = null
    private var badgeView2: BadgeView? = null
    private var tabBadgeView: BadgeView? = null
    private var pageHelper: EmptyViewHelper? = null
    private var pagerHelper: RedPoint? = null
    private var listHelper: RedPointObserver? = null
    private var lastRefreshTime: Long = 0
    private var activeIndex: Int = 0
    private var momentFragment: GameMomentFragment? = null
    private var gameTabs: List<GameTab>? = ArrayList()
    private var fragments = ArrayList<Fragment>()
    private var cateInfos = ArrayList<CateInfo>()
    private var currentTabIndex = 0
    private var isFromMoment = false

    private lateinit var scrollChangeListener: NestedScrollView.OnScrollChangeListener

    private var createFragment = false
    private var normalLayout: View? = null
    private var hasTitle = false

    private var feedType: Int = 0

    private var isLoading = false

    private var needsRefresh = true


    private var hasEliteTabs = false


    private fun initViews() {
        // The factory maps banner beans to items by their runtime type; any other BannerBean
        // yields null.
        EventBus.getInstance().register(BannerBean::class.java, object: ItemFactory<BannerBean> {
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
        pageHelper = EmptyViewHelper(contentView.findViewById<View>(R.id.empty_container_view))

        mMomentMenuHelper = MomentMenuHelper(ctx)

        badgeView = BadgeFactory.createRoundRect(context)
        badgeView2 = BadgeFactory.createRoundRect(context)
        tabBadgeView = BadgeFactory.createRoundRect(context)

        contentView.findViewById<RelativeLayout>(R.id.back_whitelist).setOnClickListener(this)

        // The "total" category with an empty id is always the first entry of cateInfos.
        val total = CateInfo()
        total.category_name = context.resources.getString(R.string.game_title_total)
        total.category_id = ""
        cateInfos.add(total)
    }

    private fun updateMenu() {
        // The helper reads lastRefreshTime when showing, so it is copied before show().
        mMomentMenuHelper.lastRefreshTime = lastRefreshTime
        mMomentMenuHelper.show(context, MenuType.MOMENT.value)
    }

    /**
     * 注册红点
     */
    private fun registerRedPoint() {
        // The tree child is looked up once and reused; if the tree is missing it stays null and
        // later calls are no-ops.
        if (pagerHelper == null) {
            pagerHelper = RedPointTreeManager.instance().getTree(getString(R.string.messagebox_tree))?.getChild(R.string.messagebox_personal)
        }

        // The observer is created and attached only once, so repeated registration does not add
        // duplicate observers.
        if (listHelper == null) {
            listHelper = object : RedPointObserver {
                override fun onRedPointChanged(number: Int) {
                    updateBadgeCount(number.toLong())
                }
            }
            pagerHelper?.addObserver(listHelper!!)
        }
        // update() pushes the current count so the badge is refreshed at once, not only on the
        // next change.
        pagerHelper?.update()
    }

    /**
     * 取消注册红点
     */
    private fun unregisterRedPoint() {
        // listHelper is only set inside registerRedPoint(), so this must not run before
        // registration or the assertion throws.
        pagerHelper?.removeObserver(listHelper!!)
    }

    private fun requestGameConfig() {
        // Both flags are reset before each config request so a reload starts from a clean state.
        createFragment = false
        hasEliteTabs = false

        val param = GameConfigParam(gameId, 1)
        val service = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(GetGameConfigService::class.java).postReq(param)
        // NetworkOnly means this result always comes from the network; the cache key built below
        // is passed but no cached copy is served under this policy.
        NetworkRequestHelper.execute(service, CachePolicy.NetworkOnly, object : ResponseCallback<GameInfo> {
            override fun onSuccess(call: Call<GameInfo>, response: GameInfo) {
                // The callback can arrive after the activity is gone; every callback here returns
                // early in that case so no view is touched.
                if (alreadyDestroyed()) {
                    return
                }

                var tabs = response.tabs

                // A null or empty tab list keeps the previous gameTabs, which start as an empty
                // list, rather than clearing them.
                if (tabs != null && tabs.size > 0) {
                    gameTabs = tabs
                }

                // The banner request is chained after the config request on both success and
                // failure, so tabs are bound before banner data is applied.
                requestLoopBanner()
            }

            override fun onFailure(call: Call<GameInfo>, code: Int, msg: String, error: Throwable) {
                if (alreadyDestroyed()) {
                    return
                }

                // On failure the tabs are bound from whatever gameTabs already holds.
                bindTabsView()

                requestLoopBanner()
            }
        }, GameInfo::class.java, NetworkRequestHelper.buildCacheKey(service.request(), ""))
    }

    private fun requestLoopBanner() {
        val param = GameLoopBannerParam(0L, gameId)
        val service = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(GetGameLoopBannerService::class.java).postReq(param)
        NetworkRequestHelper.execute(service, CachePolicy.NetworkOnly, object : ResponseCallback<GameLoopBannerInfo> {
            override fun onSuccess(call: Call<GameLoopBannerInfo>, response: GameLoopBannerInfo) {
                if (alreadyDestroyed()) {
                    return
                }

                // bindTabsView() runs on every outcome of the banner request, so the tab view is
                // bound even when the banner is hidden.
                bindTabsView()

                // Only a zero result reaches tabRefresh(); any other code turns dev mode off and
                // refreshes the page without it.
                if (response.result == 0) {
                    val eventsInfo = response.event_list

                    // With no events and no match info there is nothing to show in the banner, so
                    // dev mode is off and the method returns before tabRefresh().
                    if ((eventsInfo == null || eventsInfo.size == 0) && response.match_info == null) {
                        setDevMode(false)
                        onPageRefresh()
                        return
                    } else {
                        // Reaching this branch means at least one source is present, so show is
                        // always true here.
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

                            // Events come first and the match entry last, so the match card is
                            // always the final banner item.
                            var datas = ArrayList<Any>()

                            if (eventsInfo != null && eventsInfo.size > 0) {
                                datas.addAll(eventsInfo)
                            }

                            if (response.match_info != null) {
                                val tabs = getGameTabs()

                                if (tabs != null && tabs.size > 0) {
                                    val count = tabs.size
                                    for (i in 0 until count) {
                                        // The live tab is found by comparing its display name with
                                        // the localized string, so it must match R.string.live_txt
                                        // exactly; only the first match is used.
                                        if (tabs[i].name == AppInfo.getString(R.string.live_txt)) {
                                            setTabName(tabs[i].scheme)
                                            break
                                        }
                                    }
                                }

                                val categoryId = getCategoryId()
                                // Only a non-null, non-empty category id replaces the match's
                                // scheme_all; otherwise the server value is kept.
                                if (categoryId != null && categoryId != "") {
                                    response.match_info!!.scheme_all = categoryId
                                }

                                // match_info was checked non-null above, so the assertion holds
                                // unless it changes in between.
                                datas.add(response.match_info!!)
                            }

                            val bannerRecyclerView: BannerRecyclerView = contentView.findViewById(R.id.banner_recyclerview)

                            val adapter = BannerAdapter(context)
                            adapter.setData(datas)
                            bannerRecyclerView.adapter = adapter
                            bannerRecyclerView.adapter.notifyDataSetChanged()
                        }
                    }

                    tabRefresh()
                } else {
                    setDevMode(false)
                    onPageRefresh()
                }
            }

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

}
