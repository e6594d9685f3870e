package com.tencent.wegame.moment.community

import android.graphics.Rect
import android.net.Uri
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.Toolbar
import android.view.View

import com.github.redpointtree.RedPoint
import com.github.redpointtree.RedPointObserver
import com.tencent.wegame.core.appbar.AppBarStateChangeListener
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.view.BadgeView
import com.tencent.wegame.dslist.DSListArgs
import com.tencent.wegame.framework.common.page.PageHelper
import com.tencent.wegame.moment.MomentListArgs
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.community.protocol.CateInfo
import com.tencent.wegame.moment.fmmoment.FeedSortType
import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.fmmoment.GameMomentFragment
import com.tencent.wegame.moment.helper.MomentMenuHelper
import com.tencent.wegame.moment.models.GameInfo
import com.tencent.wegame.moment.models.GameTab
import com.tencent.wegame.widgets.banner.BannerRecyclerView

import org.jetbrains.anko.bundleOf
import kotlin.math.abs

class GameCommunityActivity : BaseActivity(), com.facebook.react.modules.core.DefaultHardwareBackBtnHandler, View.OnClickListener {

    private lateinit var gameInfo: GameInfo
    private var specialLayout: View? = null
    private var headerView: View? = null
    private var isDataLoaded: Boolean = false
    private var currentTabIndex: Int = 0
    private var feedType = 0
    private var isLoading: Boolean = false
    private var pagerHelper: RedPoint? = null
    private var listHelper: RedPointObserver? = null
    private var isAdapterReady: Boolean = false

    private var pageHelper: PageHelper? = null
    private var menuHelper: MomentMenuHelper? = null
    private var momentFragment: GameMomentFragment? = null
    private var pagerAdapter: GamePackageView? = null

    private var activeIndex = 0

    private var isFromMoment = false
    private var isInitialized: Boolean = false
    private var badgeView: BadgeView? = null
    private var badgeView2: BadgeView? = null
    private var tabBadgeView: BadgeView? = null
    private var lastRefreshTime: Long = 0

    private var imageUri: Uri? = null
    private var gameId = 0
    private var pageIndex = 0
    private var createFragment = false
    private var hasEliteTabs = false
    /**
     * -1 marks that no source was given.
     */
    private var fromSource = -1
    private var tabList: List<GameTab> = ArrayList()
    private var fragmentList = ArrayList<Fragment>()
    private var cateList = ArrayList<CateInfo>()
    private var feedOrder = FeedSortType.GENERAL.value
    private var isFirstLoad = true
    private var titleText = ""

    init {
        ArrayList<Any>()
    }

    private var extraText = ""

    // Tells the banner whether it is still visible in the scrolled area
    private val scrollChangeListener = NestedScrollView.OnScrollChangeListener { v, _, _, _, _ ->
        if (specialLayout == null) {
            // Without the special layout there is no banner to notify, so scrolling is ignored.
            return@OnScrollChangeListener
        }

        // The hit rect of the scrolling view is the area the banner's local visible rect is tested
        // against; getLocalVisibleRect overwrites r with the banner's own visible part.
        val r = Rect()
        v.getHitRect(r)
        // The banner may be absent from the content view; the lookup is repeated before each cast.
        if (contentView != null && contentView.findViewById<View>(R.id.banner_recyclerview) != null) {
            if ((contentView.findViewById<View>(R.id.banner_recyclerview) as BannerRecyclerView).getLocalVisibleRect(r)) {
                (contentView.findViewById<View>(R.id.banner_recyclerview) as BannerRecyclerView).onVisible()
            } else {
                (contentView.findViewById<View>(R.id.banner_recyclerview) as BannerRecyclerView).onInvisible()
            }
        }
    }

    private var isPageVisible = true

    // Tints the toolbar while the app bar collapses
    private val appBarListener = object : AppBarStateChangeListener() {
        override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {
            if (state === AppBarStateChangeListener.State.COLLAPSED) {
                // Refresh is switched on when collapsed only while the adapter is not ready, and
                // switched off when expanded only once it is ready.
                if (!isAdapterReady) {
                    isRefreshing = true
                }
                // A fully collapsed bar always gets the solid colour, even if no offset callback
                // arrived at the exact height.
                contentView.findViewById<View>(R.id.toolBar).setBackgroundColor(activeIndex)
            } else {
                if (isAdapterReady) {
                    isRefreshing = false
                }
            }
        }

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            val ctx = context
            val hProfile = ctx.resources.getDimension(R.dimen.height_top_pic)
            // Fades the toolbar in over the picture height: with a height of 200 and an offset of
            // -50, alpha is 50 / 200 = 0.25; past the full height the colour is drawn opaque.
            if (abs(verticalOffset * 1.0f) < hProfile) {
                contentView.findViewById<Toolbar>(R.id.toolBar).setBackgroundColor(withAlpha(
                        activeIndex, abs(verticalOffset * 1.0f) / hProfile))
            } else {
                contentView.findViewById<Toolbar>(R.id.toolBar).setBackgroundColor(activeIndex)
            }
        }
    }

    private fun createMomentFragment(): GameMomentFragment {
        val fragment = GameMomentFragment()
        // The game id is passed as a Long; the fragment reads it from the arguments bundle, not
        // from this activity.
        val args = MomentListArgs.buildArgs(FeedVideoController.feedSource(),
                bundleOf("gameId" to gameId.toLong(), "feedOrder" to FeedSortType.ELITE.value))
        // Both branches request elite order for this game and differ only in the list layout: the
        // first layout is used when a fragment is to be created or elite tabs exist.
        if (createFragment || hasEliteTabs) {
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
}
