/*
 * Keeps three pieces of state in step: tabItems from the last onTabsReady, fragments keyed by tab
 * position, and a pendingLink waiting for tabs. The tab bar's listener drives showTab, and
 * TabDataMaker calls onTabsReady once tabs exist and again when they change. Links reach the page
 * through initContent or onNewIntent. routeOtherLink opens other hosts at once and keeps home
 * links for applyPendingLink, which runs when tabs are set or when a link arrives after them.
 */
package com.tencent.wegame.main

import android.content.Intent
import android.net.Uri
import android.support.v4.app.Fragment
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.gpframework.tabbar.TabBarView
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.framework.common.tabs.DeepLinkHandler
import com.tencent.wegame.main.tab.TabDataMaker
import com.tencent.wegame.main.tab.TabItem
import com.tencent.wegame.main.tab.TabsCallback
import e.r.a0.log.AppLog

/**
 * The home screen: the bottom tabs that TabDataMaker builds (the server's config, else Post,
 * Booster and Me) over the page of the selected tab. Each tab's fragment is added the first time
 * the tab is selected and then shown and hidden. Tab taps also go to the tab's fragment when it
 * listens for them. A link wg_homepage/game_page or wg_homepage/live_page selects the game or live
 * tab and is handed to its fragment; a link of another host is handed to the app's router.
 */
class MainActivity : BaseActivity(), TabsCallback {

    private lateinit var tabBar: TabBarView
    private lateinit var tabDataMaker: TabDataMaker

    private var tabItems: List<TabItem> = emptyList()
    /**
     * Maps position to fragment, only for tabs selected since the last onTabsReady; cleared
     * whenever the tabs are rebuilt.
     */
    private val fragments = mutableMapOf<Int, Fragment>()

    /** A link that arrived before the tabs it selects; applied when tabs are ready. */
    private var pendingLink: Uri? = null

    override fun initContent() {
        super.initContent()
        // Paired with the decrement in onDestroy; isRunning reads the count.
        runningCount++
        setContentView(R.layout.activity_main)
        tabBar = findViewById<TabBarView>(R.id.main_tab_bar)
        tabBar.setOnTabListener(object : TabBarView.OnTabListener {
            override fun onTabSelected(position: Int, tab: TabBarView.Tab) {
                // showTab runs first, so a fragment made on first selection is already in
                // fragments and receives this call too.
                showTab(position)
                (fragments[position] as? TabBarView.OnTabListener)?.onTabSelected(position, tab)
            }

            override fun onTabReselected(position: Int, tab: TabBarView.Tab) {
                (fragments[position] as? TabBarView.OnTabListener)?.onTabReselected(position, tab)
            }

            override fun onTabUnselected(position: Int, tab: TabBarView.Tab) {
                (fragments[position] as? TabBarView.OnTabListener)?.onTabUnselected(position, tab)
            }

            override fun onTabClicked(position: Int, tab: TabBarView.Tab) {
                (fragments[position] as? TabBarView.OnTabListener)?.onTabClicked(position, tab)
            }

            override fun onTabChanged(position: Int, tab: TabBarView.Tab) {
                (fragments[position] as? TabBarView.OnTabListener)?.onTabChanged(position, tab)
            }
        })
        // Only a home-host link is kept; tabs are not set yet, so it waits for onTabsReady.
        pendingLink = routeOtherLink(intent?.data)
        tabDataMaker = TabDataMaker(this, this)
        // Answers arrive through onTabsReady, since this activity is passed as the TabsCallback.
        tabDataMaker.fetchConfig()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Keeps getIntent() on the latest intent.
        setIntent(intent)
        routeOtherLink(intent?.data)?.let {
            // Replaces any link still waiting; with no tabs yet, applyPendingLink leaves it for
            // onTabsReady.
            pendingLink = it
            applyPendingLink()
        }
    }

    /** Opens a link of another host than the home screen's through the router; answers the others. */
    private fun routeOtherLink(link: Uri?): Uri? {
        // Null and home-host links pass through unchanged; any other host is opened at once and
        // yields null.
        if (link == null || link.host == HOST) return link
        AppRouter.getInstance().open(this, link.toString())
        return null
    }

    override fun onTabsReady(tabItems: List<TabItem>, isIconLoaded: Boolean) {
        if (alreadyDestroyed()) {
            return
        }
        // The icon dispatch carries the tabs already shown, whose icons are set in place.
        if (sameTabs(tabItems)) {
            return
        }
        // Read before setTabs so the same position can be reselected when it still exists.
        val previous = tabBar.selectedPosition
        val transaction = supportFragmentManager.beginTransaction()
        // All tab fragments go because positions may now belong to other tabs. The removal is
        // committed at once so their tags are free before new fragments reuse them.
        fragments.values.forEach { transaction.remove(it) }
        // Fragments the system restored from an earlier instance belong to tabs no longer shown.
        supportFragmentManager.fragments
                .filter { it.tag?.startsWith(TAG_PREFIX) == true }
                .forEach { transaction.remove(it) }
        transaction.commitNowAllowingStateLoss()
        fragments.clear()

        this.tabItems = ArrayList(tabItems)
        tabBar.setTabs(this.tabItems.map { it.tabItem ?: TabBarView.Tab() })
        logger.info("onTabsReady ${tabItems.size} tabs, icons loaded $isIconLoaded")
        if (!applyPendingLink()) {
            // A link wins over the previous tab. For example, a previous position of 3 with three
            // new tabs is out of range and selects 0.
            tabBar.selectTab(if (previous in tabItems.indices) previous else 0)
        }
    }

    private fun sameTabs(newItems: List<TabItem>): Boolean {
        if (newItems.size != tabItems.size) return false
        // Compares by identity: equal items held in new objects count as different tabs.
        return newItems.indices.all { newItems[it] === tabItems[it] }
    }

    private fun showTab(position: Int) {
        // A position outside tabItems changes nothing.
        val item = tabItems.getOrNull(position) ?: return
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEach { (index, fragment) ->
            if (index != position) transaction.hide(fragment)
        }
        val fragment = fragments[position]
        if (fragment != null) {
            transaction.show(fragment)
        } else {
            // A tab with no fragment class returns before commit, so the hides queued above are
            // dropped too.
            val fragmentClass = item.fragmentClass ?: return
            // newInstance needs a public no-argument constructor on the class.
            val newFragment = fragmentClass.java.newInstance()
            newFragment.arguments = item.arguments
            fragments[position] = newFragment
            // The tag lets onTabsReady find this fragment after the system restores it.
            transaction.add(R.id.main_fragment_container, newFragment, TAG_PREFIX + position)
        }
        transaction.commitNowAllowingStateLoss()
    }

    /**
     * Selects the tab the pending link names and hands the link to its fragment. Returns whether a
     * tab was selected; a link for a tab the bar does not have is dropped.
     */
    private fun applyPendingLink(): Boolean {
        val link = pendingLink ?: return false
        // With no tabs, the link is kept for onTabsReady.
        if (tabItems.isEmpty()) return false
        // Cleared before it is resolved, so a link is tried once even when no tab matches.
        pendingLink = null
        // For example, wg_homepage/game_page matches the tab whose fragment class is
        // gameFragmentClass. Another path or host gives null and returns false.
        val target = when (link.host) {
            HOST -> when (link.path) {
                "/game_page" -> TabDataMaker.gameFragmentClass
                "/live_page" -> TabDataMaker.liveFragmentClass
                else -> null
            }
            else -> null
        } ?: return false
        // Matches by exact class; the first such tab wins.
        val position = tabItems.indexOfFirst { it.fragmentClass == target }
        if (position < 0) {
            logger.info("no tab for $link")
            return false
        }
        tabBar.selectTab(position)
        (fragments[position] as? DeepLinkHandler)?.let { handler ->
            // The fragment builds its pages when its view is created, which follows this call.
            window.decorView.post { handler.handleDeepLink(link) }
        }
        return true
    }

    override fun onDestroy() {
        runningCount--
        super.onDestroy()
    }

    companion object {
        private const val HOST = "wg_homepage"
        private const val TAG_PREFIX = "main_tab_"
        private val logger = AppLog.TaggedLogger("MainActivity")

        /** Home screens alive now; counted from creation to destruction. */
        private var runningCount = 0

        @JvmStatic
        fun isRunning(): Boolean {
            return runningCount > 0
        }
    }
}
