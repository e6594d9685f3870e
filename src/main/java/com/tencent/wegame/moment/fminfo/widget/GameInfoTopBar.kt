/*
 * Mirrors a ViewPager in a row of TextViews. setViewPager binds the pager and builds the titles, a
 * page listener keeps the bold title in step with swipes, and each title's click sets the pager's
 * current item. Titles are built only when updateTabs runs, so after the adapter's pages change,
 * updateTabs must be called again.
 */
package com.tencent.wegame.moment.fminfo.widget

import android.content.Context
import android.graphics.Typeface
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The tab strip over a game's pager: one title per page of the pager's adapter; tapping a title
 * turns to its page, and the current page's title is bold.
 */
class GameInfoTopBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : HorizontalScrollView(context, attrs, defStyleAttr) {

    /**
     * The row that holds one TextView per page; selectTab casts every child to TextView.
     */
    private val tabsLayout = LinearLayout(context)
    private var viewPager: ViewPager? = null

    /**
     * A single listener instance, so it can be removed from the previous pager when another pager
     * is bound.
     */
    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            selectTab(position)
        }
    }

    init {
        // The horizontal scrollbar is hidden, so the title row scrolls without a visible bar.
        isHorizontalScrollBarEnabled = false
        tabsLayout.orientation = LinearLayout.HORIZONTAL
        addView(tabsLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun setViewPager(pager: ViewPager) {
        // Unhooks the old pager first, so its page changes no longer move the bold title.
        viewPager?.removeOnPageChangeListener(pageListener)
        viewPager = pager
        pager.addOnPageChangeListener(pageListener)
        updateTabs()
    }

    /**
     * Builds the titles again from the pager's adapter.
     */
    fun updateTabs() {
        // Views are cleared before the null checks, so with no pager or no adapter the strip ends
        // up empty.
        tabsLayout.removeAllViews()
        val pager = viewPager ?: return
        val adapter = pager.adapter ?: return
        // 12dp of side padding in pixels, which is 36 px at density 3.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        for (i in 0 until adapter.count) {
            val tab = TextView(context)
            tab.text = adapter.getPageTitle(i)
            tab.gravity = Gravity.CENTER
            tab.setPadding(padding, 0, padding, 0)
            // Each click keeps its own i, so tapping title 2 sets page 2, and the page change then
            // bolds that title.
            tab.setOnClickListener { pager.currentItem = i }
            tabsLayout.addView(tab, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
        }
        // Marks the page that is already current, since building the titles fires no page event.
        selectTab(pager.currentItem)
    }

    private fun selectTab(position: Int) {
        for (i in 0 until tabsLayout.childCount) {
            val tab = tabsLayout.getChildAt(i) as TextView
            tab.setTypeface(null, if (i == position) Typeface.BOLD else Typeface.NORMAL)
            // isSelected lets selector-based backgrounds or text colours follow the current page
            // too.
            tab.isSelected = i == position
        }
    }
}
