/*
 * Wraps one fetched colour in a Runnable so it can be posted and handed over later; the listener
 * is read from the callback only when run executes.
 */
package com.tencent.wegame.moment.background

import android.support.annotation.ColorInt

/**
 * Hands a color extracted from a game's image to its fetch listener (on the thread it is run on),
 * which saves it for the game.
 */
internal class ColorUpdateTask(private val callback: ColorPostCallback, @ColorInt private val color: Int) : Runnable {
    override fun run() {
        callback.fetchListener.onColorFetched(color)
    }
}
