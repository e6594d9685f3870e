package com.tencent.wegame.livestream.home

import android.view.View
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.livestream.LiveStreamResourceIds
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.report.ExposureMode
import com.tencent.wegame.widgets.viewpager.PagerTabItem
import com.tencent.wegame.widgets.viewpager.TabItem
import org.jetbrains.anko.bundleOf

class OnlyMatchFragment : LiveAndMatchFragment() {

    override val schemeHost: String by lazy {
        arguments?.get(Property.scheme_host.name) as? String ?: ""
    }

    override fun getCurrentIndex(): Int {
        return currentIndex
    }

    private var currentIndex = 0

    override fun getTabItems(): List<TabItem> {
        return listOf(
                PagerTabItem(
                        schemeHost = "/match_page",
                        title = AppInfo.getString(LiveStreamResourceIds.game_live_and_match_fragment),
                        targetFragment = MatchMainFragment::class.java,
                        extras = bundleOf(
                                "_report_mode" to ExposureMode.PI,
                                "_report_page_name" to MatchMainFragment.pageUrls.getReportPageName(schemeHost)
                        )
                )
        )
    }

    override fun setupView(view: View) {
        super.setupView(view)

        view.initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
