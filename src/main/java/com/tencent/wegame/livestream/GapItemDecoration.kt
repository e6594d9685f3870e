/*
 * Spacing is worked out from the row's adapter position alone, so it follows data order rather
 * than what is on screen. A horizontal LinearLayoutManager, or a subclass of it, gets left and
 * right offsets; any other layout manager gets top and bottom offsets.
 */
package com.tencent.wegame.livestream

import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Spaces a list's rows: edge before the first and after the last row, gap between two rows, along
 * the list's orientation.
 */
class GapItemDecoration(private val edge: Int, private val gap: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        val before = if (position == 0) edge else gap
        // A single row is both first and last, so it gets edge on both sides; with three rows,
        // before is edge, gap, gap and after is 0, 0, edge.
        val after = if (position == count - 1) edge else 0
        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == LinearLayoutManager.HORIZONTAL
        if (horizontal) outRect.set(before, 0, after, 0) else outRect.set(0, before, 0, after)
    }
}
