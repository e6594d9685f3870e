/*
 * Gives the poster's dimensions in pixels from the display width.
 */
package com.tencent.wegame.livestream.home.view.behavior

import android.content.Context

/**
 * The size a live's poster is shown at: the screen's width, at the live player's 360:201 ratio.
 */
object PosterSize {

    @JvmStatic
    fun getWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /**
     * Integer division rounds down: a 1080 px width gives 1080*201/360 = 603.
     */
    @JvmStatic
    fun getHeight(context: Context): Int = getWidth(context) * 201 / 360
}
