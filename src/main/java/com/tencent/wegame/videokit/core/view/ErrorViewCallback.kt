/*
 * Implemented by a custom error overlay so that UIManager.showError can pass it the message and a
 * listener. UIManager maps onRefresh to reOpen at the current position, onBack to BACK_CLICK, and
 * UIClickResponse to the event itself.
 */
package com.tencent.wegame.videokit.core.view

import com.tencent.wegame.video.player.event.ClickEvent

/**
 * A player's error overlay: it shows the error text and tells its listener which button the user
 * pressed.
 */
interface ErrorViewCallback {

    /**
     * What the error overlay's buttons ask for: reload the video, leave the page, or another
     * control action (such as "more").
     */
    interface LiveNumRefreshListener {
        fun onRefresh()

        fun onBack()

        fun UIClickResponse(event: ClickEvent)
    }

    /**
     * UIManager sets a new listener on every showError, replacing the previous one.
     */
    fun setIVideoPlayerrorListener(iVideoPlayerrorListener: LiveNumRefreshListener?)

    fun setErrString(error: String?)
}
