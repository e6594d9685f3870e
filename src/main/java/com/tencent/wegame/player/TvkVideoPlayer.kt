/*
 * Adapts a TVK media player to the BaseVideoPlayer contract. play() builds the TVK user and video
 * info from the uin and the video id, then hands off to the base class. initViews() gets the SDK
 * proxy factory, creates the scroll video view and the media player once, and adds the view to
 * playerContainer; initPlayer() attaches the listeners, and playFromStart() opens the media either
 * by vid/cid or by URL. Every SDK callback is reposted to the main thread through MainThreadPoster
 * and then forwarded to base-class hooks such as onVideoPrepared, onPlayerError and
 * setBufferingState. Each call on mediaPlayer does nothing while it is null, so the player must
 * first be created in initViews.
 */
package com.tencent.wegame.player

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.tencent.qqlive.multimedia.TVKSDKMgr
import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKProxyFactory
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo
import e.r.a0.log.AppLog
import com.tencent.wegame.video.danmaku.DanmakuConfig
import com.tencent.wegame.v.f.VideoReporter
import com.tencent.wegame.video.base.info.DefinitionInfo
import com.tencent.wegame.core.util.thread.MainThreadPoster
import com.tencent.wegame.videoplayer.common.player.VideoPlayer
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2
import java.util.HashMap

/**
 * activity3 is passed to the base class and is also used here to create the view and the player,
 * to open media and to report plays.
 */
class TvkVideoPlayer(private var activity3: Activity?) : BaseVideoPlayer(activity3) {

    /**
     * For the URL and URL-live types, playFromStart returns early while this is empty.
     */
    private var videoUrl: String = ""

    private var proxyFactory: ITVKProxyFactory? = null
    /**
     * Created in initViews only if it is absent, and set to null by releasePlayer, so the next
     * initViews builds a new one.
     */
    private var mediaPlayer: ITVKMediaPlayer? = null

    /**
     * Created once and then reused on later initViews calls; it is handed to the player again
     * before each open.
     */
    private var videoView: ITVKVideoViewBase? = null

    private var videoInfo2: TVKPlayerVideoInfo? = null

    private var userInfo: TVKUserInfo? = null

    override fun play(activity: Activity?, uin: String, videoInfoUI: VideoPlayerInfo?, videoType: VideoType2, extProps: HashMap<String, Any>?) {
        // Rebuilt on every play call and replaces the previous user info; only the uin comes from
        // the caller.
        userInfo = TVKUserInfo().also {
            it.loginCookie = ""
            it.uin = uin
        }

        videoInfo2 = TVKPlayerVideoInfo().also {
            it.playType = toPlayType(videoType)
            when {
                // An empty id leaves vid and cid unset; only VOD, offline and live copy the id into
                // both fields.
                TextUtils.isEmpty(videoInfoUI?.videoId) -> {
                    // nothing to do
                }
                // Local, URL and URL-live types leave vid and cid unset even when the id is not
                // empty.
                videoType == VideoType2.VIDEO_TYPE_VOD || videoType == VideoType2.VIDEO_TYPE_OFFLINE || videoType == VideoType2.VIDEO_TYPE_LIVE -> {
                    it.vid = videoInfoUI?.videoId
                    it.cid = videoInfoUI?.videoId
                }
            }
        }

        // The TVK info is assigned before super.play, so anything the base class runs from there
        // sees the new userInfo and videoInfo2.
        super.play(activity, uin, videoInfoUI, videoType, extProps)
    }

    // Maps the video type to the TVK play type code
    private fun toPlayType(videoType: VideoType2): Int {
        // Any type not matched below keeps 2, the same code as VOD. URL and URL-live both map to
        // 5, so playType alone cannot tell them apart.
        var currentPlayType = 2
        when (videoType) {
            VideoType2.VIDEO_TYPE_LIVE -> currentPlayType = 1
            VideoType2.VIDEO_TYPE_VOD -> currentPlayType = 2
            VideoType2.VIDEO_TYPE_OFFLINE -> currentPlayType = 3
            VideoType2.VIDEO_TYPE_LOCAL -> currentPlayType = 4
            VideoType2.VIDEO_TYPE_URL -> currentPlayType = 5
            VideoType2.VIDEO_TYPE_URL_LIVE -> currentPlayType = 5
        }
        return currentPlayType
    }

    override fun setDanmakuConfig(danmakuConfig: DanmakuConfig?) {
        // Delegates to the base class's setVideoConfig rather than keeping the config here.
        super.setVideoConfig(danmakuConfig)
    }

    override fun initViews() {
        // Any exception, including a failed cast of the view, is logged and swallowed, which can
        // leave the view or the player only partly set up.
        try {
            proxyFactory = TVKSDKMgr.getProxyFactory()
            // Without a factory neither the view nor the player is created, so every later
            // mediaPlayer call does nothing.
            if (proxyFactory == null) {
                return
            }
            if (videoView == null) {
                videoView = proxyFactory?.createVideoView_Scroll(activity3)
            }
            videoView?.addViewCallBack(object : ITVKVideoViewBase.IVideoViewCallBack {
                override fun onSurfaceChanged(surface: Any) {
                    AppLog.info("MediaPlayerMgr", "VideoView onSurfaceChanged ")
                }

                override fun onSurfaceCreated(surface: Any) {
                    AppLog.info("MediaPlayerMgr", "VideoView onSurfaceCreated ")
                }

                // Of the three surface events, only destruction reaches the controller, along with
                // the current videoInfoHolder.
                override fun onSurfaceDestroy(surface: Any) {
                    AppLog.info("MediaPlayerMgr", "VideoView onSurfaceDestory ")
                    if (controller != null) {
                        controller?.onSurfaceDestroyed(videoInfoHolder)
                    }
                }
            })
            if (mediaPlayer == null) {
                // The player is bound to videoView when it is created.
                mediaPlayer = proxyFactory?.createMediaPlayer(activity3, videoView)
            }
            playerContainer?.setBackgroundColor(Color.BLACK)

            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            // The cast requires the SDK view object to be an Android View.
            val videoViewUI = videoView as View
            videoViewUI.layoutParams = params
            videoViewUI.visibility = View.VISIBLE
            playerContainer?.addView(videoViewUI)

        } catch (e: Exception) {
            AppLog.error("MediaPlayerMgr", "initPlayer " + e.message)
        }
    }

    override fun pausePlayer() {
        mediaPlayer?.pause()
    }

    override fun releasePlayer() {
        // Nulling after release makes the later null-safe calls do nothing until initViews creates
        // a new player.
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun initPlayer() {

        // Each listener only posts a runnable; the real handling runs on the main thread.
        mediaPlayer?.setOnCompletionListener(CompletionListener())
        mediaPlayer?.setOnVideoPreparingListener(VideoPreparingListener())
        mediaPlayer?.setOnVideoPreparedListener(VideoPreparedListener())
        mediaPlayer?.setOnPermissionTimeoutListener(PermissionTimeoutListener())
        mediaPlayer?.setOnNetVideoInfoListener(NetVideoInfoListener())
        mediaPlayer?.setOnErrorListener(ErrorListener())
        mediaPlayer?.setOnInfoListener(InfoListener())
    }


    override fun startPlayer() {
        mediaPlayer?.start()
    }

    override fun stopPlayer() {
        mediaPlayer?.stop()
    }

    override fun seekTo(lastPosition: Long?) {
        // A null position seeks to 0. toInt keeps only the low 32 bits of the Long.
        mediaPlayer?.seekTo(lastPosition?.toInt() ?: 0)
    }

    override fun getDuration(): Long {
            // Returns 0 when no player exists.
            return mediaPlayer?.duration ?: 0
        }

    override fun getPlayPostion(): Long {
            return mediaPlayer?.currentPosition ?: 0
        }

    override fun clearState() {
        // Detaches the seven listeners set in initPlayer; runnables that are already posted to the
        // main thread are not removed and still run.
        mediaPlayer?.setOnCompletionListener(null)
        mediaPlayer?.setOnErrorListener(null)
        mediaPlayer?.setOnInfoListener(null)
        mediaPlayer?.setOnNetVideoInfoListener(null)
        mediaPlayer?.setOnPermissionTimeoutListener(null)
        mediaPlayer?.setOnVideoPreparedListener(null)
        mediaPlayer?.setOnVideoPreparingListener(null)
    }

    override fun isPlaying(): Boolean {
            return mediaPlayer?.isPlaying ?: false

        }

    override fun setOutputMute(isMute: Boolean) {
        // The mute flag is stored even when there is no player to apply it to.
        isMuted = isMute

        mediaPlayer?.setOutputMute(isMute)
    }

    override fun playFromStart() {

        // VOD, offline and live open by vid/cid with the chosen definition, falling back to an
        // empty definition string.
        if (videoType == VideoType2.VIDEO_TYPE_VOD || videoType == VideoType2.VIDEO_TYPE_OFFLINE || videoType == VideoType2.VIDEO_TYPE_LIVE) {
            // The view is reattached before each open, so a player reused across opens renders
            // into the current videoView.
            mediaPlayer?.updatePlayerVideoView(videoView)
            // lastPlayPosition is the start offset. For example, with no definition chosen yet
            // this opens with definition "" and the SDK's net info later fills currentDefinition.
            mediaPlayer?.openMediaPlayer(activity3, userInfo, videoInfo2, videoInfoHolder?.currentDefinition?.definition
                    ?: "", lastPlayPosition, 0)
            AppLog.info("zoey_video", "openMediaPlayer mCurrentPostion :" + lastPlayPosition)
        } else if (videoType == VideoType2.VIDEO_TYPE_URL || videoType == VideoType2.VIDEO_TYPE_URL_LIVE) {
            // Returning here also skips the play report below.
            if (TextUtils.isEmpty(videoUrl)) {
                return
            }

            mediaPlayer?.updatePlayerVideoView(videoView)
            mediaPlayer?.openMediaPlayerByUrl(activity3, videoUrl, lastPlayPosition, 0)
        }
        // Reached by every type that does not return early, including the local type, for which
        // nothing is opened.
        VideoReporter.report(activity3, "framework_video_video_play", extraProperties)
    }

    /**
     * Merges the SDK's net info into videoInfoHolder; nothing happens if either one is null.
     */
    private fun updateNetVideoInfo(netVideoInfo: TVKNetVideoInfo?) {
        videoInfoHolder?.also { info ->
            netVideoInfo?.also { netInfo ->
                if (TextUtils.isEmpty(info.title)) {
                    info.title = netInfo.title
                }

                val definitionList = java.util.ArrayList<DefinitionInfo>()

                // A current definition is built from the net info only when none is chosen yet.
                if (info.currentDefinition == null && netInfo.curDefinition != null) {
                    info.currentDefinition = DefinitionInfo().also {
                        it.definition = netInfo.curDefinition.defn
                        // A null or empty name is written back as "" on the net info object itself
                        // before it is copied.
                        if (TextUtils.isEmpty(netInfo.curDefinition.defnName)) {
                            netInfo.curDefinition.defnName = ""
                        }
                        it.name = netInfo.curDefinition.defnName
                        it.vip = netInfo.curDefinition.isVip
                    }
                }

                if (netInfo.definitionList != null) {
                    netInfo.definitionList.forEach { tvkDefnInfo ->
                        val item = DefinitionInfo().also {
                            it.definition = tvkDefnInfo.defn
                            it.name = tvkDefnInfo.defnName
                            it.vip = tvkDefnInfo.isVip
                        }
                        // A list entry that matches the network's current definition replaces any
                        // definition chosen before. For example, if the holder had "hd", the net
                        // current is "shd" and the list is sd, hd, shd, then currentDefinition
                        // becomes the new shd item.
                        if (netInfo.curDefinition.defn == tvkDefnInfo.defn) {
                            info.currentDefinition = item
                        }
                        definitionList.add(item)
                    }
                } else {
                    // With no definition list from the network info, this keeps only the already
                    // chosen definition; if none is set, the list stays empty.
                    info.currentDefinition?.let { definitionList.add(it) }
                }

                // The definition list is replaced as a whole on every call and is not merged with
                // the earlier one.
                info.definitionList = definitionList
                // exem, duration and fileSize are always overwritten, unlike the title, which is
                // only filled when it is empty.
                info.exem = netInfo.exem
                info.duration = netInfo.duration
                info.fileSize = netInfo.fileSize
            }
        }
    }

    override fun setDefinition(definition: String) {
        // The switch is sent straight to the running player; videoInfoHolder.currentDefinition is
        // not updated here.
        mediaPlayer?.switchDefinition(definition)
    }

    /**
     * 播放结束回调
     */
    private inner class CompletionListener : ITVKMediaPlayer.OnCompletionListener {
        override fun onCompletion(player: ITVKMediaPlayer?) {
            // The completion is handled on the main thread instead of inside the SDK callback.
            MainThreadPoster.post(CompletionRunnable())
        }

        private inner class CompletionRunnable : Runnable {
            override fun run() {
                onMediaPlayCompletion()
            }
        }
    }

    private inner class VideoPreparingListener : ITVKMediaPlayer.OnVideoPreparingListener {
        override fun onVideoPreparing(player: ITVKMediaPlayer?) {
            MainThreadPoster.post(VideoPreparingRunnable())
        }

        private inner class VideoPreparingRunnable : Runnable {
            override fun run() {
                if (controller != null) {
                    controller?.onVideoPreparing(videoInfoHolder)
                }
                // Preparing sets buffering state 21 only when danmaku is enabled in videoConfig;
                // the controller is told in every case.
                if (videoConfig?.danmakuEnabled == true) {
                    setBufferingState(21)
                }

            }
        }
    }

    private inner class VideoPreparedListener : ITVKMediaPlayer.OnVideoPreparedListener {
        override fun onVideoPrepared(p: ITVKMediaPlayer?) {
            AppLog.info("zoey_video", "onVideoPrepared")
            // Only this log line runs in the SDK callback; the base hook runs on the main thread.
            MainThreadPoster.post(VideoPreparedRunnable())
        }

        private inner class VideoPreparedRunnable : Runnable {
            override fun run() {
                onVideoPrepared()
            }
        }
    }

    private inner class PermissionTimeoutListener : ITVKMediaPlayer.OnPermissionTimeoutListener {
        override fun onPermissionTimeout(p: ITVKMediaPlayer?) {
            MainThreadPoster.post(PermissionTimeoutRunnable())
        }

        private inner class PermissionTimeoutRunnable : Runnable {
            override fun run() {
                // The permission timeout goes to uiManager, not to the controller.
                uiManager?.onPermissionTimeout()
            }
        }
    }

    private inner class NetVideoInfoListener : ITVKMediaPlayer.OnNetVideoInfoListener {
        override fun onNetVideoInfo(player: ITVKMediaPlayer?, netVideoInfo: TVKNetVideoInfo?) {
            MainThreadPoster.post(NetVideoInfoRunnable(netVideoInfo))
        }

        private inner class NetVideoInfoRunnable(private val info: TVKNetVideoInfo?) : Runnable {
            override fun run() {
                updateNetVideoInfo(info)
                // playState changes only after the holder is updated, so anything that reacts to
                // VIDEO_NETINFO sees the merged data.
                playState = VideoPlayer.PlayerState.VIDEO_NETINFO
            }
        }
    }

    private inner class ErrorListener : ITVKMediaPlayer.OnErrorListener {
        override fun onError(p: ITVKMediaPlayer?, modelType: Int, what: Int, extra: Int, message: String?, detailInfo: Any?): Boolean {
            AppLog.error("zoey_video", "onError model:$modelType;what:$what")
            // Only what and modelType reach onPlayerError; extra, message and detailInfo are only
            // dropped or logged.
            MainThreadPoster.post(ErrorRunnable(what, modelType))
            return true
        }

        private inner class ErrorRunnable(private val what: Int, private val modelType: Int) : Runnable {
            override fun run() {
                onPlayerError(what, modelType)
            }
        }
    }

    private inner class InfoListener : ITVKMediaPlayer.OnInfoListener {
        override fun onInfo(p0: ITVKMediaPlayer?, what: Int, extra: Any?): Boolean {
            MainThreadPoster.post(InfoRunnable(what))
            // Only the what code is forwarded; extra is dropped.
            return false
        }

        private inner class InfoRunnable(private val what: Int) : Runnable {
            override fun run() {
                // Only 21, 22 and 23 are handled: 21 and 22 set buffering states 1 and 2, 23 logs
                // an empty warning, and every other code is ignored.
                when (what) {
                    21 -> setBufferingState(1)
                    22 -> setBufferingState(2)
                    23 -> AppLog.warn("MediaPlayerMgr", "")
                }
            }
        }
    }
}
