/*
 * Toggles full screen by changing the orientation, the window's full-screen flag and the layout's
 * size, and remembers the size the layout had before. A layout without layout params is left
 * untouched in both directions.
 */
package com.tencent.wegame.cloudplayer.helper

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/**
 * Moves the player's layout in and out of full screen: full screen turns the screen to landscape,
 * hides the status bar and lets the layout fill its parent; leaving it restores the layout's size
 * and turns the screen back to portrait.
 */
class PlayerActions(private val activity: Activity, private val playerLayout: View) {
    /**
     * The size restored on exit. Before any entry it is MATCH_PARENT wide by WRAP_CONTENT high.
     */
    private var width = ViewGroup.LayoutParams.MATCH_PARENT
    private var height = ViewGroup.LayoutParams.WRAP_CONTENT

    fun enterFullScreen() {
        adjust(270)
    }

    /**
     * Full screen for the angle the device is turned to: 90 is the reverse landscape, any other
     * angle the landscape.
     */
    fun adjust(angle: Int) {
        val params = playerLayout.layoutParams ?: return
        // Saved only while the layout is not yet full. A 1080 by 608 layout is saved at
        // adjust(90), and a later adjust(270) keeps that size instead of saving MATCH_PARENT.
        if (!(params.width == ViewGroup.LayoutParams.MATCH_PARENT && params.height == ViewGroup.LayoutParams.MATCH_PARENT)) {
            width = params.width
            height = params.height
        }
        activity.requestedOrientation = if (angle == 90) ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Assigning the params back makes the view lay out again at the new size.
        playerLayout.layoutParams = params
    }

    fun exitFullScreen() {
        val params = playerLayout.layoutParams ?: return
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        params.width = width
        params.height = height
        playerLayout.layoutParams = params
    }
}
