/*
 * Narrows LiveAndMatchFragment to a single tab hosting MatchMainFragment. That tab's arguments
 * carry a page-view report mode and a page name built from schemeHost, which is read from the
 * arguments the hosting activity supplied.
 */
package com.tencent.wegame.livestream.home

import android.view.View
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.livestream.LiveStreamResourceIds
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.report.ExposureMode
import com.tencent.wegame.widgets.viewpager.FragmentTabItem
import com.tencent.wegame.widgets.viewpager.TabItem
import org.jetbrains.anko.bundleOf

class OnlyMatchFragment : LiveAndMatchFragment() {

    /**
     * Read once, on first use, from the arguments; a missing or non-string value falls back to an
     * empty string.
     */
    override val schemeHost: String by lazy {
        arguments?.get(Property.scheme_host.name) as? String ?: ""
    }

    /**
     * currentIndex is private and never reassigned, so the initial tab is always index 0, the only
     * tab.
     */
    override fun getInitialTabIndex(): Int {
        return currentIndex
    }

    private var currentIndex = 0

    /**
     * schemeHost is resolved here when the tab list is built, so arguments must already be set by
     * then.
     */
    override fun getTabs(): List<TabItem> {
        return listOf(
                FragmentTabItem(
                        "/match_page",
                        AppInfo.getString(LiveStreamResourceIds.game_live_and_match_fragment),
                        MatchMainFragment::class.java,
                        bundleOf(
                                "_report_mode" to ExposureMode.PI,
                                "_report_page_name" to MatchMainFragment.pageUrl(schemeHost)
                        )
                )
        )
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        updateHeaderHeights(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
