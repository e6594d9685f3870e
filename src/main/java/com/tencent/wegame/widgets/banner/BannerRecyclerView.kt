/*
 * Combines a horizontal LinearLayoutManager, a PagerSnapHelper attached in init and a
 * self-reposting Runnable on the view's own message queue. startAutoScroll and stopAutoScroll
 * guard that Runnable with a flag so only one schedule runs, and detaching from the window stops
 * it.
 */
package com.tencent.wegame.widgets.banner

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

/**
 * A horizontal banner strip that shows one banner at a time, snaps to whole banners and, while
 * auto-scroll is on, moves to the next banner every few seconds (after the last it goes back to the
 * first).
 */
class BannerRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private var autoScrolling = false

    private val scrollTask = object : Runnable {
        override fun run() {
            val count = adapter?.itemCount ?: 0
            if (count > 1) {
                // Prefers the fully visible banner; in the middle of a snap none is, so it falls
                // back to the first partly visible one.
                val current = layoutManager.findFirstCompletelyVisibleItemPosition()
                    .takeIf { it != NO_POSITION } ?: layoutManager.findFirstVisibleItemPosition()
                // Wraps around: with 3 banners at position 2 the next is 0, and with no position
                // found it also restarts at 0.
                val next = if (current == NO_POSITION || current + 1 >= count) 0 else current + 1
                // Jumps back to the first banner without animation instead of smooth scrolling
                // past every banner in between.
                if (next == 0) scrollToPosition(0) else smoothScrollToPosition(next)
            }
            // Reposts even with 0 or 1 items, so scrolling resumes by itself once the adapter has
            // more.
            postDelayed(this, AUTO_SCROLL_INTERVAL_MS)
        }
    }

    init {
        setLayoutManager(layoutManager)
        PagerSnapHelper().attachToRecyclerView(this)
    }

    fun startAutoScroll() {
        // The flag keeps a second call from posting a second, parallel schedule.
        if (autoScrolling) return
        autoScrolling = true
        postDelayed(scrollTask, AUTO_SCROLL_INTERVAL_MS)
    }

    fun stopAutoScroll() {
        autoScrolling = false
        removeCallbacks(scrollTask)
    }

    override fun onDetachedFromWindow() {
        stopAutoScroll()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val AUTO_SCROLL_INTERVAL_MS = 3000L
    }
}
