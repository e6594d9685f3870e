/*
 * Renders one tab whose title grows and turns bold when selected, with the tab width switched
 * between two precomputed widths. Two copies of the tab layout are inflated. The attached one is
 * what shows, and a detached one only measures the title in both styles. setPageMetaData must run
 * before setSelected for the width switch to apply; before that only style and colour change. Text
 * colour comes from a shared state list, black when selected and translucent black otherwise.
 */
package com.tencent.wegame.gametopic.view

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

import com.tencent.wegame.gametopic.R
import com.tencent.wegame.widgets.viewpager.SimpleTabPageIndicator
import com.tencent.wegame.widgets.viewpager.TabItem

import app.feed.core.FeedViewHolder

class GameTopicTabView(context: Context, position: Int, count: Int) : SimpleTabPageIndicator.TabView(context, position, count) {

    /**
     * inflate with attachToParent true returns the parent. This holder's itemView is therefore the
     * tab itself: lookups search the attached layout, and width changes apply to the tab's own
     * layout params.
     */
    private val selectedHolder = createHolder(context, this, true)
    /**
     * Inflated against the tab for layout params but not attached, and used only for measuring.
     */
    private val unselectedHolder = createHolder(context, this, false)
    /**
     * Null until setPageMetaData has run.
     */
    private var widths: TabWidthResult? = null


    override fun setPageMetaData(item: TabItem?) {
        bindText(selectedHolder, item)
        // Measuring the detached copy leaves the visible tab's current style untouched.
        widths = measureWidths(unselectedHolder, item)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        setTextStyle(selectedHolder, selected)
        widths?.let {
            // layoutParams is null until the tab has a parent, and then no width is set. The width
            // field is changed in place, without a setLayoutParams call.
            selectedHolder.itemView.layoutParams?.apply {
                width = if (selected) it.selectedWidth else it.unselectedWidth
            }
        }
    }

    companion object {
        /**
         * 0.6 × 255 = 153 after truncation, so unselected text is black at alpha 153.
         */
        private val hintColor = ColorUtils.setAlphaComponent(Color.BLACK, (0.6f * 255).toInt())
        private val tabTextColors = buildColorStateList(Color.BLACK, hintColor)

        fun getTabTextColors() = tabTextColors

        private fun createHolder(context: Context, parent: ViewGroup, attachToParent: Boolean): FeedViewHolder = FeedViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_gametopic_tab, parent, attachToParent)).apply {
            findViewById<TextView>(R.id.tab_text_view).setTextColor(getTabTextColors())
            findViewById<View>(R.id.tab_underline_view).setBackgroundResource(R.drawable.ds_gametopic_tab_underline_bkg)
        }

        /**
         * The first matching state wins: state_selected gives the selected colour, and WILD_CARD
         * matches every other state.
         */
        private fun buildColorStateList(selected: Int, normal: Int) = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), StateSet.WILD_CARD), intArrayOf(selected, normal))

        private fun setTextStyle(holder: FeedViewHolder, selected: Boolean) {
            holder.findViewById<TextView>(R.id.tab_text_view).apply {
                // Sizes are in dp: 19 when selected, 16 otherwise.
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (selected) 19f else 16f)
                typeface = Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL)
            }
        }

        private fun bindText(holder: FeedViewHolder, metaData: TabItem?) {
            // A null item leaves the previous title in place.
            metaData?.let {
                holder.findViewById<TextView>(R.id.tab_text_view).apply {
                    setText(metaData.title)
                }
            }
        }

        // Measures the tab once in unselected and once in selected text style
        private fun measureWidths(holder: FeedViewHolder, metaData: TabItem?): TabWidthResult {
            val itemView = holder.itemView
            bindText(holder, metaData)
            setTextStyle(holder, false)
            // UNSPECIFIED specs let the layout take its natural size, so the width depends only on
            // text and style.
            itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val unselectedWidth = itemView.measuredWidth
            // The copy is left in selected style, but each call restyles it before measuring.
            setTextStyle(holder, true)
            itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val selectedWidth = itemView.measuredWidth
            return TabWidthResult(unselectedWidth, selectedWidth)
        }

        /**
         * A title measuring 80 px plain and 92 px bold gives TabWidthResult(80, 92), and
         * setSelected assigns one of these to the tab width.
         */
        data class TabWidthResult(val unselectedWidth: Int, val selectedWidth: Int)
    }
}
