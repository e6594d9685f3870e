/*
 * Wraps a GSYVideoPlayer-based EmptyControlVideo view so it fulfils the BaseVideoPlayer contract,
 * and receives that view's VideoAllCallBack events itself. initViews builds the view once, sets
 * the process-wide GSYVideoType render, codec and show options, and adds the view to
 * playerContainer. initPlayer then registers this object as the view's callback, and clearState
 * removes it again. Playback events are passed to base-class hooks: prepare and start set
 * buffering states 2 and 1, completion calls onMediaPlayCompletion, and errors call
 * onPlayerError(-1, -1). The other callbacks only log. The videoView field is the shared state:
 * while it is null, getters return 0 or false and commands do nothing.
 */
package com.tencent.wegame.player

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.Toast
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import app.request.log.Logger
import com.tencent.wegame.video.danmaku.DanmakuConfig
import com.tencent.wegame.video.base.info.DefinitionInfo
import com.tencent.wegame.videoplayer.common.player.VideoPlayer

open class MediaPlayerMgr(
    activity: Activity
) : BaseVideoPlayer(activity), VideoAllCallBack {

    /**
     * The one player view, null before initViews runs and again after releasePlayer.
     */
    private var videoView: EmptyControlVideo? = null
    /**
     * Public so a caller can assign it. While it is null, the fullscreen button click does
     * nothing.
     */
    var orientationUtils: OrientationUtils? = null
    private var activity: Activity

    init {
        this.activity = activity
    }

    override fun onStartPrepared(url: String?, vararg objects: kotlin.Any?) {
        Logger.debug("MediaPlayerMgr", "onStartPrepared")
    }

    override fun onClickBlankFullscreen(url: String?, vararg objects: kotlin.Any?) {
        Logger.debug("MediaPlayerMgr", "onClickBlankFullscreen")
    }

    override fun onClickSeekbar(url: String?, vararg objects: kotlin.Any?) {
        Logger.debug("MediaPlayerMgr", "onClickSeekbar")
    }

    override fun onAutoComplete(url: String?, vararg objects: kotlin.Any?) {
        Logger.debug("MediaPlayerMgr", "onAutoComplete")
        onMediaPlayCompletion()
    }

    override fun onClickStartThumb(url: String?, vararg objects: kotlin.Any?) {
        Logger.debug("MediaPlayerMgr", "onClickStartThumb")
    }

    override fun onPlayerStarted(url: String?, vararg objects: kotlin.Any?) {
        Logger.info("MediaPlayerMgr", "onStartPrepared")
        onVideoPrepared()
        setBufferingState(1)
    }

    override fun onPlayError(url: String?, vararg objects: kotlin.Any?) {
        Logger.error("MediaPlayerMgr", "onPlayError url:objects:$objects")
        onPlayerError(-1, -1)
    }

    override fun onClickStartError(url: String?, vararg objects: kotlin.Any?) {
        Logger.debug("MediaPlayerMgr", "onClickStartError")
    }

    override fun onQuitFullscreen(url: String?, vararg objects: kotlin.Any?) {
        Logger.debug("MediaPlayerMgr", "onQuitFullscreen")
    }

    override fun onTouchScreenSeekLight(url: String?, vararg objects: kotlin.Any?) {
        Logger.debug("MediaPlayerMgr", "onTouchScreenSeekLight")
    }

    override fun onTouchScreenSeekPosition(url: String?, vararg objects: kotlin.Any?) {
        Logger.debug("MediaPlayerMgr", "onTouchScreenSeekPosition")
    }

    override fun onPrepared(url: String?, vararg objects: kotlin.Any?) {
        Logger.debug("MediaPlayerMgr", "onPrepared")
        // Re-applies the stored mute flag to the manager each time a stream becomes prepared.
        if (isMuted) {
            setOutputMute(true)
        }
        setBufferingState(2)
    }

    override fun onEnterFullscreen(url: String?, vararg objects: kotlin.Any?) {
        Logger.debug("MediaPlayerMgr", "onEnterFullscreen")
    }

    override fun onClickSeekbarFullscreen(url: String?, vararg objects: kotlin.Any?) {
        Logger.debug("MediaPlayerMgr", "onClickSeekbarFullscreen")
    }

    override fun onClickStartIcon(url: String?, vararg objects: kotlin.Any?) {
        Logger.debug("MediaPlayerMgr", "onClickStartIcon")
    }

    override fun onQuitSmallWidget(url: String?, vararg objects: kotlin.Any?) {
        Logger.debug("MediaPlayerMgr", "onQuitSmallWidget")
    }

    override fun onClickResumeFullscreen(url: String?, vararg objects: kotlin.Any?) {
        Logger.debug("MediaPlayerMgr", "onClickResumeFullscreen")
    }

    override fun onClickResume(url: String?, vararg objects: kotlin.Any?) {
        Logger.debug("MediaPlayerMgr", "onClickResume")
    }

    /**
     * Keeps the flag in the base-class field and pushes it to the GSYVideoManager singleton, so it
     * acts on the shared manager rather than only on this view.
     */
    override fun setOutputMute(muted: Boolean) {
        isMuted = muted
        var audioFocusController= GSYVideoManager.instance()
        audioFocusController.setNeedMute(isMuted)
    }

    override fun onTouchScreenSeekVolume(url: String?, vararg objects: kotlin.Any?) {
        Logger.debug("MediaPlayerMgr", "onTouchScreenSeekVolume")
    }

    override fun onClickBlank(url: String?, vararg objects: kotlin.Any?) {
        Logger.debug("MediaPlayerMgr", "onClickBlank")
    }

    /**
     * Returns 0 when there is no view.
     */
    override fun getDuration(): Long {
        return videoView?.duration ?: 0
    }

    override fun onClickStop(url: String?, vararg objects: kotlin.Any?) {
        Logger.debug("MediaPlayerMgr", "onClickStop")
    }

    override fun getPlayPostion(): Long {
        return videoView?.currentPositionWhenPlaying ?: 0;
    }

    /**
     * The answer comes from the state check in resetPlayer.
     */
    override fun isPlaying(): Boolean {
        return resetPlayer()
    }

    override fun initViews() {
        try {
            // The view is created only on the first call. Later calls reuse it, apply the styling
            // and listener again, and add it to the container again.
            if (videoView == null) {
                var gsyvideo= EmptyControlVideo(activity)
                gsyvideo.setTag("QTVideoView")
                videoView = gsyvideo
            }

            videoView?.setBackgroundColor(Color.BLACK)
            videoView?.setAutoFullWithSize(true)
            videoView?.fullscreenButton?.setOnClickListener {
                //直接横屏
                orientationUtils?.resolveByClick()
            }

            // GSYVideoType settings are static, so they apply to every player in the process, not
            // only this one.
            GSYVideoType.setRenderType(1)
            // Hardware decoding is chosen only when useMediaCodec is true. A null config or a null
            // flag selects the software path.
            if (videoConfig != null && videoConfig?.useMediaCodec != null && videoConfig?.useMediaCodec!!) {
                GSYVideoType.enableMediaCodec()
                GSYVideoType.enableMediaCodecTexture()
            } else {
                GSYVideoType.disableMediaCodec()
                GSYVideoType.disableMediaCodecTexture()
            }

            // The show type is set before the view is added to the container.
            attachToContent();

            playerContainer?.addView(
                    videoView,
                    FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                    )
            )
        } catch (e: Exception) {
            // Any exception is logged and swallowed, so setup can stop partway with no error
            // reaching the caller.
            Logger.error("MediaPlayerMgr", "initPlayer " + e.message)
        }
    }

    private fun attachToContent() {
        // FILL_PARENT maps to SCREEN_TYPE_FULL. Any other mode, or a null config, falls back to
        // SCREEN_TYPE_DEFAULT.
        if (videoConfig != null && videoConfig?.scaleMode == VideoPlayer.ScaleMode.FILL_PARENT) {
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
        } else {
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        }
    }

    override fun playFromStart() {
        // TextUtils.isEmpty is true for both null and "", so a missing URL shows a toast and
        // returns without touching the current playback.
        if (TextUtils.isEmpty(currentDefinition?.url)) {
            Toast.makeText(activity, "video url is empty!", Toast.LENGTH_SHORT).show()
            return
        }

        Logger.info("MediaPlayerMgr", "openMediaPlayer:" + currentDefinition?.url)
        // Releases the previous stream before the same view is set up with the new URL.
        stopPlayer()
        videoView?.setUp(currentDefinition?.url, true, "")
        videoView?.startPlayLogic()
    }

    /**
     * Hands the danmaku config to the base class's setVideoConfig.
     */
    override fun setDanmakuConfig(videoBuilder: DanmakuConfig?) {
        super.setVideoConfig(videoBuilder)
    }

    override fun seekTo(startPosition: Long?) {
        // A null position seeks to 0.
        videoView?.seekTo(startPosition ?: 0);
    }

    /**
     * Counterpart of initPlayer. After this, the view's events no longer reach this object.
     */
    override fun clearState() {
        Logger.info("MediaPlayerMgr", "clearConfigListeners");
        videoView?.setVideoAllCallBack(null)
    }

    // States 1, 2 and 3 count as playing
    private fun resetPlayer(): Boolean {
        // A null view counts as state 0. For example, state 2 gives true, while states 0 or 5 give
        // false.
        var currentState= videoView?.currentState ?: 0
        return currentState == 2
                || currentState == 3
                || currentState == 1;
    }

    /**
     * Does something only when a holder exists and the requested definition differs from the
     * current one; a null current definition is compared as "". The loop is gated on the holder's
     * definition list being non-empty, but it walks videoInfo's stream list. The first stream
     * whose definition matches becomes current, and then playback restarts. If no stream matches,
     * nothing changes. A null videoInfo or stream list throws inside the try and is only logged.
     */
    override fun setDefinition(defn: String) {
        if (null != videoInfoHolder) {
            val defStr = if (null != videoInfoHolder?.getCurrentDefinition()) videoInfoHolder?.getCurrentDefinition()?.getDefinition() else "";
            if (defn != defStr) {
                val sz = videoInfoHolder?.getDefinitionList()?.size ?: 0
                if (sz > 0) {
                    try {
                        for (streamInfo in videoInfo!!.videoStreamList!!) {
                            if (streamInfo.definition == defn) {
                                currentDefinition = streamInfo
                                var defInfo= DefinitionInfo()
                                defInfo.definition = currentDefinition?.definition
                                defInfo.name = currentDefinition?.definitionName
                                videoInfoHolder?.currentDefinition = defInfo
                                // Reads the position before refreshPlayer runs, while the old
                                // stream's position is still available.
                                lastPlayPosition = getPlayPostion()
                                refreshPlayer()
                                setBufferingState(1)
                                playVideo()
                                break
                            }
                        }
                    } catch (e: Exception) {
                        Logger.error("MediaPlayerMgr", e.message)
                    }

                }
            }
        }
    }

    /**
     * Releases playback but keeps the view reference, so playFromStart can set up the same view
     * again.
     */
    override fun stopPlayer() {
        Logger.info("MediaPlayerMgr", "stopMedia");
        videoView?.release()
    }

    override fun pausePlayer() {
        Logger.info("MediaPlayerMgr", "pauseMedia");
        videoView?.onVideoPause()
    }

    /**
     * Unlike stopPlayer, this drops the view, so the next initViews builds a new one.
     */
    override fun releasePlayer() {
        Logger.info("MediaPlayerMgr", "releaseMedia");
        videoView?.release()
        videoView = null;
    }

    override fun startPlayer() {
        Logger.info("MediaPlayerMgr", "startMedia");
        videoView?.onVideoResume(false)
    }

    /**
     * Must run after initViews. Before that, videoView is null and the registration is skipped.
     */
    override fun initPlayer() {
        Logger.info("MediaPlayerMgr", "setMediaListeners");
        videoView?.setVideoAllCallBack(this)
    }

    override fun onEventIgnored(eventName: String?, vararg objects: Any?) {
    }
}
