/*
 * Per-ring state: a randomised start angle, scroll counters that reset can clear, and a size taken
 * from arcRect, with a stroke Paint configured at construction.
 */
package com.tencent.wegame.individual.header.roulette

import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import kotlin.math.PI

class RouletteTrack(private val arcRect : RectF, private val index : Int) {
    private val paint = Paint()

    var angle = computeAngle()
        private set
    var scrollX = 0
    var scrollY = 0

    val halfCircumference = (PI * 2 * arcRect.height() / 2).toFloat()

    init {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1f
        paint.color = Color.parseColor("#444444")
        paint.isAntiAlias = true
    }

    private fun computeAngle(): Double {
        // Computes 90 + 20 × index plus random jitter in [-8, 8); for example, index 2 gives 122
        // to 138 degrees.
        return RouletteConfig.baseAngle + RouletteConfig.stepAngle * index + ((-1 * RouletteConfig.randomSpread + RouletteConfig.randomSpread * 2 * Math.random()))
    }

    fun reset() {
        angle = computeAngle()
        scrollX = 0
        scrollY = 0
    }
}
