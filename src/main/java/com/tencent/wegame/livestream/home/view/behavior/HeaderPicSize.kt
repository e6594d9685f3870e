/*
 * Gives the header picture's dimensions in pixels, both derived from the display width.
 */
package com.tencent.wegame.livestream.home.view.behavior

import android.content.Context

/**
 * The size of a live-and-match page's header picture: the screen's width, at a 360:150 ratio.
 */
object HeaderPicSize {

    /**
     * A null context gives a width of 0, and so a height of 0.
     */
    @JvmStatic
    fun width(context: Context?): Int = context?.resources?.displayMetrics?.widthPixels ?: 0

    /**
     * Integer division rounds down: a 1080 px width gives 1080*150/360 = 450.
     */
    @JvmStatic
    fun height(context: Context?): Int = width(context) * 150 / 360
}
