/*
 * Sets up a feed fragment that sits in a tab bar. When its view is ready, it blocks focus on list
 * items and tints the list background. Tapping its tab again scrolls to the top and reloads. Each
 * visibility change is posted on the event bus. It also gives the reporting layer a fixed page
 * name and an exposure mode that tracks duration.
 */
package com.tencent.wegame.moment.fmmoment

import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import com.tencent.gpframework.tabbar.TabBarView
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.framework.dslist.WGRefreshableRecyclerView
import com.tencent.wegame.moment.R
import com.tencent.wegame.report.ExposureMode
import com.tencent.wegame.report.PropertiesProvider

class FollowMomentFragment : BaseMomentFragment(), ContextDataSetter, TabBarView.OnTabListener, PropertiesProvider {

    override fun onViewReady(view: View) {
        super.onViewReady(view)
        // Keep list items from taking focus
        refreshableRecyclerView.recyclerView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        // This local shadows the property of the same name. Because of the safe cast, the
        // background color is set only when the list really is a WGRefreshableRecyclerView.
        val refreshableRecyclerView = this.refreshableRecyclerView as? WGRefreshableRecyclerView
        refreshableRecyclerView?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.C3))
    }

    override fun onTabReselected(position: Int, tab: TabBarView.Tab) {
        scrollToTopAndRefresh()
    }

    override fun onTabSelected(position: Int, tab: TabBarView.Tab) {
    }

    override fun onTabUnselected(position: Int, tab: TabBarView.Tab) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onInVisible() {
        super.onInVisible()
        // Posted with false here and true in onVisible, so subscribers to "FollowMomentVisible"
        // see every change.
        EventBus.getInstance().post("FollowMomentVisible", false)
    }

    override fun onVisible() {
        super.onVisible()
        EventBus.getInstance().post("FollowMomentVisible", true)
    }

    override fun getPageName(): String {
        return "01004002"
    }

    override fun getPageType(): ExposureMode {
        return ExposureMode.EI_WITH_DURATION
    }
}
