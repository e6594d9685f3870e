/*
 * Tab whose content is a layout inflated into the tab itself, with a selected-state text colour
 * list and an underline background. setPageMetaData binds the title and measures the tab's width
 * in both text styles using a second, detached inflation of the same layout, so measuring leaves
 * the shown text untouched. setSelected then switches the text between 19dp bold and 16dp normal
 * and sets the tab's own layout width to the matching measured value. Widths only change after
 * setPageMetaData has run at least once.
 */
package com.tencent.wegame.moment.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.support.v4.graphics.ColorUtils
import android.util.StateSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tencent.wegame.moment.R
import com.tencent.wegame.widgets.viewpager.SimpleTabPageIndicator
import com.tencent.wegame.widgets.viewpager.TabItem

import app.feed.core.FeedViewHolder

class TopicMomentTabView(
        context: Context,
        index: Int,
        totalSize: Int
) : SimpleTabPageIndicator.TabView(context, index, totalSize) {

    /**
     * Inflated with attachToRoot true, so inflate returns the tab itself and this holder's
     * itemView is the tab.
     */
    private val selectedHolder = createTabHolder(context, this, true)
    /**
     * Detached copy, used only for measuring.
     */
    private val unselectedHolder = createTabHolder(context, this, false)
    /**
     * Null until setPageMetaData runs; while null, setSelected leaves the width alone.
     */
    private var tabWidths: TabWidthResult? = null

    override fun setPageMetaData(data: TabItem?) {
        bindTitle(selectedHolder, data)
        tabWidths = measureTabWidths(unselectedHolder, data)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        applyTextStyle(selectedHolder, selected)
        // If the tab has no layout params yet, for instance before it is added to a parent, the
        // width is not set.
        tabWidths?.let {
            selectedHolder.itemView.layoutParams?.width =
                    if (selected) it.selectedWidth else it.unselectedWidth
        }
    }

    companion object {
        /**
         * Black at alpha 153 of 255, i.e. 60% opaque.
         */
        private val dimmedTextColor = ColorUtils.setAlphaComponent(Color.BLACK, 153)
        val textColorList = createTextColorList(Color.BLACK, dimmedTextColor)

        /**
         * The first matching state wins: selected tabs get normalColor, every other state falls
         * through to the wildcard's dimmed colour, so the order of the arrays matters.
         */
        private fun createTextColorList(normalColor: Int, dimmedColor: Int): ColorStateList = //@formatter:off
                ColorStateList(
                        arrayOf(
                                intArrayOf(android.R.attr.state_selected),
                                StateSet.WILD_CARD),
                        intArrayOf(
                                normalColor,
                                dimmedColor))

        //@formatter:on

        private fun createTabHolder(
                context: Context,
                root: ViewGroup,
                attachToRoot: Boolean
        ): FeedViewHolder {
            val holder = FeedViewHolder(
                    LayoutInflater.from(context)
                            .inflate(R.layout.layout_topic_moment_tab, root, attachToRoot)
            )
            holder.findViewById<TextView>(R.id.tab_text_view).setTextColor(textColorList)
            holder.findViewById<View>(R.id.tab_underline_view)
                    .setBackgroundResource(R.drawable.ds_topic_moment_tab_underline_bkg)
            return holder
        }

        private fun applyTextStyle(holder: FeedViewHolder, selected: Boolean) {
            val textView : TextView = holder.findViewById(R.id.tab_text_view)
            // Selected text is 19dp and bold, unselected 16dp and normal; these two styles are
            // what measureTabWidths measures.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (selected) 19f else 16f)
            textView.setTypeface(Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL))
        }

        private fun bindTitle(holder: FeedViewHolder, data: TabItem?) {
            // Null data keeps the previous title.
            data?.let {
                holder.findViewById<TextView>(R.id.tab_text_view).text = data.title
            }
        }

        private fun measureTabWidths(holder: FeedViewHolder, data: TabItem?)
                : TabWidthResult {
            val view = holder.itemView

            // The copy needs the same title as the shown tab for its widths to apply to it.
            bindTitle(holder, data)

            applyTextStyle(holder, false)
            // UNSPECIFIED in both axes lets the layout take its natural width for the text, with
            // no parent limit.
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val unselectedWidth = view.measuredWidth

            applyTextStyle(holder, true)
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            // Read before returning because the next measure would overwrite measuredWidth.
            val selectedWidth = view.measuredWidth

            return TabWidthResult(unselectedWidth, selectedWidth)
        }

        /**
         * Widths in pixels of the tab layout in the normal and selected text styles.
         */
        data class TabWidthResult(
                val unselectedWidth: Int,
                val selectedWidth: Int
        )
    }
}
