/*
 * A custom view that draws a single red ring arc. setMax and setCurrent clamp the value, store it
 * and invalidate, and onDraw sweeps current/max of a full turn starting from the top.
 */
package com.tencent.wegame.framework.resource.loading

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring that fills clockwise from the top as the current value goes from 0 to the maximum.
 */
class CircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var max = 100
    private var current = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4 * context.resources.displayMetrics.density
        color = Color.RED
    }
    private val bounds = RectF()

    fun setMax(max: Int) {
        // max is kept at 1 or more, so the division in onDraw never divides by zero.
        this.max = Math.max(1, max)
        invalidate()
    }

    fun setCurrent(current: Int) {
        // The value is clamped into 0..max; for example, 150 with max 100 stores 100 and draws a
        // full ring.
        this.current = Math.max(0, Math.min(current, max))
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // A stroke is centered on its path, so insetting the bounds by half its width keeps the
        // whole ring inside the view.
        val inset = paint.strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(bounds, -90f, 360f * current / max, false, paint)
    }
}
