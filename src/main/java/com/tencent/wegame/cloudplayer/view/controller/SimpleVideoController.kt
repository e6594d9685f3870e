/*
 * Tap-toggle VideoController that uses autoHide as its full-screen flag. A tap while autoHide is
 * true calls PlayerActions.adjust with 270 and clears the flag, and the next tap exits full screen
 * and sets it again. Every setProgress also runs autoShowControls, which hides the controller when
 * the business service disables switching and otherwise shows it only once progress reaches
 * duration. As in the gesture variant, init must precede the overrides that use the controller,
 * bindPlayer starts a PlayerGestureHelper wired back to exitFullScreen2, hasRemaining and seekTo,
 * and release stops it.
 */
package com.tencent.wegame.cloudplayer.view.controller

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.tencent.wegame.cloudplayer.helper.PlayerActions
import com.tencent.wegame.cloudplayer.helper.PlayerGestureHelper
import com.tencent.wegame.cloudplayer.view.VideoControllerView
import com.tencent.wegame.videoplayer.common.player.VideoPlayer
import com.tencent.wegamex.service.business.config.BusinessService

class SimpleVideoController : VideoController {

    private var fullScreenListener: VideoController.FullScreenModeListener? = null
    private var controller: VideoControllerView? = null
    private var businessService: BusinessService? = null
    /**
     * Never set to true in this class, so autoShowControls always reaches its progress check
     * unless switching is disabled.
     */
    private var manualHide = false

    private var orientationHelper: PlayerActions? = null
    private var timer: PlayerGestureHelper? = null

    private var layout: View? = null

    private var autoHide = true

    private var progress: Int = 0
    private var duration: Int = 0

    private fun switchFullScreen() {
        orientationHelper?.let { it.adjust(270) }

        setAutoHide(false)
        fullScreenListener?.onModeChanged();
    }

    fun autoShowControls(progress: Int, duration: Int) {
        // A null businessService compares unequal to false, so without a service this check is
        // skipped and the progress rule applies.
        if (businessService?.isSwitchEnabled() == false) {
            setControllerShown(false)
            return;
        }

        if (!manualHide) {
            // Shows at the end of playback: 100 of 100 gives true and 40 of 100 gives false, while
            // the initial 0 of 0 also gives true.
            setControllerShown(progress >= duration)
        }
    }

    fun setAutoHide(autoHide: Boolean) {
        // The comparison only skips a redundant write; either way the field ends equal to the
        // argument.
        if (isAutoHide() != autoHide) {
            this.autoHide = autoHide
        }
    }

    override fun hideControls() {
        controller!!.hideControls()
    }

    override fun isControlsShowing(): Boolean {
        return controller!!.isControlsShowing()
    }

    override fun isFullScreen(): Boolean {
        return layout?.layoutParams?.height == ViewGroup.LayoutParams.MATCH_PARENT && layout?.layoutParams?.width == ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun resetState() {
        controller!!.resetState()
    }

    override fun isAutoHide(): Boolean {
        return autoHide
    }

    /**
     * True while duration exceeds progress; the gesture helper queries it through the bridge set
     * up in bindPlayer.
     */
    fun hasRemaining(): Boolean {
        return (duration > progress)
    }

    override fun playTimer() {
        controller!!.playTimer()
    }

    override fun setVisible(visible: Boolean) {
        controller!!.setVisible(visible)
    }

    override fun stopTimer() {
        controller!!.stopTimer()
    }

    fun setControllerShown(visible: Boolean) {
        controller!!.setControllerShown(visible)
    }

    override fun showControls() {
        controller!!.showControls()
    }

    override fun setBusinessService(businessService: BusinessService?) {
        this.businessService = businessService
    }

    override fun setSwitchEnabled(enabled: Boolean) {
        controller!!.setSwitchEnabled(enabled)
    }

    override fun init(context: Activity, ajustVideoPlayerLayoutView: View, videoControllerView: View, getVideoInfoInterface: VideoControllerView.GetVideoInfoInterface) {
        this.layout = ajustVideoPlayerLayoutView
        this.controller = VideoControllerView(videoControllerView, getVideoInfoInterface)
        this.controller!!.setClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Uses autoHide rather than isFullScreen to choose: true enters full screen and
                // clears the flag, false exits and sets it back, so successive taps alternate.
                if (isAutoHide()) {
                    switchFullScreen()
                } else {
                    exitFullScreen2()
                }
            }
        })

        // Unlike the gesture variant, init does not apply the business service to the controller;
        // that happens on each setProgress instead.
        this.orientationHelper = PlayerActions(context, ajustVideoPlayerLayoutView)
    }

    override fun setControllerBackground(drawable: Drawable) {
        controller!!.setControllerBackground(drawable)
    }

    override fun setSeekBarListener(seekBarChangeListener: SeekBar.OnSeekBarChangeListener) {
        controller!!.setSeekBarListener(seekBarChangeListener)
    }

    override fun setFullScreenListener(switchFullScreenModeListener: VideoController.FullScreenModeListener) {
        fullScreenListener = switchFullScreenModeListener;
    }

    override fun setDelayHideListener(delayHideFloatVideoControllerMsgListener: VideoControllerView.DelayHideListener) {
        controller!!.setDelayHideListener(delayHideFloatVideoControllerMsgListener)
    }

    override fun bindPlayer(player: VideoPlayer, context: Context) {
        timer = PlayerGestureHelper(
                object : PlayerGestureHelper.GestureListener {
                    override fun exitFullScreen2() {
                        this@SimpleVideoController.exitFullScreen2()
                    }

                    override fun hasRemaining(): Boolean {
                        return this@SimpleVideoController.hasRemaining()
                    }

                    override fun onSeekRequest(position: Int) {
                        this@SimpleVideoController.seekTo(position)
                    }
                },
                player, context
        )
        timer?.start()

    }

    private fun seekTo(position: Int) {
        orientationHelper?.adjust(position)
        fullScreenListener?.onModeChanged();
    }

    override fun setProgress(position: Int, duration: Int) {
        this.progress = position;
        this.duration = duration;
        // Runs on every progress update, so the controller's visibility can change on each tick.
        autoShowControls(position, duration)
    }

    override fun setControlsEnabled(enabled: Boolean, systemUIVisible: Boolean) {
        controller!!.setControlsEnabled(enabled, systemUIVisible)
    }

    override fun updatePlayTime(position: Long, duration: Long) {
        controller!!.updatePlayTime(position, duration)
    }

    override fun exitFullScreen2() {
        orientationHelper?.exitFullScreen()
        // autoHide is restored here even when the gesture helper triggers the exit, so the next
        // tap enters full screen again.
        setAutoHide(true)

        fullScreenListener?.exitFullScreen()
    }

    override fun release() {
        timer?.stop()
    }
}
