/*
 * Tracks page visibility in one flag that the owner must keep current through onPageVisible and
 * onPageInvisible.
 */
package com.tencent.wegame.livestream.home

import android.support.v7.widget.RecyclerView

/**
 * Asks its page to report the live cards on screen each time the list comes to rest while the
 * page is visible, and once when the page is shown.
 */
class LiveListScrollListener(private val page: LiveListPage) : RecyclerView.OnScrollListener() {

    /**
     * False until onPageVisible, so scrolls before the page is first shown report nothing.
     */
    private var pageVisible = false

    fun onPageVisible() {
        pageVisible = true
        // Reports once on show, because cards already on screen would otherwise wait for a scroll
        // to end.
        page.reportVisibleItems()
    }

    fun onPageInvisible() {
        pageVisible = false
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Only the idle state reports, so one fling gives one report and not one per frame.
        if (pageVisible && newState == RecyclerView.SCROLL_STATE_IDLE) {
            page.reportVisibleItems()
        }
    }
}
