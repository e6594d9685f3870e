/*
 * Builds the tab list for one game's live page, putting a match tab in front of the live tab when
 * the resolved game id is 26. The game id, tab id and starting tab index come from fragment
 * arguments, which may hold strings copied from a URI or typed values. When one id is missing, it
 * is derived from the other.
 */
package com.tencent.wegame.livestream.home

import android.view.View
import com.tencent.wegame.dslist.DSSmartLoadFragment
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.livestream.LiveStreamResourceIds
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.report.ExposureMode
import com.tencent.wegame.widgets.viewpager.FragmentTabItem as PageTab
import com.tencent.wegame.widgets.viewpager.TabItem
import org.jetbrains.anko.bundleOf

class GameLiveAndMatchFragment : LiveAndMatchFragment() {
    private val _tabId by lazy {
        arguments?.get(Property.tab_id.name) as? String ?: ""
    }

    /**
     * Accepts a Long or a numeric String; anything else, including a non-numeric string, becomes
     * 0, which getGameId treats as absent.
     */
    private val _gameId by lazy {
        (arguments?.get(Property.game_id.name)).let {
            when(it) {
                is Long -> it
                is String -> it.toLongOrNull()
                else -> null
            }
        }?:0L
    }

    /**
     * An Int when the activity sets it from tab_pos, a String when it is passed straight from a
     * URI; anything else starts on the first tab.
     */
    private val initialTabIdx by lazy {
        (arguments?.get(Property.tab_pos.name)).let {
            when(it) {
                is Int -> it
                is String -> it.toIntOrNull()
                else -> null
            }
        }?:0
    }

    override val schemeHost: String by lazy {
        arguments?.get(Property.scheme_host.name) as? String ?: ""
    }

    private fun getGameId(): Long {
        var ret = _gameId
        if (ret == 0L) {
            // Example: tab id 3_77 with no game id gives 77; a tab id with no numeric second part
            // leaves the result at 0.
            ret = getResolvedTabId().split("_").getOrNull(1)?.toLongOrNull()?:0L
        }
        return ret
    }

    private fun getResolvedTabId(): String {
        // With neither id present, this yields 3_0.
        return _tabId.ifEmpty { "3_$_gameId" }
    }

    override fun getTabs(): List<TabItem> {
        val tabs = mutableListOf<TabItem>()
        // Because the match tab is added only here, the live tab's index is 1 for this game and 0
        // otherwise, which changes the index the activity finds when it looks up a tab by path.
        if (getGameId() == 26L) {
            val argBundle = bundleOf("_report_mode" to ExposureMode.PI, "_report_page_name" to MatchMainFragment.pageUrl(schemeHost))
            DSSmartLoadFragment.setSmartLoad(argBundle, true)
            argBundle.putInt(Property.is_homepage_flag.name, 0)
            tabs.add(PageTab("/match_page", AppInfo.getString(LiveStreamResourceIds.game_live_and_match_fragment), MatchMainFragment::class.java, argBundle))
        }
        kotlin.run {
            val argBundle = bundleOf("_report_mode" to ExposureMode.PI, "_report_page_name" to LiveMainFragment.getLivePageName(schemeHost))
            DSSmartLoadFragment.setSmartLoad(argBundle, true)
            argBundle.putString(Property.tab_id.name, getResolvedTabId())
            tabs.add(PageTab("/live_page", AppInfo.getString(LiveStreamResourceIds.live_txt), GameLiveFragment::class.java, argBundle))
        }
        return tabs
    }

    override fun getInitialTabIndex(): Int {
        return initialTabIdx
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        updateHeaderHeights(view)
    }
}
