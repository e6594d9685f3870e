/*
 * Only places the label; callers set its text.
 */
package com.tencent.wegame.individual.header.roulette

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The label over the top of the roulette's arc that shows the item last tapped.
 */
class RouletteFloat(context: Context, attrs: AttributeSet) : TextView(context, attrs) {

    fun attach(bounds: RectF) {
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL)
        // Uses only bounds.top: a top of 100 gives a margin of 50, halfway down to the bounds, and
        // the label is centered across a FrameLayout parent.
        params.topMargin = (bounds.top / 2).toInt()
        layoutParams = params
    }
}
