/*
 * Turns the list's scroll into a background offset posted on "MomentScrollPositionChange", clamped
 * to ThemeManager.feedBgOffsetRange. The offset comes from the first visible item's top and, for
 * item 1, the cached height of item 0. reachedMax stops repeated posts once the clamped value hits
 * the range. It is cleared when the offset drops below the range, while item 0 or 1 is first
 * visible, or by the reset methods.
 */
package com.tencent.wegame.moment.background

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.tencent.wegame.eventbus.EventBus

class BackgroundScrollListener : RecyclerView.OnScrollListener() {

    /**
     * Taken from the first RecyclerView seen and never replaced; the cast throws if that list does
     * not use a LinearLayoutManager.
     */
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Set after the maximum value is posted; while it is set, no further values are posted.
     */
    private var reachedMax = false

    /**
     * Records heights only for positions 0 and 1, the first time each becomes first visible; they
     * are never updated afterwards.
     */
    private val itemHeights = mutableMapOf<Int, Int>()

    // Clamps to the offset range and stops posting once the range is reached.
    fun dispatchScrollPosition(targetScrollY: Int) {
        var targetScrollY = targetScrollY
        // Example with a range of 300: 350 posts 300 and sets the flag, then 320 posts nothing,
        // then 250 clears the flag and posts 250.
        if (targetScrollY < ThemeManager.feedBgOffsetRange) {
            reachedMax = false
        }

        if (!reachedMax) {
            if (targetScrollY > ThemeManager.feedBgOffsetRange) {
                targetScrollY = ThemeManager.feedBgOffsetRange
            }

            EventBus.getInstance().post("MomentScrollPositionChange", targetScrollY)

            if (targetScrollY == ThemeManager.feedBgOffsetRange) {
                reachedMax = true
            }
        }
    }

    /**
     * Clearing the flag first forces a post even when the maximum was already sent.
     */
    fun resetAndDispatch(targetScrollY: Int) {
        reachedMax = false
        dispatchScrollPosition(targetScrollY)
    }

    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        if (recyclerView == null) {
            return
        }

        if (layoutManager == null) {
            layoutManager = recyclerView.getLayoutManager() as LinearLayoutManager
        }

        val firstVisiblePosition = layoutManager!!.findFirstVisibleItemPosition()

        // An empty list, or one not laid out yet, posts nothing.
        if (firstVisiblePosition == RecyclerView.NO_POSITION) {
            return
        }

        val targetView = layoutManager!!.findViewByPosition(firstVisiblePosition)

        if (!itemHeights.containsKey(firstVisiblePosition) && firstVisiblePosition < 2) {
            itemHeights[firstVisiblePosition] = targetView.height
        }

        var targetScrollY = 0

        // Only the first two items are measured; past them the offset is saturated.
        when (firstVisiblePosition) {
            0 -> {
                targetScrollY = -targetView.top
                // Clearing the flag here means every scroll within the first two items posts, even
                // when the value repeats.
                reachedMax = false
            }
            // Adds item 0's cached height to the part of item 1 scrolled off. For example, height
            // 200 and a top of -30 give 230. An uncached height counts as 0.
            1 -> {
                targetScrollY = 0
                for (i in 0 until firstVisiblePosition) {
                    targetScrollY += itemHeights[i] ?: 0
                }
                targetScrollY -= targetView.top
                reachedMax = false
            }
            else -> {
                // From position 2 onwards the range is assumed to be used up; once it has been
                // posted, the flag keeps later scrolls silent.
                targetScrollY = ThemeManager.feedBgOffsetRange
            }
        }

        if (!reachedMax) {
            if (targetScrollY > ThemeManager.feedBgOffsetRange) {
                targetScrollY = ThemeManager.feedBgOffsetRange
            }

            EventBus.getInstance().post("MomentScrollPositionChange", targetScrollY)

            if (targetScrollY == ThemeManager.feedBgOffsetRange) {
                reachedMax = true
            }
        }
    }

    /**
     * Zero deltas are ignored by onScrolled, so this just re-posts the current offset from the
     * layout.
     */
    fun dispatchInitialScroll(recyclerView: RecyclerView?) {
        reachedMax = false
        onScrolled(recyclerView, 0, 0)
    }
}
