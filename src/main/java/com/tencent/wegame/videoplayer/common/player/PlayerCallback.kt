/*
 * Lists the playback and control events a player reports, each passing the current DanmakuInfo
 * where there is one, which may be null. Every method has an empty body, so a listener needs no
 * code for the calls it ignores, and a method added here needs no change in existing implementers.
 */
package com.tencent.wegame.videoplayer.common.player

import com.tencent.wegame.video.base.info.DanmakuInfo

/**
 * Told by a player about what the user does with its controls; every call has an empty default,
 * so a listener overrides only what it needs.
 */
interface PlayerCallback {
    fun showMore() {}

    fun onShowController() {}

    fun onHideController() {}

    fun onRetry() {}

    /**
     * isMute is the state after the change.
     */
    fun onMuteChanged(isMute: Boolean) {}

    /**
     * full is the state just entered: true for full screen, false on leaving it.
     */
    fun onFullScreenChanged(full: Boolean) {}

    /**
     * Called about once a second during playback; position and duration in milliseconds.
     */
    fun onProgressUpdate(info: DanmakuInfo?, position: Long, duration: Long) {}

    fun onVideoPlay(info: DanmakuInfo?) {}

    fun onVideoPause(info: DanmakuInfo?) {}

    /**
     * Playback has just started (after onVideoPlay): the moment a listener brings its own views in.
     */
    fun onStartAnimation() {}

    /**
     * The stream started (true) or stopped (false) waiting for data.
     */
    fun onBufferingChanged(buffering: Boolean) {}

    /**
     * Playback was stopped (stop()), as opposed to reaching its end (onVideoComplete).
     */
    fun onPlayStop(info: DanmakuInfo?) {}

    fun onVideoComplete(info: DanmakuInfo?) {}

    fun onVideoPreparing(info: DanmakuInfo?) {}

    /**
     * The engine's drawing surface is gone (the view left the screen).
     */
    fun onSurfaceDestroyed(info: DanmakuInfo?) {}

    fun onPlayerDestroy(info: DanmakuInfo?) {}

    /**
     * The engine learned more about the video (title, definitions, duration, size).
     */
    fun updateVideoInfo(info: DanmakuInfo?) {}
}
