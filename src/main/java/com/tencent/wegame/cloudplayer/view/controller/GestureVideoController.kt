/*
 * Gesture-driven VideoController that passes display calls to a VideoControllerView and sends
 * full-screen and adjust requests to a PlayerActions helper. init must run first, because it
 * creates both helpers and most overrides dereference controller with !!. bindPlayer then starts a
 * PlayerGestureHelper whose callbacks route back into exitFullScreen2, hasRemaining and seekTo,
 * and release stops it. Progress from setProgress is only stored here; it feeds hasRemaining,
 * which decides what a tap on the controller does.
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

class GestureVideoController : VideoController {
    private var fullScreenListener: VideoController.FullScreenModeListener? = null
    private var controller: VideoControllerView? = null

    private var orientationHelper: PlayerActions? = null

    private var playerLayout: View? = null

    /**
     * Nothing in this class reassigns it, so isAutoHide always reports true.
     */
    private var autoHide = true

    private var progress: Int = 0
    private var duration: Int = 0
    private var businessService: BusinessService? = null

    private var timer: PlayerGestureHelper? = null

    /**
     * Enters full screen through PlayerActions once init has run, but notifies the listener either
     * way.
     */
    private fun switchFullScreen() {
        if (null != orientationHelper) {
            orientationHelper!!.enterFullScreen()
        }
        fullScreenListener?.onModeChanged()
    }

    override fun release() {
        timer?.stop()
    }

    override fun showControls() {
        controller!!.showControls()
    }

    override fun hideControls() {
        controller!!.hideControls()
    }

    override fun isControlsShowing(): Boolean {
        return controller!!.isControlsShowing()
    }

    override fun isFullScreen(): Boolean {
        // Full screen means the adjusted layout fills its parent in both directions; before init
        // playerLayout is null, the comparisons see null and the result is false.
        return playerLayout?.layoutParams?.height == ViewGroup.LayoutParams.MATCH_PARENT && playerLayout?.layoutParams?.width == ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun resetState() {
        controller!!.resetState()
    }

    override fun isAutoHide(): Boolean {
        return autoHide
    }

    fun hasRemaining(): Boolean {
        // Starts false because progress and duration both start at 0; with progress 30 of duration
        // 100 it is true, at 100 of 100 it is false.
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

    override fun setBusinessService(businessService: BusinessService?) {
        this.businessService = businessService
    }

    override fun setSwitchEnabled(enabled: Boolean) {
        controller!!.setSwitchEnabled(enabled)
    }

    override fun init(context: Activity, ajustVideoPlayerLayoutView: View, videoControllerView: View, getVideoInfoInterface: VideoControllerView.GetVideoInfoInterface) {
        this.playerLayout = ajustVideoPlayerLayoutView
        this.controller = VideoControllerView(videoControllerView, getVideoInfoInterface)
        // In full screen a tap always exits; otherwise a tap enters full screen while playback has
        // time left, and passes 270 to seekTo once progress has reached duration.
        this.controller!!.setClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (hasRemaining()) {
                    if (isFullScreen()) {
                        exitFullScreen2()
                        return
                    }
                    switchFullScreen()
                    return
                }
                if (isFullScreen()) {
                    exitFullScreen2()
                    return
                }
                seekTo(270)
            }
        })

        // Only takes effect if setBusinessService was called before init; a later call stores the
        // service without touching the controller.
        businessService?.let { setControllerShown(it.isSwitchEnabled()) }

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

    /**
     * Each call builds a fresh PlayerGestureHelper for this player and starts it; its listener
     * forwards to this controller, so init should come first for the seek and exit callbacks to
     * reach PlayerActions.
     */
    override fun bindPlayer(player: VideoPlayer, context: Context) {
        timer = PlayerGestureHelper(
                object : PlayerGestureHelper.GestureListener {
                    override fun exitFullScreen2() {
                        this@GestureVideoController.exitFullScreen2()
                    }

                    override fun hasRemaining(): Boolean {
                        return this@GestureVideoController.hasRemaining()
                    }

                    override fun onSeekRequest(position: Int) {
                        this@GestureVideoController.seekTo(position)
                    }
                },
                player, context
        )
        timer?.start()
    }

    /**
     * Passes the position to PlayerActions.adjust, then reports a mode change just as entering
     * full screen does.
     */
    private fun seekTo(position: Int) {
        orientationHelper?.adjust(position)
        fullScreenListener?.onModeChanged();
    }

    override fun setProgress(position: Int, duration: Int) {
        // Stored only; unlike SimpleVideoController, no controls are shown or hidden here.
        this.progress = position;
        this.duration = duration;
    }

    override fun updatePlayTime(position: Long, duration: Long) {
        controller!!.updatePlayTime(position, duration)
    }

    /**
     * Leaves full screen through PlayerActions, then tells the listener; before init the helper
     * call is skipped but the listener still fires.
     */
    override fun exitFullScreen2() {
        orientationHelper?.exitFullScreen()
        fullScreenListener?.exitFullScreen()
    }

    override fun setControlsEnabled(enabled: Boolean, systemUIVisible: Boolean) {
        controller!!.setControlsEnabled(enabled,systemUIVisible)
    }
}
