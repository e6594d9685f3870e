/*
 * Declares the calls a controls layer makes into its player. The layer reports taps, seeks,
 * retries, mute, danmaku and definition changes through it, and reads back position, duration,
 * state and video info to redraw itself. UIManager polls getPlayPostion, getTotlePlayTime and
 * getVideoState on every progress tick, about once a second, and again after each play-button tap.
 */
package com.tencent.wegame.video.base

import com.tencent.wegame.video.base.info.DanmakuInfo
import com.tencent.wegame.video.player.event.ClickEvent

/**
 * How the player's UI layer talks back to the player: user actions on the controls, and the
 * state and position it needs to draw them.
 */
interface VideoCallback {

    /**
     * The state as the controls show it.
     */
    enum class VideoState {
        /**
         * UIManager treats only PLAY_START as playing; IDLE, PAUSE and END all show the play icon
         * and make the play button ask to play.
         */
        PLAY_IDLE, PLAY_START, PLAY_PAUSE, PLAY_END
    }

    fun exitFullScreen()

    fun fullScreenOnClick()

    /**
     * In milliseconds, like getTotlePlayTime.
     */
    fun getPlayPostion(): Long

    fun getTotlePlayTime(): Long

    /**
     * Nullable, so a caller must handle having no video info.
     */
    fun getVideoInfoUI(): DanmakuInfo?

    fun getVideoState(): VideoState

    fun hideLoading()

    fun isMute(): Boolean

    fun onClickResponse(mState: ClickEvent)

    /**
     * Retry after an error, resuming at playPosition (ms).
     */
    fun reOpen(playPosition: Int, errorExtra: String?, onRefreshVideoInfo: String?)

    /**
     * The user released the seek bar at progress (ms).
     */
    fun seekPlayOnClick(progress: Int)

    fun sendDanmuClick()

    fun setAutoPlay(isAutoPlay: Boolean)

    fun setMute(isMute: Boolean)

    fun startDanmu()

    fun stopDanmu()

    /**
     * isPlay true for the play button, false for pause.
     */
    fun startPlayOnClick(isPlay: Boolean)

    fun switchDefinition(definition: String?)

    fun preLoading()

    fun setVideoScaleParam(width: Int, height: Int, scale: Float)
}
