/*
 * Caps vertical scrolling at a stored header offset and can size a ViewPager to a stored height.
 * setScrollRange must run before setViewPager, because the pager is sized from the height it
 * stores.
 */
package com.tencent.wegame.moment.community.views

import android.content.Context
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.util.AttributeSet

/**
 * The scrolling page of a game: the header scrolls away up to its height, then the pager below it
 * fills the visible height and its lists scroll on.
 */
class GameNestScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : NestedScrollView(context, attrs, defStyleAttr) {

    /**
     * -1 means no cap; until setScrollRange sets a value of 0 or more, scrollTo passes y through
     * unchanged.
     */
    private var headerOffset = -1
    private var pagerHeight = 0

    /**
     * offset: how far the header can scroll away; scroll: the height the pager gets.
     */
    fun setScrollRange(offset: Int, scroll: Int) {
        headerOffset = offset
        pagerHeight = scroll
    }

    fun setViewPager(pager: ViewPager) {
        // Does nothing while no positive height is set, when the pager has no layout params yet,
        // or when its height already matches, so repeated calls cause no extra layout.
        if (pagerHeight > 0 && pager.layoutParams != null && pager.layoutParams.height != pagerHeight) {
            pager.layoutParams.height = pagerHeight
            pager.requestLayout()
        }
    }

    override fun scrollTo(x: Int, y: Int) {
        // Only a y past the offset is capped: with offset 300, scrollTo(0, 450) becomes (0, 300),
        // while x and smaller y values pass through unchanged.
        super.scrollTo(x, if (headerOffset >= 0 && y > headerOffset) headerOffset else y)
    }
}
