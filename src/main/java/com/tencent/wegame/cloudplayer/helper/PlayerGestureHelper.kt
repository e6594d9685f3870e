/*
 * Maps raw sensor angles to three positions and reports only changes to the listener. The bands
 * leave gaps at 45, 135 to 225 and 315 degrees, where readings are ignored.
 */
package com.tencent.wegame.cloudplayer.helper

import android.content.Context
import android.hardware.SensorManager
import android.view.OrientationEventListener
import com.tencent.wegame.videoplayer.common.player.VideoPlayer

/**
 * Follows how the user turns the device while the player plays: turned to landscape (the sensor's
 * 46-134 or 226-314 degrees) with time left to play, it asks for full screen at that angle; turned
 * back upright (316-44 degrees), it asks to leave full screen. Runs from start until stop.
 */
class PlayerGestureHelper(private val listener: GestureListener, private val player: VideoPlayer, context: Context) {

    interface GestureListener {
        fun exitFullScreen2()
        fun hasRemaining(): Boolean
        fun onSeekRequest(position: Int)
    }

    /**
     * Starts at upright, so the first upright reading does nothing.
     */
    private var lastAngle = 0

    private val orientationListener = object : OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
        override fun onOrientationChanged(orientation: Int) {
            turnedTo(orientation)
        }
    }

    fun start() {
        orientationListener.enable()
    }

    fun stop() {
        orientationListener.disable()
    }

    /** The device was turned to the sensor's angle (-1: lying flat, nothing is decided). */
    private fun turnedTo(orientation: Int) {
        // A reading of 80 becomes 90, 300 becomes 270, and 10 or 350 become 0; 180 or -1 return
        // without any change.
        val angle = when (orientation) {
            in 46..134 -> 90
            in 226..314 -> 270
            in 316..359, in 0..44 -> 0
            else -> return
        }
        if (angle == lastAngle) {
            return
        }
        // Updated even when the player is not playing, so holding the same landscape angle later
        // fires nothing until the device turns elsewhere.
        lastAngle = angle
        if (angle == 0) {
            listener.exitFullScreen2()
        } else if (player.isPlaying() && listener.hasRemaining()) {
            listener.onSeekRequest(angle)
        }
    }
}
