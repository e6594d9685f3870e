/*
 * Turns the area_grid_divider dimension into whole pixels for the screen's density, for use as the
 * grid's side padding.
 */
package com.tencent.wegame.recommendpage.manager

import android.content.Context
import com.guide.tips.tracker.free.booster.PUBGLite.R

/**
 * Spacing of the area grid: its rows keep one grid divider from the screen's sides.
 */
object AreaGridHelper {
    fun getPadding(context: Context): Int {
        return context.resources.getDimensionPixelSize(R.dimen.area_grid_divider)
    }
}
