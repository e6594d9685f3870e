package com.tencent.wegame.moment.community

import android.net.Uri
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.view.BadgeView
import com.tencent.wegame.eventbus.Topic
import com.tencent.wegame.framework.common.page.PageHelper
import com.tencent.wegame.moment.MomentAnimations
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.moment.community.protocol.CateInfo
import com.tencent.wegame.moment.community.protocol.MomentTabsService
import com.tencent.wegame.moment.community.protocol.TabInfo
import com.tencent.wegame.moment.community.protocol.TabRequestParam
import com.tencent.wegame.moment.fminfo.widget.GameInfoTopBar
import com.tencent.wegame.moment.helper.MomentMenuHelper
import com.tencent.wegame.moment.fmmoment.GameMomentFragment
import com.tencent.wegame.moment.models.GameInfo
import com.tencent.wegame.moment.models.GameTab
import com.tencent.wegame.player.VideoPlayerFactory
import com.tencent.wegamex.service.business.SessionServiceProtocol
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import lib.base.service.core.ServiceManager
import retrofit2.Call

class GameCommunityActivity : BaseActivity(), com.facebook.react.modules.core.DefaultHardwareBackBtnHandler, View.OnClickListener {
    private var gameClass = 0
    private var isSpecialGame = false
    private var isOfficialGame = false
    private var gameInfo: GameInfo? = null
    private var specialLayout: View? = null
    private var normalLayout: View? = null
    private var currentTabIndex = 0
    private var isLoading = false
    private var redPoint: com.github.redpointtree.RedPoint? = null
    private var redPointObserver: com.github.redpointtree.RedPointObserver? = null
    private var isInitialized = false
    private var gameId = 0
    private lateinit var mPageHelper: PageHelper
    private var momentMenuHelper: MomentMenuHelper? = null
    private var momentFragment: GameMomentFragment? = null
    private var communityController: CommunityController? = null
    private var activeIndex = 0
    private var hasResumed = false
    private var isTopBarShown = false
    private var tabBadgeView: BadgeView? = null
    private lateinit var mBadgeView3: BadgeView
    private var timestamp = 0L
    private var schemeUri: Uri? = null
    private var gameTabs: MutableList<GameTab> = ArrayList()
    private var fragments = ArrayList<Fragment>()
    private var cateInfos = ArrayList<CateInfo>()
    private var needsRefresh = true
    private var categoryId = ""
    private var gameName: String? = null
    private var isPageVisible = false

    override fun finish() {
        // Any playing video is released before the activity leaves, so playback cannot outlive the
        // screen.
        VideoPlayerFactory.instance.releaseCurrentPlayer()
        // This must be called before super.finish() so the slide-down exit animation replaces the
        // default transition.
        overridePendingTransition(0, MomentAnimations.activity_slide_to_bottom)
        super.finish()
    }

    private fun requestTabs() {
        val tabsId = (CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
            .create(MomentTabsService::class.java))
        val list = ArrayList<String>()
        list.add(gameId.toString())
        val param = TabRequestParam(
            list, ServiceManager.getService(SessionServiceProtocol::class.java).userId().toLongOrNull() ?: 0L
        )
        val call = tabsId.query(param)
        // NetworkOnly bypasses the cache, so tab data is always fresh. The cache key is still
        // built from the request.
        NetworkRequestHelper.execute(call!!, CachePolicy.NetworkOnly, object : ResponseCallback<TabInfo> {
            override fun onSuccess(call: Call<TabInfo>, response: TabInfo) {
                // The callback can arrive after the activity is gone, and touching views or the
                // fragment manager then would fail.
                if (alreadyDestroyed()) {
                    return
                }
                if (response.result == 0) {
                    // keep only the first tab before adding the ones from the response
                    if (cateInfos.size > 1)
                        // Removing index 1 once per index above zero empties every entry after the
                        // first. The index stays 1 because the list shifts left after each
                        // removal, and the loop bound was fixed from the original size.
                        for (i in cateInfos.indices) if (i > 0) cateInfos.removeAt(1)

                    if (fragments.size > 1)
                        // Same trimming as for cateInfos, so fragments and cateInfos stay the same
                        // length and the pager adapter pairs each fragment with its tab.
                        for (i in fragments.indices) if (i > 0) fragments.removeAt(1)

                    // Only the first two entries of other_tab_info are read. A type other than 1
                    // or 2 still adds a CateInfo but no fragment, so the two lists can then differ
                    // in length.
                    if (response.other_tab_info  != null && response.other_tab_info!!.size > 0 && response.other_tab_info!!.size >= 1) {
                        cateInfos.add(CateInfo().apply { category_name = response.other_tab_info!!.get(0).name;category_id = ""})
                        if(response.other_tab_info!!.get(0).type == 1) fragments.add(getGameMomentFragment())
                        else if(response.other_tab_info!!.get(0).type == 2) fragments.add(getDevepFragment())
                        if(response.other_tab_info!!.size == 2){
                            cateInfos.add(CateInfo().apply { category_name = response.other_tab_info!!.get(1).name;category_id = ""})
                            if(response.other_tab_info!!.get(1).type == 1) fragments.add(getGameMomentFragment())
                            else if(response.other_tab_info!!.get(1).type == 2) fragments.add(getDevepFragment())
                        }
                    }

                    // Category tabs go after the other_tab_info tabs, so their pager positions
                    // depend on how many of those were added. Only the first game_info entry is
                    // read.
                    if (response.game_info  != null && response.game_info!!.size > 0) {
                        if(response.game_info!!.get(0).cate_info != null){
                            for (g in response.game_info!!.get(0).cate_info!!) {
                                cateInfos.add(CateInfo().apply { category_name = g.category_name;category_id = g.game_category})
                                fragments.add(createMomentFragment(g))
                            }
                        }
                    }
                    refreshTabs()
                } else {
                    // A non-zero result keeps the current tabs, but the pager is still rebuilt so
                    // the screen leaves its loading state.
                    refreshTabs()
                }
            }

            override fun onFailure(call: Call<TabInfo>, code: Int, msg: String, error: Throwable) {
                if (alreadyDestroyed()) {
                    return
                }
                // A failed request falls back to whatever tabs are already in the lists.
                refreshTabs()
            }
        }, TabInfo::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }

    private fun refreshPageHelper() {
        mPageHelper.showLoading()
    }

    /**
     * The normal layout wins whenever it holds viewpager2. The special layout is only used
     * otherwise, and if neither has a pager nothing is bound.
     */
    private fun bindViewPager() {
        var pager: ViewPager? = null

        if (normalLayout != null) {
            if (normalLayout!!.findViewById<ViewPager>(MomentViewIds.viewpager2) != null) {

                pager = normalLayout!!.findViewById(MomentViewIds.viewpager2)
                // A new adapter is set on every refresh, so the tab lists must be complete before
                // this runs.
                pager!!.adapter = CommunityPagerAdapter(supportFragmentManager,fragments, cateInfos, gameId)
                normalLayout!!.findViewById<GameInfoTopBar>(MomentViewIds.title_bar2).setViewPager(normalLayout!!.findViewById(MomentViewIds.viewpager2))
                // The current item is set after the top bar is attached to the pager, so the bar's
                // selection follows the restored tab.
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

    @Topic(topic = "PublishMomentSuccess")
    fun momentPublish() {
        // Only a flag is set here. The reload happens later, wherever isLoading is checked.
        isLoading = true
    }
}
