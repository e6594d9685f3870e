/*
 * Only setColor can change the four channels, so readers get each channel as its own int without
 * unpacking a packed colour.
 */
package com.tencent.wegame.moment.background

import android.graphics.Color
import android.support.annotation.ColorInt

/**
 * A theme color split into its channels, with the alpha it is drawn at.
 */
class ThemeColor {
    /**
     * Fully opaque black until setColor first runs.
     */
    var alpha: Int = 0xff
        private set
    var red: Int = 0
        private set
    var green: Int = 0
        private set
    var blue: Int = 0
        private set

    /**
     * Takes the red, green and blue of the color and the given alpha (0 to 255).
     */
    fun setColor(@ColorInt color: Int, alpha: Int) {
        // The colour's own alpha byte is dropped, and the alpha argument is kept in its place.
        this.alpha = alpha
        red = Color.red(color)
        green = Color.green(color)
        blue = Color.blue(color)
    }
}
