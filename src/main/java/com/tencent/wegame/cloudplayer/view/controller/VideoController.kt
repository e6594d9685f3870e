/*
 * Contract a player view uses to drive its control overlay; PlayerViewConfig refers to
 * implementations of it by Class. In both shown implementations, init must come before the methods
 * that touch the overlay, and release stops what bindPlayer started.
 */
package com.tencent.wegame.cloudplayer.view.controller

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.SeekBar
import com.tencent.wegame.cloudplayer.view.VideoControllerView
import com.tencent.wegame.videoplayer.common.player.VideoPlayer
import com.tencent.wegamex.service.business.config.BusinessService

interface VideoController {

    fun init(context: Activity, ajustVideoPlayerLayoutView: View, videoControllerView : View, getVideoInfoInterface: VideoControllerView.GetVideoInfoInterface)

    fun setFullScreenListener(switchFullScreenModeListener: FullScreenModeListener)

    fun setDelayHideListener(delayHideFloatVideoControllerMsgListener: VideoControllerView.DelayHideListener)

    fun setSwitchEnabled(enabled: Boolean)

    fun bindPlayer(player: VideoPlayer, context: Context)

    fun setBusinessService(businessService: BusinessService?)

    fun showControls()

    fun isAutoHide(): Boolean

    fun isFullScreen(): Boolean

    fun isControlsShowing(): Boolean

    /**
     * Both implementations pass the two flags straight to VideoControllerView.setControlsEnabled.
     */
    fun setControlsEnabled(enabled: Boolean, added: Boolean)

    fun setProgress(position: Int, duration: Int)

    fun updatePlayTime(position: Long, duration: Long)

    fun setControllerBackground(drawable: Drawable)

    fun stopTimer()

    fun playTimer()

    fun setVisible(visible: Boolean)

    fun hideControls()

    fun resetState()

    fun setSeekBarListener(seekBarChangeListener: SeekBar.OnSeekBarChangeListener)

    fun exitFullScreen2()

    fun release()

    /**
     * Both shown implementations call onModeChanged after entering full screen or seeking, and
     * exitFullScreen after leaving full screen.
     */
    interface FullScreenModeListener {
        fun onModeChanged()
        fun exitFullScreen()
    }
}
