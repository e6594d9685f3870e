/*
 * Shows a game's community screen, with the game id taken from the "game_id" query parameter of
 * the launching URI. The game config request runs first, and only its success starts the package
 * view's request, the tab request and the optional gift query. Tab data becomes fragment tab items
 * collected in fragmentList. initTabs hands that list to a ViewPagerTabHelper bound to the
 * indicator and the pager. An order selector button is visible only on the "/general" tab;
 * choosing an option sends its order code to the current GameMomentFragment.
 */
package com.tencent.wegame.moment.community

import android.net.Uri
import android.support.constraint.ConstraintLayout
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.appbase.AppBaseUtils
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.scheme.SchemeHelper
import com.tencent.wegame.dslist.DSListArgs
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.util.LongConverter
import com.tencent.wegame.framework.common.page.PageHelper
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.MomentListArgs
import com.tencent.wegame.moment.community.protocol.GameConfigParam
import com.tencent.wegame.moment.community.protocol.GetGameConfigService
import com.tencent.wegame.moment.community.protocol.GetGiftResponse
import com.tencent.wegame.moment.community.protocol.GetGiftService
import com.tencent.wegame.moment.community.protocol.MomentTabsService
import com.tencent.wegame.moment.community.protocol.TabInfo
import com.tencent.wegame.moment.community.protocol.TabRequestParam
import com.tencent.wegame.moment.fmmoment.DevepMomentFragment
import com.tencent.wegame.moment.fmmoment.FeedSortType
import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.fmmoment.GameMomentFragment
import com.tencent.wegame.moment.models.GameInfo
import com.tencent.wegame.moment.util.OrderOption
import com.tencent.wegame.moment.views.show
import com.tencent.wegame.moment.views.TopicMomentTabIndicatorView
import com.tencent.wegame.widgets.viewpager.FragmentTabItem
import com.tencent.wegame.widgets.viewpager.TabItem
import com.tencent.wegame.widgets.viewpager.ViewPagerTabHelper
import com.tencent.wegamex.service.business.SessionServiceProtocol
import e.r.a0.log.AppLog
import lib.base.framework.util.NetworkUtil
import lib.base.service.core.ServiceManager
import app.request.ErrorCode
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import org.jetbrains.anko.bundleOf
import retrofit2.Call

class GameMomentActivity : BaseActivity() {
    /**
     * Set once in initContent and sent with every request and in every fragment argument bundle
     * built here.
     */
    private var gameId = 0L
    private lateinit var gamePackageManager: GamePackageView
    /**
     * Tab items in the order of sorted_category_id; cleared at the start of each successful tab
     * response, so a repeated delivery replaces the list instead of appending to it.
     */
    private val fragmentList = ArrayList<TabItem>()
    /**
     * Created only in initTabs; updateOrderSelectorVisibility and the order selector listener both
     * read it, so they must not run before initTabs.
     */
    private lateinit var tabHelper: ViewPagerTabHelper
    private lateinit var pageHelper: PageHelper

    override fun initContent() {
        super.initContent()

        setContentView(R.layout.activity_moment_game)

        // The activity expects to be launched with a data URI; a missing URI throws here because
        // getQueryParameter is called on it directly.
        val uri = intent.data
        val game_id = uri.getQueryParameter("game_id")

        gameId = LongConverter.parse(game_id)

        pageHelper = PageHelper(findViewById<View>(R.id.page_helper_root_view))

        gamePackageManager = GamePackageView(findViewById<ConstraintLayout>(R.id.game_package), gameId)

        // Starts the request chain; tabs and gifts are requested only from this call's success
        // callback.
        loadGameInfo()
    }

    private fun loadGameInfo() {
        val gameInfoRequester = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(GetGameConfigService::class.java)
        val call = gameInfoRequester.postReq(GameConfigParam(gameId, 1))
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<GameInfo> {
            override fun onSuccess(call: Call<GameInfo>, response: GameInfo) {
                // Callbacks can arrive after the screen is gone, so touching views then is
                // skipped.
                if (alreadyDestroyed()) {
                    return
                }
                // Must run before queryGiftsIfNeeded, which looks at index 5 where normalizeTabs
                // may have just moved the activity tab.
                normalizeTabs(response)
                gamePackageManager.requestGameInfo()
                loadTabs()
                queryGiftsIfNeeded(response)
            }

            override fun onFailure(call: Call<GameInfo>, code: Int, msg: String, t: Throwable) {
                if (alreadyDestroyed()) {
                    return
                }
                // Failure code 4 gets its own closed-state page with no retry action (null
                // callback), shows the back button and turns status bar light mode off.
                if (code == 4) {
                    pageHelper.showError(-1, context.getString(R.string.moment_current_closed), null)
                    findViewById<FrameLayout>(R.id.nav_back).visibility = View.VISIBLE
                    AppBaseUtils.setStatusBarLightMode(activity, false)
                    return
                }

                // Defaults to the unknown error, replaced by the page helper's default code and
                // message when the device has no network.
                var innerCode = ErrorCode.UNKNOWN.code
                var innerMsg = ErrorCode.UNKNOWN.message
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    innerCode = PageHelper.getDefaultErrorCode()
                    innerMsg = PageHelper.getDefaultErrorMessage()
                }

                // The retry action reruns the whole chain from the game config request.
                pageHelper.showError(innerCode, innerMsg) {
                    loadGameInfo()
                }
            }
        }, GameInfo::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }

    private fun loadTabs() {
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(MomentTabsService::class.java)
                .query(TabRequestParam(arrayListOf(gameId.toString()),
                        LongConverter.parse(ServiceManager.getService(SessionServiceProtocol::class.java).userId())))
        NetworkRequestHelper.execute(call, CachePolicy.CacheThenNetwork, object : ResponseCallback<TabInfo> {
                    override fun onSuccess(call: Call<TabInfo>, response: TabInfo) {
                        if (alreadyDestroyed()) {
                            return
                        }

                        fragmentList.clear()

                        // The server's sorted id list sets tab order; ids for which buildTab finds
                        // no match are dropped, and a null list throws.
                        response.sorted_category_id!!.forEach {
                            val tab = buildTab(it, response)
                            tab?.run {
                                fragmentList.add(tab)
                            }
                        }

                        initTabs()
                    }

                    override fun onFailure(call: Call<TabInfo>, code: Int, msg: String, t: Throwable) {
                        if (alreadyDestroyed()) {
                            return
                        }
                        LOG.error("MomentTabsService code = $code, msg = $msg")
                        // Tabs are still set up on failure, using whatever fragmentList holds; on
                        // a first load it is empty and the order selector stays hidden.
                        initTabs()
                    }

                    // Looks in other_tab_info first, where only ids "10003", "10002" and "10001"
                    // produce a tab; a matching entry with any other id falls through to the next
                    // entry. If nothing matched there, the first game_info entry's cate_info is
                    // searched by category id. For example, "10002" found in other_tab_info yields
                    // key "/devep" with a DevepMomentFragment, and an id found only in cate_info
                    // yields a tag feed keyed by its game_category.
                    private fun buildTab(categoryId: String, data: TabInfo?): TabItem? {
                        data?.run {
                            data.other_tab_info!!.forEach {
                                if (it != null && TextUtils.equals(it.category_id.toString(), categoryId)) {
                                    // This tab uses a local string for its title instead of the
                                    // server name. Its key "/general" is the only key that shows
                                    // the order selector.
                                    if (TextUtils.equals(categoryId, "10003")) {
                                        val tabName = AppInfo.getString(R.string.post_txt)
                                        // The feedOrder starts at FeedSortType.GENERAL.value, the
                                        // same order as sortOptions[0], which the selector shows
                                        // after initTabs.
                                        val args = MomentListArgs.getDSListArgs(FeedVideoController.FeedMode.modeGeneral(),
                                                bundleOf("gameId" to gameId,
                                                        "feedOrder" to FeedSortType.GENERAL.value))
                                        val builder = DSListArgs.Builder(args)
                                        builder.setLayoutId(R.layout.fragment_delegate_refresh_list)
                                        val dsListArgs = builder.build()
                                        return FragmentTabItem("/general",
                                                tabName,
                                                GameMomentFragment::class.java, dsListArgs.toBundle())
                                    }

                                    if (TextUtils.equals(categoryId, "10002")) {
                                        val tabName = it.name
                                        val args = MomentListArgs.getDSListArgs(FeedVideoController.FeedMode.modeDevep(), bundleOf("gameId" to gameId))
                                        val builder = DSListArgs.Builder(args)
                                        builder.setLayoutId(R.layout.fragment_delegate_refresh_list)
                                        val dsListArgs = builder.build()
                                        return FragmentTabItem("/devep",
                                                tabName,
                                                DevepMomentFragment::class.java,
                                                dsListArgs.toBundle())
                                    }

                                    if (TextUtils.equals(categoryId, "10001")) {
                                        val tabName = it.name
                                        val args = MomentListArgs.getDSListArgs(FeedVideoController.FeedMode.modeElite(),
                                                bundleOf("gameId" to gameId,
                                                        "feedOrder" to FeedSortType.ELITE.value))
                                        val builder = DSListArgs.Builder(args)
                                        builder.setLayoutId(R.layout.fragment_delegate_refresh_list)
                                        val dsListArgs = builder.build()
                                        return FragmentTabItem("/elite",
                                                tabName,
                                                GameMomentFragment::class.java,
                                                dsListArgs.toBundle())
                                    }
                                }
                            }
                            // With no game info there is no cate_info to search, so the id
                            // produces no tab.
                            if (data.game_info!!.isEmpty()) {
                                return null
                            }
                            val gameInfo = data.game_info!![0]

                            gameInfo.cate_info!!.forEach {
                                if (TextUtils.equals(it.category_id, categoryId)) {
                                    // Tag tabs reuse the general feed mode and mark the feed as a
                                    // tag feed with the category's game_category as tagid.
                                    val args = MomentListArgs.getDSListArgs(FeedVideoController.FeedMode.modeGeneral(),
                                            bundleOf("gameId" to gameId,
                                                    "tagid" to it.game_category,
                                                    "isTagFeed" to true))
                                    val builder = DSListArgs.Builder(args)
                                    builder.setLayoutId(R.layout.fragment_delegate_refresh_list)
                                    val dsListArgs = builder.build()

                                    var tabName = it.category_name
                                    // The key is game_category, never "/general", so the order
                                    // selector is hidden on tag tabs.
                                    return FragmentTabItem(it.game_category,
                                            tabName,
                                            GameMomentFragment::class.java,
                                            dsListArgs.toBundle())
                                }
                            }
                        }
                        return null
                    }
                }, TabInfo::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }

    /**
     * Builds a new helper on each call, which happens once per tab response or failure. Pages are
     * set before the change listener is attached, and the selector is reset to option 0
     * afterwards.
     */
    private fun initTabs() {
        tabHelper = ViewPagerTabHelper()
        tabHelper.setup(findViewById<TopicMomentTabIndicatorView>(R.id.tab_list_view),
                findViewById<ViewPager>(R.id.view_pager),
                supportFragmentManager)

        tabHelper.updatePages(this.fragmentList, 1, 0)

        tabHelper.setOnTabChangeListener(object : ViewPagerTabHelper.TabChangeListener() {
            override fun onTabChanged(oldPosition: Int, oldItem: TabItem?, newPosition: Int, newItem: TabItem?) {
                super.onTabChanged(oldPosition, oldItem, newPosition, newItem)
                updateOrderSelectorVisibility()
            }
        })

        // The button's text and its tag index are both reset to the first sort option, so they
        // always match.
        findViewById<TextView>(R.id.order_selector_btn_view).text = sortOptions[0].name
        findViewById<TextView>(R.id.order_selector_btn_view).tag = 0
        updateOrderSelectorVisibility()
        findViewById<TextView>(R.id.order_selector_btn_view).setOnClickListener(OrderSelectorClickListener())
    }

    private fun updateOrderSelectorVisibility() {
        val orderSelector = findViewById<TextView>(R.id.order_selector_btn_view)
        // The current tab may be missing, for example when there are no tabs. The selector is then
        // hidden.
        val tabItem = tabHelper.pages.getOrNull(tabHelper.curTabIdx)
        // INVISIBLE rather than GONE keeps the button's layout space when it is hidden.
        orderSelector.visibility = if (tabItem?.key == "/general") View.VISIBLE else View.INVISIBLE
    }


    /**
     * Mutates the list in place; only a first tab whose name equals the community activity string
     * is touched. Its scheme is resolved with gameId and set to an empty string when resolution
     * returns null.
     */
    private fun normalizeTabs(gameInfo: GameInfo): GameInfo {
        if (gameInfo.tabs.size > 0) {
            if (gameInfo.tabs[0].name == AppInfo.getString(R.string.game_community_activity)) {
                gameInfo.tabs[0].scheme = SchemeHelper.resolve(Uri.parse(gameInfo.tabs[0].scheme), gameId) ?: ""

                // The community activity tab is moved to the sixth position when there are more than five tabs
                if (gameInfo.tabs.size > 5) {
                    val activityTab = gameInfo.tabs[0]
                    gameInfo.tabs.removeAt(0)
                    gameInfo.tabs.add(5, activityTab)
                }
            }
        }

        return gameInfo
    }


    /**
     * Checks the same slot normalizeTabs uses for the moved tab: index 0 when there are at most
     * five tabs, index 5 when there are more.
     */
    private fun queryGiftsIfNeeded(gameInfo: GameInfo) {
        if (gameInfo.tabs.size > 0) {
            if ((gameInfo.tabs.size <= 5 && gameInfo.tabs[0].name == "礼包") ||
                    (gameInfo.tabs.size > 5 && gameInfo.tabs[5].name == "礼包")) {
                // The second query argument is 1 only when game_class is 100, otherwise 0.
                val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.WEB).create(GetGiftService::class.java)
                        .query(gameId.toInt(), if (gameInfo.game_class == 100) 1 else 0)
                NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<GetGiftResponse> {
                            override fun onSuccess(call: Call<GetGiftResponse>, response: GetGiftResponse) {
                                if (alreadyDestroyed()) {
                                }
                            }

                            override fun onFailure(call: Call<GetGiftResponse>, code: Int, msg: String, t: Throwable) {
                            }

                        }, GetGiftResponse::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
            }
        }
    }

    inner class OrderSelectorClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // The button's tag holds the selected index; a missing or non-Int tag falls back to
            // option 0.
            show(
                    context,
                    findViewById<TextView>(R.id.order_selector_btn_view),
                    sortOptions, findViewById<TextView>(R.id.order_selector_btn_view).tag as? Int ?: 0
            ) { position ->
                findViewById<TextView>(R.id.order_selector_btn_view).tag = position
                findViewById<TextView>(R.id.order_selector_btn_view).text = sortOptions.get(position).name

                // Only a GameMomentFragment can change its order. For any other fragment the cast
                // yields null and only the button's label and tag change.
                val fragment = tabHelper.getFragment(tabHelper.curTabIdx) as? GameMomentFragment

                fragment?.changeFeedOrder(sortOptions.get(position).orderCode)
            }
        }
    }

    companion object {
        private val LOG = AppLog.TaggedLogger("GameMomentActivity")

        /**
         * The order here is the index stored in the button's tag. Index 0 (GENERAL) matches the
         * "/general" tab's initial feedOrder. These names are resolved when the companion is first
         * used.
         */
        private val sortOptions = listOf(OrderOption(AppInfo.getString(R.string.feed_name_new_comment), FeedSortType.GENERAL.value),
                OrderOption(AppInfo.getString(R.string.feed_name_new_public), FeedSortType.TIME.value),
                OrderOption(AppInfo.getString(R.string.feed_name_new_hot), FeedSortType.NEW_HOT.value))
    }
}
