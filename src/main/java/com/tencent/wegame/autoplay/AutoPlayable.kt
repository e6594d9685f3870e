/*
 * Each row receives its current view in play and stop, and gets the controller when its view is
 * attached.
 */
package com.tencent.wegame.autoplay

import android.view.View

/**
 * A list row that can play its video in place. The controller of its list is handed to it, and
 * starts (play) and stops (stop) it with the row's view.
 */
interface AutoPlayable {
    fun play(view: View)

    fun stop(view: View)

    fun setAutoPlayController(autoPlayBaseController: AutoPlayBaseController)
}
