/*
 * Supplies the indicator's tab views. Each LiveTabView holds one centred TextView: setPageMetaData
 * fills in its text, and setSelected sets its colour and weight.
 */
package com.tencent.wegame.livestream.home.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wegame.widgets.viewpager.SimpleTabPageIndicator
import com.tencent.wegame.widgets.viewpager.TabItem

/**
 * The tab strip of a live room's pages (chat, anchor, game): each tab shows its title, the
 * selected one bold and dark.
 */
class LiveTabIndicatorView(context: Context, attrs: AttributeSet?) : SimpleTabPageIndicator(context, attrs) {

    /**
     * Builds the view for one tab; position and count are passed to the view unchanged.
     */
    override fun createTabView(context: Context, position: Int, count: Int): TabView {
        return LiveTabView(context, position, count)
    }

    class LiveTabView(context: Context, position: Int, count: Int) : SimpleTabPageIndicator.TabView(context, position, count) {
        private val textView = TextView(context).apply {
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            // 16 dp of side padding turned into pixels, so at density 3.0 each side gets 48 px.
            val pad = (16 * context.resources.displayMetrics.density).toInt()
            setPadding(pad, 0, pad, 0)
        }

        init {
            addView(textView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER))
            // Every tab starts out unselected (gray, regular weight) until the indicator selects
            // one. textView already exists here because its initializer is declared, and so runs,
            // before this block.
            setSelected(false)
        }

        override fun setPageMetaData(tabItem: TabItem?) {
            textView.text = tabItem?.title
        }

        /**
         * Keeps the base selection state and the title style in step, so the selected tab is black
         * with fake-bold text and all others are gray.
         */
        override fun setSelected(selected: Boolean) {
            super.setSelected(selected)
            textView.setTextColor(if (selected) Color.BLACK else Color.GRAY)
            textView.paint.isFakeBoldText = selected
        }
    }
}
