/*
 * Drives a tab strip and ViewPager through ViewPagerTabHelper. onViewCreated builds the pages from
 * getTabs(). When that list is empty, the live tabs are fetched and the pages rebuilt when they
 * arrive. A link that comes before the helper exists, or before any page exists, is parked in
 * pendingUri and replayed after setup or after the tabs load. Child fragments are given this
 * fragment as their player provider when they attach. Children that both own and source a header
 * picture also get a PicAndBkgViewProvider bound to the current tab.
 */
package com.tencent.wegame.livestream.home

import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.tencent.wegame.dslist.DSSmartLoadFragment
import com.tencent.wegame.framework.common.tabs.TabDelegate
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.livestream.R
import com.tencent.wegame.livestream.home.view.behavior.HeaderPicSize
import com.tencent.wegame.livestream.protocol.LiveTab
import com.tencent.wegame.livestream.protocol.LiveTabsProtocol
import com.tencent.wegame.report.ExposureMode
import com.tencent.wegame.service.business.LivePlayerProvider
import com.tencent.wegame.service.business.LivePlayerProviderHolder
import com.tencent.wegame.widgets.viewpager.FragmentTabItem as PageTab
import com.tencent.wegame.widgets.viewpager.SimpleTabPageIndicator
import com.tencent.wegame.widgets.viewpager.TabItem
import com.tencent.wegame.widgets.viewpager.ViewPagerTabHelper
import org.jetbrains.anko.bundleOf

/**
 * The home screen's Live tab, and the base of the live-and-match pages of a game
 * (GameLiveAndMatchFragment) and of the match page (OnlyMatchFragment): a header picture, a tab
 * strip (shown for two tabs or more) and the pages of getTabs(). A link handed to it selects the
 * tab whose key is the link's path and goes on to that tab's page. Its live pages get their player
 * provider from it, its match pages its header picture and background.
 */
open class LiveAndMatchFragment : Fragment(), TabDelegate, LivePlayerProvider {

    /**
     * The link host the page was opened under (its report names start with it).
     */
    open val schemeHost: String = ""

    /**
     * Null until onViewCreated; handleUri treats null as "not set up yet" and parks the link.
     */
    private var tabHelper: ViewPagerTabHelper? = null
    /**
     * Holds at most one link, so a newer parked link replaces an older one. It is cleared before
     * being replayed.
     */
    private var pendingUri: Uri? = null
    /**
     * Empty until LiveTabsProtocol answers, so the base getTabs() first returns no pages.
     */
    private var liveTabs: List<LiveTab> = emptyList()

    /**
     * The pages, in tab order: here the live page's tabs (live/tabs/list), each a live list.
     */
    open fun getTabs(): List<TabItem> = liveTabs.map { tab ->
        val argBundle = bundleOf("_report_mode" to ExposureMode.PI, "_report_page_name" to LiveMainFragment.getLivePageName(schemeHost),
                Property.tab_id.name to tab.tab_id, Property.tab_type.name to tab.tab_type)
        DSSmartLoadFragment.setSmartLoad(argBundle, true)
        // The key is "/" plus the tab id, which handleUri compares to Uri.path; tab_id 5 gives the
        // key "/5", matched by a link whose path is "/5".
        PageTab("/" + tab.tab_id, tab.tab_name, LiveMainFragment::class.java, argBundle)
    }

    /**
     * Used when the pages are first built, and after a reload when no tab is current (curTabIdx
     * below 0).
     */
    open fun getInitialTabIndex(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_live_and_match, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Forwards to the one-argument overload so subclasses can override that without the
        // savedInstanceState parameter.
        onViewCreated(view)
    }

    /**
     * Sets up the tab strip and the pages; subclasses add their own view work after it.
     */
    open fun onViewCreated(view: View) {
        val indicator = view.findViewById<SimpleTabPageIndicator>(R.id.tab_indicator_view)
        val viewPager = view.findViewById<ViewPager>(R.id.viewpager)
        val tabs = getTabs()
        // The strip is hidden for zero or one tab.
        indicator.visibility = if (tabs.size > 1) View.VISIBLE else View.GONE
        tabHelper = ViewPagerTabHelper().apply {
            setup(indicator, viewPager, childFragmentManager)
            updatePages(tabs, 1, getInitialTabIndex())
        }
        // A page without tabs of its own (the home screen's Live tab) shows the live tabs.
        if (tabs.isEmpty()) LiveTabsProtocol.create(schemeHost.ifEmpty { "live_page" }).execute { newTabs ->
            val helper = tabHelper ?: return@execute
            // The answer can arrive after this view was destroyed or recreated. Comparing with the
            // view used for setup keeps a late answer from touching a newer view.
            if (this.view !== view) return@execute
            // Set before getTabs() is called, because the base getTabs() maps liveTabs.
            liveTabs = newTabs
            indicator.visibility = if (newTabs.size > 1) View.VISIBLE else View.GONE
            // Keeps the tab the user is on when one is selected.
            helper.updatePages(getTabs(), 1, if (helper.curTabIdx >= 0) helper.curTabIdx else getInitialTabIndex())
            // Replays a link that handleUri parked because there were no pages yet.
            pendingUri?.let { uri ->
                pendingUri = null
                handleUri(uri)
            }
        }
        // Replays a link handed over before the view existed. With no tabs yet, handleUri parks it
        // again, and the callback above replays it once the tabs load.
        pendingUri?.let {
            pendingUri = null
            handleUri(it)
        }
    }

    /**
     * Gives the header picture its height (HeaderPicSize) so that it shows.
     */
    fun updateHeaderHeights(view: View) {
        val picView = view.findViewById<View>(R.id.pic_view)
        // Height comes from HeaderPicSize; the other layout params stay as inflated.
        picView.layoutParams = picView.layoutParams.apply { height = HeaderPicSize.height(view.context) }
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        (childFragment as? LivePlayerProviderHolder)?.setLivePlayerProvider(this)
        // A child that attaches before this fragment has a view gets no picture provider.
        val root = view ?: return
        if (childFragment is PicAndBkgViewProviderOwner && childFragment is PicAndBkgViewSource) {
            // The provider is bound to the tab current at attach time, or 0 without a helper, and
            // falls back to default_image and colour C3.
            childFragment.picAndBkgViewProvider = PicAndBkgViewProvider(root.findViewById<ImageView>(R.id.pic_view),
                    root.findViewById(R.id.bkg_view), childFragment, tabHelper?.curTabIdx ?: 0,
                    R.drawable.default_image, root.context.resources.getColor(R.color.C3))
        }
    }

    override fun handleUri(uri: Uri) {
        val helper = tabHelper
        // Links that arrive before onViewCreated are kept for it to replay.
        if (helper == null) {
            pendingUri = uri
            return
        }
        val idx = helper.pages.indexOfFirst { it.key == uri.path }
        if (idx < 0) {
            // Only an empty page list parks the link for the tab load. A path that matches no
            // existing page is dropped.
            if (helper.pages.isEmpty()) pendingUri = uri
            return
        }
        // Selects the tab, then passes the same link on to that page when its fragment handles
        // links. A missing fragment or one that is not a TabDelegate ends the link here.
        helper.curTabIdx = idx
        (helper.getFragment(idx) as? TabDelegate)?.handleUri(uri)
    }
}
