/*
 * Draws a horizontal drawable divider under each child of a RecyclerView except the last, spanning
 * the width inside the parent's left and right padding.
 */
package com.tencent.wegame.moment.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView

class DividerItemDecoration2(context: Context, @DrawableRes resId: Int) : RecyclerView.ItemDecoration() {
    /**
     * Loaded once per decoration; the !! makes construction throw if the resource yields no
     * drawable.
     */
    private val divider: Drawable = ContextCompat.getDrawable(context, resId)!!

    override fun onDraw(canvas: Canvas?, parent: RecyclerView?, state: RecyclerView.State?) {
        if (parent == null) return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        // No divider is drawn below the last child
        (0 until parent.childCount - 1)
            .map { parent.getChildAt(it) }
            .forEach {
                // Example: a child bottom of 100 with bottomMargin 8 and a 2px drawable gives
                // bounds top 108, bottom 110.
                val top = it.bottom + (it.layoutParams as RecyclerView.LayoutParams).bottomMargin
                val bottom = top + divider.intrinsicHeight
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
    }
}
