/*
 * Paints one fixed-color oval whose size and place are set by attach.
 */
package com.tencent.wegame.individual.header.roulette

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * The disk under the roulette's tracks: it covers the items while they turn below the arc.
 */
class RouletteCover(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF263238") }
    private var disk = RectF()

    /**
     * Needs a FrameLayout parent, since it sets FrameLayout margins; fractions are cut off, so
     * bounds 10.7, 20, 210.7, 220 give a 200 by 200 view at left 10, top 20.
     */
    fun attach(bounds: RectF) {
        val params = FrameLayout.LayoutParams(bounds.width().toInt(), bounds.height().toInt())
        params.leftMargin = bounds.left.toInt()
        params.topMargin = bounds.top.toInt()
        layoutParams = params
        // The oval starts at the view's own origin because the margins already place the view;
        // until attach runs, the oval is empty and nothing shows.
        disk = RectF(0f, 0f, bounds.width(), bounds.height())
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawOval(disk, paint)
    }
}
