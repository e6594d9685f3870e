/*
 * Plays a video inside an embedded web page and drives it from native code. play() calls
 * initWebPlayer, which builds a new web player view, fills the AltMediaInfo config (kept across
 * calls) and sets an adapter. The adapter tells the view which page to load, which JavaScript
 * function stands for each player action and which bridge object to expose. The view is then added
 * to the container. Later control calls go to whichever view is current and do nothing once
 * releasePlayer has cleared it. initPlayer and clearState add and remove this object as a listener
 * for every dispatcher event.
 */
package com.tencent.wegame.player

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.v.PlayerStrings
import com.tencent.wegame.video.danmaku.DanmakuConfig
import com.tencent.wegame.v.f.VideoReporter
import com.tencent.wegame.videoplayer.common.player.VideoPlayer
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2
import video.player.event.EventDispatcher
import video.player.event.EventType
import video.player.event.PlayerEvent
import video.player.event.PlayerEventListener
import video.player.model.AltMediaInfo
import video.player.model.MediaInfo
import video.player.model.PlayState

/**
 * activity must be non-null, because both the init block and initWebPlayer use it with !! to build
 * the view.
 */
class YouTubeVideoPlayer(activity: Activity?) : BaseVideoPlayer(activity), PlayerEventListener {

    private var webPlayer: YouTubeWebPlayerView? = null
    private var playerConfig: AltMediaInfo? = null
    private var currentActivity: Activity? = activity
    private val routeName = "default_route"

    /**
     * The view built here does not last: the first initWebPlayer call finds webPlayer non-null, so
     * it releases this view and builds another.
     */
    init {
        if (webPlayer == null) {
            webPlayer = YouTubeWebPlayerView(currentActivity!!)
        }
        if (playerConfig == null) {
            playerConfig = AltMediaInfo()
        }
    }

    override fun setDanmakuConfig(danmakuConfig: DanmakuConfig?) {
        super.setVideoConfig(danmakuConfig)
    }

    /**
     * The state is set before super.attachView runs, so the base code already sees VIDEO_PREPARED
     * while it attaches.
     */
    override fun attachView(activity: Activity?, videoLayoutView: ViewGroup) {
        playState = VideoPlayer.PlayerState.VIDEO_PREPARED
        super.attachView(activity, videoLayoutView)
    }

    /**
     * Without videoInfo, a bare VideoPlayerInfo is built from videoId. The page still gets an id
     * to load, but there is no stream list, so urlPrefix stays empty.
     */
    override fun play(activity: Activity?, videoId: String, videoInfo: VideoPlayerInfo?, videoType: VideoType2, params: HashMap<String, Any>?) {
        super.play(activity, videoId, videoInfo, videoType, params)
        initWebPlayer(videoInfo ?: VideoPlayerInfo(videoId))
    }

    private fun initWebPlayer(videoPlayerInfo: VideoPlayerInfo) {
        if (webPlayer == null) {
            webPlayer = YouTubeWebPlayerView(currentActivity!!)
        } else {
            // The old view is released before the new one is built, so each play starts from a
            // fresh page.
            webPlayer?.release()
            webPlayer = null
            webPlayer = YouTubeWebPlayerView(currentActivity!!)
        }

        this.videoInfo = videoPlayerInfo

        if (playerConfig == null) {
            playerConfig = AltMediaInfo()
        }
        playerConfig?.isDrm = isMuted
        // videoConfig must be set before play, because the !! throws when videoConfig or its
        // isLive is null.
        playerConfig?.isLive = videoConfig?.isLive!!
        playerConfig?.urlPrefix = ""
        playerConfig?.coverUrl = routeName
        playerConfig?.profile = videoPlayerInfo.videoId

        //设置分辨率
        val undefn = currentActivity?.getString(PlayerStrings.video_quality_undefn)
        // The six definition labels come from the activity's resources and are registered on
        // MediaInfo again on every play.
        val msd = currentActivity?.getString(PlayerStrings.video_quality_msd)
        val sd = currentActivity?.getString(PlayerStrings.video_quality_sd)
        val hd = currentActivity?.getString(PlayerStrings.video_quality_hd)
        val shd = currentActivity?.getString(PlayerStrings.video_quality_shd)
        val fhd = currentActivity?.getString(PlayerStrings.video_quality_fhd)
        MediaInfo.initDefinitionNames(undefn, msd, sd, hd, shd, fhd)

        if (videoPlayerInfo.videoStreamList != null) {
            // Only the first stream that has both a definition and a url is used. For example,
            // [("hd", ""), ("sd", "u1")] gives urlPrefix "sd" and title "u1".
            val definitionInfo = videoPlayerInfo.videoStreamList!!.firstOrNull {
                !TextUtils.isEmpty(it.definition) && !TextUtils.isEmpty(it.url)
            }
            if (definitionInfo != null) {
                playerConfig?.urlPrefix = definitionInfo.definition
                playerConfig?.title = definitionInfo.url
            }
        }

        webPlayer?.setPlayerAdapter(object : YouTubeWebPlayerView.PlayerAdapter {


            // Page script reaches JsBridge under the name youtubeWebPlayer, and each call builds a
            // new bridge.
            override fun getJsObjects(): HashMap<String, Any> {
                val jsObjects = HashMap<String, Any>()
                jsObjects["youtubeWebPlayer"] = JsBridge()
                return jsObjects
            }

            override fun getPageUrl(): String {
                // The player page is one of the web pages under the app's backend address.
                return ProtocolType.baseUrl + "/tool/youtube/index.html"
            }

            // These strings must match the function names that the loaded page defines. Otherwise
            // the view's calls reach nothing.
            override fun getJsMethodNames(): YouTubeWebPlayerView.JsMethodNames {
                val jsFunctionNames = YouTubeWebPlayerView.JsMethodNames()
                jsFunctionNames.currentPosition = "getPosition"
                jsFunctionNames.play = "start"
                jsFunctionNames.stop = "stop"
                jsFunctionNames.pause = "pause"
                jsFunctionNames.resume = "resume"
                jsFunctionNames.duration = "getDuration"
                jsFunctionNames.outputMute = "setMute"
                jsFunctionNames.initPlayer = "initYTPlayer"
                jsFunctionNames.loopback = "setLoop"
                return jsFunctionNames
            }

            // Only initYTPlayer gets arguments. The id is wrapped in single quotes so it is passed
            // as a JavaScript string, so abc123 becomes 'abc123'. Every other function gets null.
            override fun getArgsFor(jsname: String): ArrayList<String>? {
                if (TextUtils.equals(jsname, "initYTPlayer")) {
                    val jsArgs = ArrayList<String>()
                    jsArgs.add("'" + videoPlayerInfo.videoId + "'")
                    return jsArgs
                }
                return null
            }

            override fun getVideoId(): String {
                return videoPlayerInfo.videoId ?: ""
            }

        })
        // The adapter is set before init, so it is already in place when the view initialises with
        // the filled config.
        webPlayer?.init(currentActivity, playerConfig)

        initViews()
    }

    override fun pausePlayer() {
        webPlayer?.pause()
    }

    override fun releasePlayer() {
        webPlayer?.release()
        webPlayer = null
    }

    /**
     * A null startPosition throws here.
     */
    override fun seekTo(startPosition: Long?) {
        webPlayer?.setStartPosition(startPosition!!)
    }

    /**
     * This is the same as startPlayer. The config is pushed again and start is skipped when the
     * view already reports playing, so a repeated call does not restart the video. The play report
     * is sent in both cases.
     */
    override fun playFromStart() {
        webPlayer?.setPlayerConfig(playerConfig)
        //Android 播放器会去获取下播放状态
        if (webPlayer?.getPlayState() != PlayState.PLAYSTATE_PLAYING) {
            webPlayer?.start()
        }
        VideoReporter.report(currentActivity, "framework_video_video_play", extraProperties)
    }

    override fun initPlayer() {
        EventDispatcher.addListenerForAll(this)
    }

    override fun startPlayer() {
        webPlayer?.setPlayerConfig(playerConfig)
        //Android 播放器会去获取下播放状态
        if (webPlayer?.getPlayState() != PlayState.PLAYSTATE_PLAYING) {
            webPlayer?.start()
        }
        VideoReporter.report(currentActivity, "framework_video_video_play", extraProperties)
    }


    override fun stopPlayer() {
        webPlayer?.stop()
    }

    override fun getDuration(): Long {
        return try {
            // When webPlayer is null, the !! throws and the exception is caught. A released player
            // therefore returns 0, just as a failing call does.
            webPlayer?.getDuration()!!
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }

    override fun getPlayPostion(): Long {
        return webPlayer?.getCurrentPosition() ?: 0L
    }

    override fun clearState() {
        EventDispatcher.removeListenerForAll(this)
    }

    override fun isPlaying(): Boolean {
        // A null view counts as not playing.
        return webPlayer?.getPlayState() == PlayState.PLAYSTATE_PLAYING
    }

    override fun setDefinition(definition: String) {
        webPlayer?.switchDefinition(definition)
    }

    override fun setOutputMute(isMute: Boolean) {
        webPlayer?.setOutputMute(isMute)
    }

    override fun onEvent(eventType: EventType?, playerEvent: PlayerEvent?) {

    }

    /**
     * The view fills the container. If playerContainer is null the method returns without adding
     * it. An exception from addView, such as the one Android throws when the view already has a
     * parent, is printed and ignored.
     */
    override fun initViews() {
        val view = webPlayer?.getPlayerView()
        if (view != null) {
            val fl = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            view.layoutParams = fl
            view.visibility = View.VISIBLE
            try {
                (playerContainer ?: return).addView(view)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    inner class JsBridge {
        @JavascriptInterface
        fun onInitFinished() {
            webPlayer?.onJsReady()
        }
    }
}
