/*
 * Drives a TxVodPlayerAdapter behind the BaseVideoPlayer contract. Construction creates the
 * adapter and a default MediaInfo. play hands the video info to prepareAndPlay, which fills that
 * MediaInfo from the first usable stream, initializes the adapter and adds the adapter's view to
 * playerContainer. startPlayer and playFromStart then bind the MediaInfo, start playback unless it
 * is already playing, and report a play event. Between initPlayer registering with EventDispatcher
 * and clearState, onEvent keeps only this adapter's events and passes them to the controller and
 * base, on the UI thread except for player destroy. Positions and durations are exchanged with the
 * adapter scaled by 1000.
 */
package com.tencent.wegame.player

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.gameplayer.ghavplayer.implement.TxVodPlayerAdapter
import com.tencent.wegame.v.PlayerStrings
import app.request.log.Logger
import com.tencent.wegame.video.danmaku.DanmakuConfig
import com.tencent.wegame.v.f.VideoReporter
import com.tencent.wegame.core.util.thread.MainThreadPoster
import com.tencent.wegame.videoplayer.common.player.VideoPlayer
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2
import video.player.event.EventDispatcher
import video.player.event.EventType
import video.player.event.PlayerEvent
import video.player.event.PlayerEventListener
import video.player.model.DefaultMediaInfo
import video.player.model.MediaInfo
import video.player.model.PlayState

open class TxCloudPlayer(activity: Activity) : BaseVideoPlayer(
    activity
), PlayerEventListener {

    /**
     * Nulled by releasePlayer and recreated nowhere in this class, so after release every call
     * through it does nothing, including a later play.
     */
    private var ghavPlayer: TxVodPlayerAdapter? = null
    /**
     * Filled by prepareAndPlay and bound to the adapter by startPlayer and playFromStart.
     */
    private var playerConfig: MediaInfo? = null

    /**
     * Fixed at construction and copied into the config's coverUrl by prepareAndPlay.
     */
    private val route: String
    private var hostActivity: Activity? = activity

    /**
     * Both fields are still null when this block runs, so the checks pass and every instance
     * starts with its own adapter and default config before play is called.
     */
    init {
        route = "default_route"
        if (this.ghavPlayer == null) {
            this.ghavPlayer = TxVodPlayerAdapter()
        }
        if (this.playerConfig == null) {
            this.playerConfig = DefaultMediaInfo()
        }

    }

    override fun pausePlayer() {
        ghavPlayer?.pausePlayback()
    }

    override fun releasePlayer() {
        ghavPlayer?.release()
        ghavPlayer = null
    }

    /**
     * Registers for all dispatcher events, which clearState undoes, so onEvent hears nothing
     * before initPlayer or after clearState.
     */
    override fun initPlayer() {
        EventDispatcher.addListenerForAll(this)
    }

    /**
     * Rebinds the config on each call but starts the adapter only if it is not already playing, so
     * a repeated call does not restart playback; the play event is reported either way.
     */
    override fun startPlayer() {
        ghavPlayer?.bindSource(playerConfig)

        if (ghavPlayer?.playState != PlayState.PLAYSTATE_PLAYING) {
            ghavPlayer?.startPlayback()
        }
        VideoReporter.report(this.hostActivity, "framework_video_video_play", this.extraProperties)
    }

    override fun stopPlayer() {
        ghavPlayer?.stopPlayback()
    }



    /**
     * The adapter's value is multiplied by 1000, the inverse of seekTo: 90 from the adapter gives
     * 90000, and a released adapter gives 0.
     */
    override fun getDuration(): Long {
        return (this.ghavPlayer?.duration ?: 0L) * 1000

    }

    /**
     * Scaled the same way as getDuration, so it stays comparable with it.
     */
    override fun getPlayPostion(): Long {
        return (this.ghavPlayer?.currentPosition  ?: 0L) * 1000
    }

    override fun clearState() {
        EventDispatcher.removeListenerForAll(this)
    }

    override fun isPlaying(): Boolean {
        return this.ghavPlayer?.playState == PlayState.PLAYSTATE_PLAYING
    }

    override fun setOutputMute(mute: Boolean) {
        // Kept so that prepareAndPlay copies the mute flag into the config on the next play.
        this.isMuted = mute
        this.ghavPlayer?.setMuted(mute)
    }

    override fun initViews() {
        // Returns quietly when the adapter or its view is missing, as after releasePlayer.
        val ghavPlayer = this.ghavPlayer ?: return
        val blockPlayerView = ghavPlayer.playerView ?: return
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        blockPlayerView.layoutParams = layoutParams
        blockPlayerView.visibility = View.VISIBLE

        // Android's addView throws IllegalStateException when the view already has a parent, as on
        // a second call; such an error is only printed.
        try {
            playerContainer?.addView(blockPlayerView)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Performs exactly the steps of startPlayer, including the play report.
     */
    override fun playFromStart() {

        ghavPlayer?.bindSource(playerConfig)
        if (ghavPlayer?.playState != PlayState.PLAYSTATE_PLAYING) {
            ghavPlayer?.startPlayback()
        }
        VideoReporter.report(this.hostActivity, "framework_video_video_play", this.extraProperties)
    }

    /**
     * Precondition: videoConfig and videoInfo.videoStreamList must be non-null, otherwise the !!
     * operators throw NullPointerException before the adapter is initialized.
     */
    private fun prepareAndPlay(videoInfo: VideoPlayerInfo) {
        this.videoInfo = videoInfo
        if (null == this.playerConfig) {
            this.playerConfig = DefaultMediaInfo()
        }
        this.playerConfig?.apply {
            isDrm = isMuted
            isLive =  this@TxCloudPlayer.videoConfig!!.isLive
            urlPrefix = ""
            coverUrl = route

        }

        // Six localized quality labels are passed; each one is null when hostActivity is null.
        MediaInfo.initDefinitionNames(
            hostActivity?.getString(PlayerStrings.video_quality_undefn),
            hostActivity?.getString(PlayerStrings.video_quality_msd),
            hostActivity?.getString(PlayerStrings.video_quality_sd),
            hostActivity?.getString(PlayerStrings.video_quality_hd),
            hostActivity?.getString(PlayerStrings.video_quality_shd),
            hostActivity?.getString(PlayerStrings.video_quality_fhd)

        )

        // take the first stream that has both a definition and a url
        for (stream in videoInfo.videoStreamList!!) {
            // A stream with a null or empty definition or url is skipped; if no stream qualifies,
            // urlPrefix keeps the value set above and title is left unchanged.
            if (stream.definition.isNullOrEmpty() || stream.url.isNullOrEmpty()) {
                continue
            }
            playerConfig?.urlPrefix = stream.definition
            playerConfig?.title = stream.url
            break
        }

        ghavPlayer?.init(hostActivity, playerConfig)
        // The base player asks before playing on mobile data (startPlay, reOpen), and reaches
        // startPlayer and playFromStart only once the user agreed or no asking is needed.
        ghavPlayer?.setMobileNetworkAllowed(true)

        // Called after the adapter's init, so the view added to the container is the one belonging
        // to the freshly configured adapter.
        initViews()
    }

    override fun onEvent(eventType: EventType?, args: PlayerEvent?) {
        // The dispatcher tells every listener of every player's events: only this player's own
        // adapter speaks for it (as BasePlayerView filters them).
        if (args?.player == null || args.player !== ghavPlayer) {
            return
        }
        when (eventType) {

            EventType.VideoPlayStart -> {
                // Events may arrive off the main thread, so UI updates are posted to the UI
                // thread. The SDK now prepares the stream, which the listener hears as preparing.
                MainThreadPoster.runOnUiThread(Runnable {
                    controller?.updateVideoInfo(videoInfoHolder)
                    controller?.onVideoPreparing(videoInfoHolder)
                })

            }
            // Buffering state 1 is set here only for live streams, while VideoPrepared and
            // VideoPlayLoadFinish set state 2 for every stream.
            EventType.VideoPlayLoading -> {
                MainThreadPoster.runOnUiThread(Runnable {
                    controller?.updateVideoInfo(videoInfoHolder)

                    videoConfig?.let {
                        if (it.isLive) {
                            setBufferingState(1)
                        }
                    }
                })

            }
            EventType.VideoPrepared, EventType.VideoPlayLoadFinish -> {
                MainThreadPoster.runOnUiThread(Runnable {
                    onVideoPrepared()
                    setBufferingState(2)
                })


            }
            // The adapter is stopped before the base is told that playback completed.
            EventType.VideoPlayComplete -> {
                MainThreadPoster.runOnUiThread(Runnable {
                    ghavPlayer?.stopPlayback()
                    onMediaPlayCompletion()
                })
            }
            EventType.VideoPlayError -> {
                MainThreadPoster.runOnUiThread(Runnable {
                    onPlayerError(
                        args?.code ?: throw NullPointerException(),
                        args?.errorType?.ordinal ?: throw NullPointerException()
                    )
                })
            }
            // Unlike the other events this one is not posted, so the controller hears of it on
            // whatever thread delivered it.
            EventType.VideoPlayerDestroy -> {
                Logger.info("MediaPlayerMgr", "VideoView onSurfaceDestory ")
                if (this.controller != null) {
                    this.controller?.onPlayerDestroy(videoInfoHolder)
                }
            }
            else -> {
            }
        }
    }

    /*
* ====================== function for outer class ======================
*/
    override fun play(
        activity: Activity?,
        videoId: String,
        videoInfo: VideoPlayerInfo?,
        videoType: VideoType2,
        extras: HashMap<String, Any>?
    ) {
        // The base handles the shared part first; a null videoInfo is replaced by one built from
        // videoId alone.
        super.play(activity, videoId, videoInfo, videoType, extras)
        prepareAndPlay(videoInfo ?: VideoPlayerInfo(videoId))

    }

    override fun setDanmakuConfig(config: DanmakuConfig?) {
        // The danmaku config is stored through the base's setVideoConfig.
        super.setVideoConfig(config)
    }

    override fun attachView(activity: Activity?, videoLayoutView: ViewGroup) {
        playState = VideoPlayer.PlayerState.VIDEO_PREPARED
        super.attachView(activity, videoLayoutView)
    }

    override fun setDefinition(defn: String) {
        // The definition string is passed to the adapter unchanged.
        ghavPlayer?.switchDefinition(defn)
    }

    override fun seekTo(i: Long?) {
        // Divides by 1000 with truncation, so 90500 becomes 90; a null argument throws
        // NullPointerException.
        ghavPlayer?.seekTo(i!! / 1000)
    }

}
