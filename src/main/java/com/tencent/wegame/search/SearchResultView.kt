/*
 * Builds the panel in code: a tab bar whose last tab is feeds, above a frame that stacks the pager
 * and a hidden feeds container, with only one of the two visible. A keyword goes to
 * TabPagerController for the pager's pages, and to a direct feeds search while feeds is showing.
 * Until the pager has child pages, the keyword is also parked in pendingKeyword and sent again
 * after a layout. Feed responses are applied only if the keyword is unchanged. Tab taps, "more"
 * links arriving from the event bus and pager selections all end in onPageSelected, which restyles
 * the tabs.
 */
package com.tencent.wegame.search

import android.graphics.Typeface
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.eventbus.Topic
import com.tencent.wegame.search.gameitem.MoreLinkItem
import com.tencent.wegame.search.gameitem.StreamListItem
import com.tencent.wegame.search.gameitem.TitleItem
import com.tencent.wegame.search.info.TitleInfo
import com.tencent.wegame.search.item.HeaderItem
import com.tencent.wegame.search.item.LiveListItem
import com.tencent.wegame.search.item.MoreItem
import com.tencent.wegame.search.item.SearchTipItem
import com.tencent.wegame.search.item.UserItem
import com.tencent.wegame.search.item.UserListItem
import com.tencent.wegame.search.model.SearchParam
import com.tencent.wegame.search.model.SearchProtocol
import com.tencent.wegame.search.model.SearchResponse
import lib.base.item.adapter.factory.ItemFactory
import lib.base.item.registry.EventBus
import lib.common.base.viewcontroller.ViewController
import retrofit2.Call

/**
 * The result panel of the search screen: a row of tabs over a pager with one result page per
 * kind (all, games, live streams, users). The keyword goes to every page; the page shown searches.
 * The last tab, feeds, shows the feeds found (articles, videos, web pages) in SearchResultFragment
 * in place of the pager.
 */
class SearchResultView : ViewController(), PageSelectionListener {

    companion object {
        /**
         * A tab's index here is its pager page. In TAB_TITLES the feeds tab gets index TABS.size,
         * which is 4, and showPage tests for that index.
         */
        private val TABS = listOf(SearchType.TYPE_ALL, SearchType.TYPE_GAME, SearchType.TYPE_LIVE, SearchType.TYPE_USER)
        private val TAB_TITLES = TABS + SearchType.TYPE_FEEDS

        /**
         * Kept in the companion so the item factories are registered once, however many panels are
         * made.
         */
        private var itemsRegistered = false

        /**
         * Section headings and the end tip of the result lists are shown as title rows, live
         * streams and users as lines of streams, a section's "more" as a link to its page.
         */
        private fun registerItems() {
            if (itemsRegistered) {
                return
            }
            itemsRegistered = true
            // Headings and tips both become a title row by copying their text into a TitleInfo.
            EventBus.getInstance().register(HeaderItem::class.java, ItemFactory<HeaderItem> { ctx, bean ->
                val info = TitleInfo()
                info.title = bean.title
                TitleItem(ctx, info)
            })
            EventBus.getInstance().register(SearchTipItem::class.java, ItemFactory<SearchTipItem> { ctx, bean ->
                val info = TitleInfo()
                info.title = bean.tip
                TitleItem(ctx, info)
            })
            EventBus.getInstance().register(LiveListItem::class.java, ItemFactory<LiveListItem> { ctx, bean ->
                StreamListItem(ctx, bean, bean.streams)
            })
            EventBus.getInstance().register(UserListItem::class.java, ItemFactory<UserListItem> { ctx, bean ->
                StreamListItem(ctx, bean, bean.users)
            })
            // A single user is wrapped in a one-element list so it uses the same stream row as a
            // user list.
            EventBus.getInstance().register(UserItem::class.java, ItemFactory<UserItem> { ctx, bean ->
                StreamListItem(ctx, bean, listOf(bean.user))
            })
            EventBus.getInstance().register(MoreItem::class.java, ItemFactory<MoreItem> { ctx, bean ->
                MoreLinkItem(ctx, bean)
            })
        }

        /**
         * The when covers every SearchType, so adding an enum value without a title fails to
         * compile.
         */
        private fun tabTitle(type: SearchType): String {
            return when (type) {
                SearchType.TYPE_ALL -> AppInfo.getString(R.string.all_txt)
                SearchType.TYPE_GAME -> AppInfo.getString(R.string.txt_game)
                SearchType.TYPE_LIVE -> AppInfo.getString(R.string.live_txt)
                SearchType.TYPE_USER -> AppInfo.getString(R.string.item_live_stream_uploader_v)
                SearchType.TYPE_FEEDS -> AppInfo.getString(R.string.community_txt)
            }
        }
    }

    private var host: SearchHost? = null
    private var keyword = ""
    /** A keyword waiting for the pager's pages to be made (on its next layout). */
    private var pendingKeyword: String? = null
    private val tabViews = ArrayList<TextView>()
    private var pager: ViewPager? = null
    private var pagerController: TabPagerController? = null
    private val feedsFragment = SearchResultFragment()
    private var feedsPage: FrameLayout? = null

    fun setHost(host: SearchHost) {
        this.host = host
    }

    override fun initView() {
        super.initView()
        registerItems()
        val context = activity
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL

        val tabBar = LinearLayout(context)
        tabBar.orientation = LinearLayout.HORIZONTAL
        val pad = ScreenUtils.dpToPx(context, 10f)
        // Each tab captures its own index i and opens page i. Weight 1 with zero width gives every
        // tab an equal share of the bar.
        for (i in TAB_TITLES.indices) {
            val tab = TextView(context)
            tab.text = tabTitle(TAB_TITLES[i])
            tab.gravity = Gravity.CENTER
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            tab.setPadding(0, pad, 0, pad)
            tab.setOnClickListener { showPage(i) }
            tabBar.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            tabViews.add(tab)
        }
        root.addView(tabBar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        val viewPager = ViewPager(context)
        viewPager.id = View.generateViewId()
        val pages = FrameLayout(context)
        pages.addView(viewPager)
        val feeds = FrameLayout(context)
        // The fragment transaction in showPage adds the feeds fragment to this container by its
        // id.
        feeds.id = View.generateViewId()
        feeds.visibility = View.GONE
        pages.addView(feeds)
        feedsPage = feeds
        root.addView(pages, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        // The pager's pages appear only at layout, so a keyword set earlier may not have reached
        // them. The listener waits for a layout that has children and clears the pending keyword
        // so it runs once. It then posts the search so it runs after the layout pass.
        viewPager.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val key = pendingKeyword
            if (key != null && viewPager.childCount > 0) {
                pendingKeyword = null
                // If the keyword changed before the post ran, the older one is skipped; the newer
                // one has already gone through setKeyword.
                viewPager.post { if (key == keyword) pagerController?.setKeyword(key) }
            }
        }
        pager = viewPager
        setContentView(root)

        pagerController = TabPagerController(context, TABS, viewPager, this)
        // Bolds the first tab to match the pager's starting page.
        onPageSelected(0)
        // Subscribes onMoreClicked to its topic; the unregister in onDestroy pairs with this.
        com.tencent.wegame.eventbus.EventBus.getInstance().register(this)
    }

    override fun onDestroy() {
        com.tencent.wegame.eventbus.EventBus.getInstance().unregister(this)
        super.onDestroy()
    }

    /**
     * A section's "more" link was tapped: turns to the page of its kind.
     */
    @Topic(topic = MoreLinkItem.MORE_TOPIC)
    fun onMoreClicked(key: String) {
        // Keys not in TABS, feeds included, are ignored. For example, "live" gives index 2 and
        // turns to the live page.
        val index = TABS.indexOfFirst { it.key == key }
        if (index >= 0) {
            showPage(index)
        }
    }

    /**
     * Shows the tab's page: the feeds list (added on first use) searching the keyword, or the pager
     * turned to the page.
     */
    private fun showPage(index: Int) {
        val feeds = index == TABS.size
        pager?.visibility = if (feeds) View.GONE else View.VISIBLE
        feedsPage?.visibility = if (feeds) View.VISIBLE else View.GONE
        // Tabs are restyled here for every index, including feeds, which has no pager page.
        onPageSelected(index)
        if (!feeds) {
            pagerController?.setCurrentPage(index)
            return
        }
        // The cast requires the activity to be a FragmentActivity. commitNow adds the fragment at
        // once, before the search below is sent.
        if (!feedsFragment.isAdded) {
            (activity as FragmentActivity).supportFragmentManager.beginTransaction()
                    .add(feedsPage!!.id, feedsFragment).commitNow()
        }
        // Searches every time the feeds tab is shown, so coming back to it fetches again.
        searchFeeds(keyword)
    }

    private fun searchFeeds(key: String) {
        // An empty keyword sends no request and keeps the feeds already shown.
        if (key.isEmpty()) {
            return
        }
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(SearchProtocol::class.java)
                .search(SearchParam(key, SearchType.TYPE_FEEDS.key, 0))
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<SearchResponse> {
            override fun onSuccess(call: Call<SearchResponse>, data: SearchResponse) {
                // An error response is toasted whatever the keyword. A success fills the list only
                // if key is still the current keyword: results for "ab" arriving after "abc" was
                // typed are dropped.
                if (!data.isSuccess()) {
                    NetErrorToast.show(data.errmsg)
                } else if (key == keyword) {
                    // A missing list shows as empty instead of leaving the old feeds.
                    feedsFragment.updateFeeds(data.feeds_list ?: emptyList())
                }
            }

            override fun onFailure(call: Call<SearchResponse>, code: Int, msg: String, t: Throwable) {
                NetErrorToast.show(msg)
            }
        })
    }

    /**
     * Position is a TAB_TITLES index, so 4 highlights feeds. Unselected tabs are dimmed to 60%
     * opacity.
     */
    override fun onPageSelected(position: Int) {
        for (i in tabViews.indices) {
            tabViews[i].setTypeface(null, if (i == position) Typeface.BOLD else Typeface.NORMAL)
            tabViews[i].alpha = if (i == position) 1f else 0.6f
        }
    }

    /**
     * Gives the keyword to the pages; the page shown searches it (once the pages are made). An
     * empty keyword is only kept.
     */
    fun setKeyword(keyword: String) {
        this.keyword = keyword
        // Clearing the pending keyword stops an older keyword from being searched at the next
        // layout.
        if (keyword.isEmpty()) {
            pendingKeyword = null
            return
        }
        // The controller does not drive the feeds page, so feeds is searched here, but only while
        // it is showing.
        if (feedsPage?.visibility == View.VISIBLE) {
            searchFeeds(keyword)
        }
        // Before initView the keyword is only stored. It is not parked, so nothing searches it
        // until a later call.
        val controller = pagerController ?: return
        controller.setKeyword(keyword)
        // With no pages yet, the keyword is also parked so the layout listener sends it again once
        // pages exist.
        if ((pager?.childCount ?: 0) == 0) {
            pendingKeyword = keyword
        }
    }

    /**
     * The result pages load their further results from their own lists; for the screen's load the
     * page shown searches the keyword again, and the screen's load ends with nothing more.
     */
    fun loadNextPage() {
        if (keyword.isNotEmpty()) {
            pagerController?.setKeyword(keyword)
        }
        // Always reports success with nothing more, so one screen load-more is a single round,
        // even for an empty keyword.
        host?.onLoadMoreFinished(true, false)
    }
}
