/*
 * Adds spacing above every grid item and below items in the last row only, so gaps between rows
 * are not doubled.
 */
package com.tencent.wegame.face.presenter

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class GridSpacingDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State?
    ) {
        outRect.top = spacing
        val childLayoutPosition = parent.getChildLayoutPosition(view)
        val maxPosition = parent.adapter!!.itemCount - 1
        // With 17 items and 8 spans, maxPosition is 16 and maxRow is 2, so only position 16 gets
        // bottom spacing.
        val maxRow = if (maxPosition > 0) maxPosition / spanCount else 0
        val currentRow = childLayoutPosition / spanCount

        if (currentRow == maxRow) {
            outRect.bottom = spacing
        }
    }

}
