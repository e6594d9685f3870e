/*
 * Single-slot playback arbiter: it remembers one playable and its view, and every start first
 * stops the current one through pauseOthers, so this controller never has two rows playing at
 * once.
 */
package com.tencent.wegame.autoplay

import android.view.View

/**
 * Keeps at most one row of a list playing: starting one stops the one that played before.
 */
abstract class AutoPlayBaseController {

    private var playing: AutoPlayable? = null
    private var playingView: View? = null

    /**
     * Starts the row (with its view), after stopping the row that was playing.
     */
    fun startPlay(playable: AutoPlayable, view: View) {
        // Same row and same view means it is already playing, so play is not called again.
        if (playing === playable && playingView === view) {
            return
        }
        pauseOthers()
        playing = playable
        playingView = view
        log("start $playable")
        playable.play(view)
    }

    /**
     * The play/pause button of a row: stops the row if it is the one playing, else starts it.
     */
    fun PlayPauseSwitchClick(playable: AutoPlayable, view: View) {
        // Compares only the playable, so a playing row is stopped even when pressed from another
        // view.
        if (playing === playable) {
            pauseOthers()
        } else {
            startPlay(playable, view)
        }
    }

    /**
     * Stops the row that is playing, if any.
     */
    fun pauseOthers() {
        val current = playing ?: return
        val view = playingView
        // Cleared before stop is called, so code in stop that asks isPlaying already sees nothing
        // playing.
        playing = null
        playingView = null
        log("stop $current")
        if (view != null) {
            current.stop(view)
        }
    }

    fun isPlaying(playable: AutoPlayable): Boolean {
        return playing === playable
    }

    protected fun playingView(): View? {
        return playingView
    }

    private fun log(message: String) {
        AutoPlayManager.logger?.d(TAG, message)
    }

    companion object {
        private const val TAG = "AutoPlay"
    }
}
