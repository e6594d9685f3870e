/*
 * Shows a focusable popup below an anchor view that lists order options, with the entry at
 * selectedIndex checked. The list is built first. A click listener then dismisses the popup on any
 * tap and calls back with the position only when the tapped option was not already selected. The
 * content is measured unconstrained so the popup can be right-aligned to the anchor, and the
 * anchor stays selected while the popup is open.
 */
package com.tencent.wegame.moment.views

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.tencent.wegame.moment.R
import lib.core.list.adapter.bean.OptionAdapter
import org.jetbrains.anko.dip

fun show(context: Context, anchorView: View, options: List<OrderOption>, selectedIndex: Int, onSelectChangedListener: (Int) -> Unit){
    val root = LayoutInflater.from(context).inflate(R.layout.layout_topic_moment_order_selector_popup, null)
    if (root != null) {
        val optionListView = root.findViewById<RecyclerView>(R.id.option_list_view)
        optionListView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        optionListView.addItemDecoration(DividerItemDecoration2(context, R.drawable.ds_order_selector_option_list_divider))
        val optionAdapter = OptionAdapter(context)
        // Only the entry whose index equals selectedIndex is marked; an out-of-range index such as
        // -1 leaves none checked.
        optionAdapter.setItems(options.mapIndexed { index, option -> OptionWrapper(option, selectedIndex == index) })
        optionListView.adapter = optionAdapter
    }

    val popupWindow = PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    // Clears the anchor's selected state, which is set at the end of show, however the popup gets
    // dismissed.
    popupWindow.setOnDismissListener{ anchorView.isSelected = false }

    val popupOptionListView = popupWindow.contentView.findViewById<RecyclerView>(R.id.option_list_view)!!
    val optionAdapter2 = popupOptionListView.adapter as? OptionAdapter
    optionAdapter2?.setItemClickListener { item, position ->
        popupWindow.dismiss()
        val optionWrapper = (item as? OptionPopupItem)?.bean
        if (optionWrapper?.selected == false) onSelectChangedListener.invoke(position)
        true
    }

    // Unspecified specs let the content report its natural width for the offset math below.
    val W = View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED)
    val H = View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED)
    popupWindow.contentView.measure(W, H)

    val location = IntArray(2) { 0 }
    anchorView.getLocationOnScreen(location)

    // Align the list's right edge with the anchor, compensating for the content view's extra width
    val offsetX = location[0] + anchorView.width - popupOptionListView.measuredWidth - (popupWindow.contentView.measuredWidth - popupOptionListView.measuredWidth) / 2
    // The popup opens 6 units below the anchor's bottom edge, converted through dip.
    val offsetY = location[1] + anchorView.height + context.dip(6)
    popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, offsetX, offsetY)

    anchorView.isSelected = true
}
