/*
 * A moment fragment that adds a background scroll listener and exposure-report data to
 * BaseMomentFragment. setupAutoPlay attaches scrollListener2, which forwards every list scroll to
 * backgroundController. That controller is only created in onViewReady; before then, scrolls are
 * dropped by the null check. onVisible asks the controller to dispatch an initial scroll for the
 * list. The report methods supply the page name, an exposure mode with duration and the gameId
 * property.
 */
package com.tencent.wegame.moment.fmmoment

import android.support.v7.widget.RecyclerView
import android.view.View
import com.tencent.wegame.moment.MomentMainFragment
import com.tencent.wegame.moment.background.BackgroundScrollListener
import com.tencent.wegame.report.ExposureMode
import com.tencent.wegame.report.PropertiesProvider
import java.util.Properties

class DevepMomentFragment : BaseMomentFragment(),
        ContextDataSetter,
        MomentMainFragment.MomentMainCallback,
        PropertiesProvider{
    private var backgroundController: BackgroundScrollListener? = null
    /**
     * A single instance, so the same listener object is the one attached in setupAutoPlay.
     */
    private val scrollListener2 = ScrollListener()

    override fun onTabReselected() {
        scrollToTopAndRefresh()
    }

    override fun setupAutoPlay() {
        super.setupAutoPlay()
        refreshableRecyclerView.recyclerView.addOnScrollListener(scrollListener2)
    }

    override fun getPageType(): ExposureMode {
        return ExposureMode.EI_WITH_DURATION
    }

    override fun getReportProperties(): Properties? {
        val properties = Properties()
        // If "gameId" is missing, toString on the null value yields the text "null" rather than
        // throwing.
        properties.setProperty("gameId",  contextData["gameId"].toString())
        return properties
    }

    // forwards list scrolling to the background controller
    private inner class ScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val listener = backgroundController
            // This forward is skipped while backgroundController is still null, that is, before
            // onViewReady.
            listener?.onScrolled(recyclerView, dx, dy)
        }
    }

    override fun onVisible() {
        super.onVisible()
        backgroundController?.dispatchInitialScroll(refreshableRecyclerView.recyclerView)
    }

    override fun onViewReady(view: View) {
        super.onViewReady(view)
        backgroundController = BackgroundScrollListener()
    }

    override fun getPageName(): String {
        return "02003001"
    }
}
