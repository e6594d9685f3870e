/*
 * Collapses or restores a list row by zeroing or wrapping its height and switching its visibility.
 */
package com.tencent.wegame.individual.item

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

/**
 * Shows a title list's row, or hides it and lets it take no room in the list.
 */
internal fun View.showRow(shown: Boolean) {
    // The cast throws unless the view sits directly in a RecyclerView.
    val params = layoutParams as RecyclerView.LayoutParams
    params.height = if (shown) ViewGroup.LayoutParams.WRAP_CONTENT else 0
    layoutParams = params
    visibility = if (shown) View.VISIBLE else View.GONE
}
