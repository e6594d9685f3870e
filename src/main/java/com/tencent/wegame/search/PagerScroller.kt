/*
 * A decelerating Scroller whose two startScroll overloads both drop the duration they are given.
 * Both are overridden so that neither path keeps a caller's or the default duration.
 */
package com.tencent.wegame.search

import android.content.Context
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

/**
 * The result pager's scroller: a page change always takes the same short, decelerating time,
 * however far it goes.
 */
class PagerScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, DURATION)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, DURATION)
    }

    companion object {
        /**
         * In milliseconds, as Scroller durations are.
         */
        private const val DURATION = 300
    }
}
