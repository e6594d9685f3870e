/*
 * Forwards only the new vertical offset to a single listener; setting another listener replaces
 * the first.
 */
package com.tencent.wegame.main.feeds

import android.content.Context
import android.support.v4.widget.NestedScrollView
import android.util.AttributeSet

/**
 * The home page's outer scroll view; tells its listener how far it is scrolled.
 */
class HomeNestScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NestedScrollView(context, attrs) {

    interface NestScrollViewInterface {
        fun onScroll(nestScrollViewY: Int)
    }

    private var nestScrollViewInterface: NestScrollViewInterface? = null

    fun setNestScrollViewInterface(listener: NestScrollViewInterface) {
        nestScrollViewInterface = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // t is the vertical scroll; with no listener set, only NestedScrollView handles the
        // change.
        nestScrollViewInterface?.onScroll(t)
    }
}
