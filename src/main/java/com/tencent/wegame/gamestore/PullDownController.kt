package com.tencent.wegame.gamestore

/**
 * What GamePanelView tells its host while the top view is pulled down or pushed back up.
 */
interface PullDownController {

    /**
     * How far the top view is pulled, from 0 (collapsed) to 1 (filling the panel).
     */
    fun onPullProgress(alpha: Float?)

    /**
     * The top view is between collapsed and full.
     */
    fun onPulling()

    /**
     * The top view fills the panel.
     */
    fun onPullDownComplete()

    /**
     * The top view is collapsed again.
     */
    fun onPullUpComplete()
}
