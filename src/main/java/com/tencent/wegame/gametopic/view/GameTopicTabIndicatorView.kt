/*
 * Tab page indicator that builds each tab as a GameTopicTabView, passing through its position and
 * the tab count. All other indicator behaviour comes from SimpleTabPageIndicator.
 */
package com.tencent.wegame.gametopic.view

import android.content.Context
import android.util.AttributeSet

import com.tencent.wegame.widgets.viewpager.SimpleTabPageIndicator

class GameTopicTabIndicatorView(context: Context, attrs: AttributeSet) : SimpleTabPageIndicator(context, attrs) {

    override fun createTabView(context: Context, position: Int, count: Int): TabView {
        return GameTopicTabView(context, position, count)
    }
}
