/*
 * Tab page indicator that builds every tab as a TopicMomentTabView, passing on its index and the
 * total tab count.
 */
package com.tencent.wegame.moment.views

import android.content.Context
import android.util.AttributeSet

import com.tencent.wegame.widgets.viewpager.SimpleTabPageIndicator

class TopicMomentTabIndicatorView(context: Context, attrs: AttributeSet) :
        SimpleTabPageIndicator(context, attrs) {

    override fun createTabView(
            context: Context,
            index: Int,
            totalSize: Int
    ): SimpleTabPageIndicator.TabView {
        return TopicMomentTabView(context, index, totalSize)
    }
}
