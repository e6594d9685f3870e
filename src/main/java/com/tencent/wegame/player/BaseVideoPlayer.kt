/*
 * Drives a video player hosted in an activity layout, while a subclass supplies the playback
 * engine through the abstract hooks at the end. attachView puts a FrameLayout container into the
 * host layout and builds a UIManager that talks back through videoCallback. play then picks a
 * definition and fills the UI info holder, and start, playVideo or a UI click starts playback.
 * playState, autoPlay, mobileDataAllowed and lastPlayPosition are shared by the click handlers,
 * the network receiver, the orientation listener and the prepared, completion and error handlers.
 * Listeners are registered lazily behind flags, and onDetach or release undoes them.
 */
package com.tencent.wegame.player

import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.hardware.SensorManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Message
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.tencent.mmkv.MMKV
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.videoreport.Event
import com.tencent.wegame.framework.common.videoreport.NetType
import com.tencent.wegame.framework.common.videoreport.NetTypeUtils
import com.tencent.wegame.framework.common.videoreport.VideoReportHelper
import com.tencent.wegame.framework.common.videoreport.VideoType as ReportVideoType
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.video.R
import app.request.log.Logger
import com.tencent.wegame.video.danmaku.DanmakuConfig
import com.tencent.wegame.video.base.VideoCallback
import com.tencent.wegame.v.f.VideoReporter
import com.tencent.wegame.video.player.VideoUtils
import com.tencent.wegame.video.base.controller.ProgressUpdater
import com.tencent.wegame.video.player.event.ClickEvent
import com.tencent.wegame.video.base.info.DanmakuInfo
import com.tencent.wegame.video.base.info.DefinitionInfo
import com.tencent.wegame.videoplayer.common.danmaku.BaseDanmakuData
import com.tencent.wegame.core.util.thread.MainThreadPoster
import com.tencent.wegame.videoplayer.common.player.PlayerCallback
import com.tencent.wegame.videoplayer.common.player.UIManager
import com.tencent.wegame.videoplayer.common.player.VideoPlayer
import com.tencent.wegame.videoplayer.common.player.VideoPlayer.PlayerState
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoStreamInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2
import com.tencent.wegamex.service.business.SessionServiceProtocol
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import lib.base.service.core.ServiceManager
import java.io.Closeable
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.Properties
import java.util.concurrent.TimeUnit

/**
 * Moves one container view between the host layout and the activity's content root for full
 * screen. A subclass implements the engine hooks (initPlayer, startPlayer, pausePlayer,
 * stopPlayer, releasePlayer, playFromStart, setDefinition, clearState, initViews), and this class
 * decides when each is called. The activity passed in may be replaced by attachView or play and is
 * set to null by onDetach, so most methods check it before touching the window.
 */
@Suppress(
        "WeakerAccess",
        "UNUSED_ANONYMOUS_PARAMETER",
        "unused")
//播放器基类
public abstract class BaseVideoPlayer(private var activity: Activity?) : VideoPlayer {
    companion object

    //默认初始播放状态是空闲状态
    var playState: PlayerState = PlayerState.PLAY_IDLE
    /**
     * When true, onVideoPrepared starts playback by itself. User pauses, the cover view, the
     * mobile-data tip and forced-full-screen completion clear it, and onVideoPrepared sets it back
     * to true at its end, so a cleared value holds off only the next prepare.
     */
    private var autoPlay = true
    /**
     * Copied from the config in init and in setVideoConfig. While true, several UI paths leave the
     * UIManager out of the container or add it only once the video is prepared.
     */
    private var forceFullScreen = true
    private var videoTitle = ""
    /**
     * Shared by every registerNetReceiver call, which adds the connectivity action to it before
     * registering.
     */
    private val intentFilter = IntentFilter()
    protected var videoConfig: DanmakuConfig?
        private set

    /**
     * Runs before the later property initializers in declaration order. A config without autoPlay
     * falls back to true.
     */
    init {
        VideoUtils.initScreenSize(activity)
        //设置视频配置
        videoConfig = DanmakuConfig.create()
        autoPlay = videoConfig?.autoPlay ?: true
        forceFullScreen = videoConfig?.forceFullScreen!!
    }

    /**
     * A no-argument Handler is tied to the looper of the thread that builds the player. Message 1,
     * sent by preloadIfChanged, is delivered there as a call to videoCallback.preLoading. Other
     * message codes and null messages are ignored.
     */
    @SuppressLint("HandlerLeak")
    private val playerHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg == null) {
                return
            }
            if (msg.what == 1) {
                videoCallback.preLoading()
            }
        }
    }

    /**
     * Only a permanent AUDIOFOCUS_LOSS pauses, and only while the engine is playing. Transient
     * losses and ducking are logged and ignored.
     */
    private val audioFocusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        Logger.debug("MediaPlayerMgr", "onAudioFocusChange focusChange:" + focusChange)
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS && isPlaying()) {
            pause()
        }
    }

    /**
     * Last band the orientation listener matched: 1, 8 or 0, as set in onOrientationChanged.
     */
    private var orientationType = 1//方向
    /**
     * Tracks the host activity's resume and pause through PlayerLifecycleObserver. The network
     * receiver only restarts playback on wifi while this is true.
     */
    private var lifecycleResumed = true
    private val lifecycleObserver = PlayerLifecycleObserver()

    private var sizeChangeListener: VideoPlayer.SizeChangeListener? = null
    protected var controller: PlayerCallback? = null
        private set
    private var danmuSender: VideoPlayer.StringCallback? = null
    /**
     * Set by setFullScreenOnAttach. It makes attachView enter full screen whatever the config
     * says.
     */
    private var fullScreenOnAttach = false
    private var looping = false
    private var coverUrl: String? = null

    private var orientationListener: OrientationListener? = null//系统横竖屏监听器
    private var orientationEnabled: Boolean = false//横竖屏监听器是否启动

    //用户点击进入全屏 / 退出全屏
    private var fullScreenClicked = false
    /**
     * Set in opposite ways by the full-screen click and the exit click. The orientation listener
     * clears each flag once the sensor agrees with it, and while a flag stays set it stops a
     * sensor turn from undoing the user's choice.
     */
    private var exitFullScreenClicked = false

    /**
     * The pending 50 ms full-screen switch from setFullScreenDelayed. It is disposed before a new
     * one is scheduled, and in release and onDetach.
     */
    private var fullScreenDisposable: Disposable? = null

    /**
     * The host layout given to attachView. Leaving full screen puts the container back here and
     * restores this layout's saved size.
     */
    private var videoLayout: ViewGroup? = null
    private var lifecycleRegistered = false
    /**
     * Keeps wg_play_duration start and end events paired, so repeated starts or ends send nothing
     * extra.
     */
    private var durationTraceStarted = false

    //视频播放器信息对象
    protected var videoInfoHolder: DanmakuInfo? = null
        private set

    protected var uiManager: UIManager? = null
        private set

    private var context: Context? = null
    /**
     * Guards initPlayerOnce. stopPlaying and onDetach clear it, so the next attachView or play
     * calls initPlayer again.
     */
    private var initialized = false
    protected var currentDefinition: VideoStreamInfo? = null
    protected var videoInfo: VideoPlayerInfo? = null
    protected var extraProperties: Properties? = null
    /**
     * Preload id last sent to playerHandler, so the same id is not sent twice in a row.
     */
    private var lastPreloadId: String? = null
    /**
     * 1 while buffering and 2 after it, as written by setBufferingState.
     */
    private var bufferingState = 0
    /**
     * Layout size of videoLayout before entering full screen, restored on exit. Both stay 0 until
     * a positive size is seen.
     */
    private var savedWidth = 0
    private var savedHeight = 0
    protected var playerContainer: ViewGroup? = null
        private set
    protected var videoType: VideoType2? = null
        private set
    private var networkReceiver: NetworkBroadcastReceiver? = null
    /**
     * True between a successful registerReceiver and unregisterNetReceiver, so the receiver is
     * registered at most once at a time.
     */
    private var receiverRegistered = false
    //是否允许非wifi继续播放
    private var mobileDataAllowed = false
    /**
     * Only a flag with log lines. startStatistics and stopStatistics flip it, so repeated calls
     * log once.
     */
    private var statisticsStarted = false
    private var audioManager: AudioManager? = null
    //保存视频播放的位置
    protected var lastPlayPosition = 0L
    protected var isMuted = false

    /**
     * Creates the Properties on first use and keeps it, so reports and traces always get the same
     * mutable object. Entries put through this accessor stay for later reports.
     */
    val extraPropertiesNotNull: Properties
        get() {
            if (extraProperties == null) {
                extraProperties = Properties()
            }
            return extraProperties!!
        }

    /**
     * Handed to every UIManager built in attachView and also used inside this class by
     * playerHandler and onKeyEvent. Most methods forward to the outer player and change the shared
     * state fields.
     */
    val videoCallback: VideoCallback = object : VideoCallback {

        // Closes the stream and swallows any IOException. A null argument does nothing.
        fun closeQuietly(c: Closeable?) {
            if (c != null) {
                try {
                    c.close()
                } catch (rethrown: IOException) {
                }
            }
        }

        // Reuses the fullscreen-back click path, then reports toFull=0. The put writes into the
        // shared extra properties, so later reports carry the last toFull value too.
        override fun exitFullScreen() {
            onClickResponse(ClickEvent.BACK_CLICK_ON_FULLSCREEN)
            val properties = extraPropertiesNotNull
            properties.put("toFull", "0")
            VideoReporter.report(activity, "framework_video_fullscreen_click", properties)
        }

        // Records a user-chosen full screen so the orientation listener will not undo it until the
        // sensor also reads landscape, then reports toFull=1.
        override fun fullScreenOnClick() {
            fullScreenClicked = true
            exitFullScreenClicked = false
            resetPlayerView(true)
            val properties = extraPropertiesNotNull
            properties.put("toFull", "1")
            VideoReporter.report(activity, "framework_video_fullscreen_click", properties)
        }

        // The outer qualifier is needed because this object has its own getPlayPostion, and an
        // unqualified call would call itself.
        override fun getPlayPostion(): Long {
            return this@BaseVideoPlayer.getPlayPostion()
        }

        override fun getTotlePlayTime(): Long {
            return getDuration()
        }

        // 0 when no info holder exists yet.
        fun getTryTime(): Int {
            return videoInfoHolder?.getTryTime() ?: 0
        }

        override fun getVideoInfoUI(): DanmakuInfo? {
            return videoInfoHolder
        }

        // VIDEO_PREPARED maps to PLAY_PAUSE because pausing also puts playState back to
        // VIDEO_PREPARED. The network-info, start and playing states all count as started, and an
        // error counts as ended.
        override fun getVideoState(): VideoCallback.VideoState {
            return when (getState()) {
                PlayerState.PLAY_IDLE -> VideoCallback.VideoState.PLAY_IDLE
                PlayerState.VIDEO_NETINFO, PlayerState.VIDEO_PLAYING, PlayerState.VIDEO_START -> VideoCallback.VideoState.PLAY_START
                PlayerState.VIDEO_PREPARED -> VideoCallback.VideoState.PLAY_PAUSE
                PlayerState.VIDEO_ERROR -> VideoCallback.VideoState.PLAY_END
            }
        }

        override fun hideLoading() {
            uiManager?.hideLoading()
        }

        override fun isMute(): Boolean {
            return isMuted
        }

        // Each ClickEvent value takes its own branch, and any other value does nothing. Any
        // exception is logged and not rethrown to the UI. The activity type check fails when the
        // activity is null, so a back click after onDetach does nothing.
        override fun onClickResponse(mState: ClickEvent) {
            try {
                if (mState == ClickEvent.BACK_CLICK) {
                    if (activity is Activity) {
                        activity?.finish()
                    }
                } else if (mState == ClickEvent.BACK_CLICK_ON_FULLSCREEN) {
                    exitFullScreenClicked = true
                    fullScreenClicked = false
                    resetPlayerView(false)
                } else if (mState == ClickEvent.MORE_CLICK) {
                    // In landscape the controller overlay is hidden first, so the more panel is
                    // not drawn under it.
                    if (VideoUtils.isLandscape(activity)) {
                        uiManager?.hideControllerView()
                    }
                    controller?.showMore()
                } else if (mState == ClickEvent.SET_DANMU) {
                    uiManager?.showDanmuSetting(loadDanmuConfig())
                } else if (mState == ClickEvent.SHOW_CONTROLLER) {
                    controller?.onShowController()
                } else if (mState == ClickEvent.HIDE_CONTROLLER) {
                    controller?.onHideController()
                }
            } catch (e: Exception) {
                Logger.logThrowable(e)
            }
        }

        // When retryWithNewInfo is off and no refresh info is given, the controller retries.
        // Otherwise, on mobile data without permission and with checkMobileNetwork on, the method
        // returns without playing, having shown the tip unless the user's auto-play setting allows
        // this network. Otherwise stop puts the state back to PLAY_IDLE, so playVideo opens the
        // media from the start. For example, reOpen(30000, …) stores 30000 and resumePlaying seeks
        // there once the engine reports 0.
        override fun reOpen(playPosition: Int, errorExtra: String?, onRefreshVideoInfo: String?) {
            if (!videoConfig?.retryWithNewInfo!! && TextUtils.isEmpty(onRefreshVideoInfo)) {
                //使用旧的方式重试
                controller?.onRetry()
                return
            }
            if (uiManager != null) {
                if (!mobileDataAllowed && VideoUtils.isMobileNet(activity)) {
                    val config = videoConfig
                    if (config != null && config.checkMobileNetwork) {
                        if (!isAutoPlayNetwork(activity!!)) {
                            showMobileNetTip()
                        }
                        return
                    }
                }
                stop()
                uiManager?.hideErrorTip()
                uiManager?.hideCompletionView()
                uiManager?.hideVideoInfoView()
                lastPlayPosition = playPosition.toLong()
                setBufferingState(1)
                autoPlay = true
                playVideo()
            }
        }

        // The UI's progress value is passed to seekTo unchanged.
        override fun seekPlayOnClick(progress: Int) {
            seekTo(progress.toLong())
        }

        // Tells the danmaku sender callback with an empty string.
        override fun sendDanmuClick() {
            danmuSender?.onResult("")
        }

        // Turning auto-play on also sets mobileDataAllowed, and no method of this class clears it
        // afterwards, so later mobile-network checks are skipped for this player. Turning it off
        // only hides the mobile tip.
        override fun setAutoPlay(isAutoPlay: Boolean) {
            Logger.info("MediaPlayerMgr", "setAutoPlay autoPlay:$isAutoPlay")
            autoPlay = isAutoPlay
            if (isAutoPlay) {
                mobileDataAllowed = true
                playVideo()
            } else {
                hideMobileTipView()
            }
        }

        // The controller hears of the change after the output mute is applied.
        override fun setMute(isMute: Boolean) {
            setOutputMute(isMute)
            controller?.onMuteChanged(isMute)
        }

        override fun startDanmu() {
            uiManager?.startDanmu()
        }

        override fun startPlayOnClick(isPlay: Boolean) {
            // Before the media is prepared or playing, a play click only records the request as
            // VIDEO_START, and a pause click turns off auto-play. onVideoPrepared then starts
            // playback only if requested. Media that nothing opened yet (a
            // player that prepares only when it plays) is opened now, to play once prepared.
            if (playState != PlayerState.VIDEO_PREPARED && getState() != PlayerState.VIDEO_PLAYING) {
                if (isPlay && playState == PlayerState.PLAY_IDLE) {
                    setAutoPlay(true)
                    return
                }
                if (isPlay) {
                    playState = PlayerState.VIDEO_START
                } else {
                    autoPlay = false
                }
                return
            }
            // From here the media is prepared or playing. Play sets the state to VIDEO_PLAYING
            // only when it was VIDEO_PREPARED, and a click on mobile data counts as permission to
            // use it. Pause goes back to VIDEO_PREPARED and clears auto-play, so a later network
            // change or onResume will not restart it.
            if (isPlay) {
                autoPlay = true
                uiManager?.hideMobileTip()
                if (VideoUtils.isMobileNet(activity)) {
                    mobileDataAllowed = true
                }
                if (playState == PlayerState.VIDEO_PREPARED) {
                    playState = PlayerState.VIDEO_PLAYING
                }
                callMediaPlayerStart()
                // A keepScreenOn value of null counts as on, because only an explicit false skips
                // the flag.
                if (videoConfig?.keepScreenOn != false) activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                registerNetReceiver()
            } else {
                callMediaPlayerPause()
                autoPlay = false
                playState = PlayerState.VIDEO_PREPARED
                Logger.debug("MediaPlayerMgr", "mMediaPlayer.pause2 isPlaying:" + isPlaying() + " mPlay_State:" + playState)
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                // The position is read after the engine paused, so resumePlaying can seek back to
                // it if the engine reports 0 again.
                lastPlayPosition = getPlayPostion()
                unregisterNetReceiver()
            }
        }

        override fun stopDanmu() {
            uiManager?.stopDanmu()
        }

        // A null definition reaches the engine hook as an empty string.
        override fun switchDefinition(definition: String?) {
            Logger.debug("MediaPlayerMgr", "switchDefinition:" + definition)
            setDefinition(definition ?: "")
        }

        fun captureImage(savePath: String, fileName: String) {
        }

        override fun preLoading() {
        }

        override fun setVideoScaleParam(width: Int, height: Int, scale: Float) {
        }

        fun setXYaxis(mXMax: Int) {
        }

        fun startDanmuOnClick(isStart: Boolean) {
        }
    }

    /**
     * Abandons focus for audioFocusListener and clears the manager, so a second call does nothing.
     * Any Throwable is logged and not thrown.
     */
    private fun releaseAudioFocus() {
        try {
            if (audioManager != null) {
                Logger.info("MediaPlayerMgr", "Request audio focus")
                audioManager?.abandonAudioFocus(audioFocusListener)
                audioManager = null
            }
        } catch (e: Throwable) {
            Logger.logThrowable(e)
        }
    }

    //把播放器移到Activity的内容根布局中
    private fun moveToFullScreenContainer() {
        // The position is saved before the container changes parent, so playback can be sought
        // back to it.
        lastPlayPosition = getPlayPostion()
        val contentView = activity?.findViewById<View>(android.R.id.content) as ViewGroup
        val child = contentView.getChildAt(0)
        // The first child of the content root is marked fitsSystemWindows before the player is
        // layered above it.
        child.fitsSystemWindows = true
        (playerContainer?.parent as? ViewGroup)?.removeView(playerContainer)
        // The container is first removed from its current parent because a view may have only one
        // parent, and adding it while it is still attached throws.
        contentView.addView(playerContainer)
    }

    /**
     * True while the player sits in the activity's content root (full screen) rather than in its
     * own layout.
     */
    fun isFullScreen(): Boolean {
        val parent = playerContainer?.parent as? View ?: return false
        return parent.id == android.R.id.content
    }

    /**
     * Stops the engine before dropping the statistics flag.
     */
    private fun stopPlayerInternal() {
        stopPlayer()
        stopStatistics()
    }

    /**
     * Stops the engine and goes back to idle, so that the next playVideo opens the current
     * definition afresh (a definition switch).
     */
    protected fun refreshPlayer() {
        stopPlayerInternal()
        playState = PlayerState.PLAY_IDLE
    }

    private fun hideMobileTipView() {
        uiManager?.hideMobileTip()
    }

    /**
     * Calls initPlayer only when no init has run since the last stopPlaying or onDetach.
     */
    private fun initPlayerOnce() {
        if (initialized) {
            return
        }
        initPlayer()
        initialized = true
    }

    /**
     * Removing and re-adding the UIManager puts it last among the container's children, so it
     * draws above the video surface. The same pair of calls before each overlay change does this
     * throughout the class.
     */
    private fun showCompletion() {
        val manager = uiManager
        if (manager != null) {
            playerContainer?.removeView(manager)
            playerContainer?.addView(uiManager)
            uiManager?.showCompletionView()
        }
    }

    /**
     * Only shown when the config enables showCover or forceShowCover. Showing it clears autoPlay,
     * so the next prepare waits for a play click unless the state already asks for play. The size
     * shown is 0 when no definition was picked.
     */
    private fun showVideoInfoView() {
        if (uiManager != null) {
            if (videoConfig?.showCover != true && videoConfig?.forceShowCover != true) {
                return
            }
            playerContainer?.removeView(uiManager)
            playerContainer?.addView(uiManager)
            uiManager?.showVideoInfo(videoTitle, currentDefinition?.fileSize ?: 0L)
            autoPlay = false
        }
    }

    //把播放器移回原来的布局
    private fun exitFullScreenContainer() {
        (playerContainer?.parent as? ViewGroup)?.removeView(playerContainer)
        // When no host layout was attached, the container is left with no parent.
        videoLayout?.addView(playerContainer)
    }

    /**
     * Reads the saved danmaku settings from the default MMKV store. Missing keys fall back to
     * speed 2, alpha 1, position 0 and text size 18. The offset is always 10 dp converted to
     * pixels.
     */
    private fun loadDanmuConfig(): DanmakuConfig.DanmakuContextConfig {
        val speed = MMKV.defaultMMKV().decodeInt("danmu_speed", 2)
        val alpha = MMKV.defaultMMKV().decodeFloat("danmu_alph", 1f)
        val position = MMKV.defaultMMKV().decodeInt("danmu_position", 0)
        val textSize = MMKV.defaultMMKV().decodeInt("danmu_text_size", 18)
        val config = DanmakuConfig.DanmakuContextConfig(alpha, textSize, position, speed)
        config.offset = ScreenUtils.dpToPx(AppContext.getApplicationContext(), 10f)
        return config
    }

    /**
     * Unlike other overlay updates, this one re-adds the UIManager only outside forced full
     * screen, and then shows the pause view and tells the controller.
     */
    private fun pauseUiState() {
        uiManager?.setErrorVisible(false)
        uiManager?.hideLoading()
        val manager = uiManager
        if (manager != null && !forceFullScreen) {
            playerContainer?.removeView(manager)
            playerContainer?.addView(uiManager)
        }
        uiManager?.showPauseView()
        controller?.onVideoPause(videoInfoHolder)
    }

    /**
     * Posts handler message 1 only for a non-empty preload id that differs from the last one sent.
     * For example, ids "a", "a", "b" post twice.
     */
    private fun preloadIfChanged() {
        if (videoInfoHolder != null) {
            if (!TextUtils.isEmpty(videoInfoHolder?.getPreloadId())) {
                if (videoInfoHolder?.getPreloadId() != lastPreloadId) {
                    lastPreloadId = videoInfoHolder?.getPreloadId()
                    playerHandler.sendEmptyMessage(1)
                }
            }
        }
    }

    /**
     * needSeek is worked out before the engine starts, while the position still reads 0. It is
     * skipped for live streams and in the VIDEO_NETINFO state. Nothing happens before attachView
     * has built a UIManager.
     */
    private fun resumePlaying() {
        if (uiManager != null) {
            uiManager?.setErrorVisible(false)
            uiManager?.showPlayingView()
            startDurationTrace()
            val needSeek = lastPlayPosition > 0L && getPlayPostion() == 0L &&
                    getState() != PlayerState.VIDEO_NETINFO && !VideoUtils.isLive(videoType)
            callMediaPlayerStart()
            if (needSeek) {
                seekTo(lastPlayPosition)
            }
            controller?.onVideoPlay(videoInfoHolder)
            controller?.onStartAnimation()
            // Danmaku starts only in landscape and only when the config's danmuInLandscape is set.
            if (videoConfig?.keepScreenOn != false) activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            val config = videoConfig
            if (config != null && config.danmuInLandscape && VideoUtils.isLandscape(activity)) {
                uiManager?.startDanmu()
            }
            registerNetReceiver()
        }
    }

    /**
     * Runs only when the stream list is non-empty and no default definition is set. On mobile data
     * it takes the first stream, otherwise the last. For example, with three streams on wifi it
     * picks index 2. The choice is written back as defaultDefn so buildVideoInfo can mark it
     * current. When defaultDefn is already set, currentDefinition keeps its earlier value.
     */
    private fun selectDefinition() {
        videoTitle = videoInfo?.videoTitle ?: ""
        val definitionSize = videoInfo?.videoStreamList?.size ?: 0
        if (definitionSize <= 0) {
            return
        }
        if (TextUtils.isEmpty(videoInfo?.defaultDefn)) {
            currentDefinition = if (VideoUtils.isMobileNet(activity)) {
                videoInfo?.videoStreamList!![0]
            } else {
                val definitionList = videoInfo?.videoStreamList!!
                definitionList[(videoInfo?.videoStreamList?.size ?: 0) - 1]
            }
            videoInfo?.defaultDefn = currentDefinition?.definition
        }
    }

    /**
     * Builds a fresh holder on each call, so any earlier holder's state is replaced. Each stream
     * becomes a DefinitionInfo of type 0, and the one matching defaultDefn becomes current. With
     * no streams, only a current definition made from defaultDefn is set.
     */
    private fun buildVideoInfo() {
        videoInfoHolder = DanmakuInfo()
        videoInfoHolder?.setVideoId(videoInfo?.videoId ?: "")
        videoInfoHolder?.setVideoType(videoType)
        videoInfoHolder?.setExtra(videoInfo?.extra)
        val definitionInfos = ArrayList<DefinitionInfo>()
        val definitionSize = videoInfo?.videoStreamList?.size ?: 0
        if (definitionSize > 0) {
            for (videoStreamInfo in videoInfo?.videoStreamList!!) {
                val definitionInfo = DefinitionInfo()
                definitionInfo.setDefinition(videoStreamInfo.definition + "")
                definitionInfo.setName(videoStreamInfo.definitionName)
                definitionInfo.setType(0)
                definitionInfos.add(definitionInfo)
                if (videoStreamInfo.definition == videoInfo?.defaultDefn) {
                    videoInfoHolder?.setCurrentDefinition(definitionInfo)
                }
            }
        } else {
            val holder = videoInfoHolder
            if (holder != null) {
                val definitionInfo = DefinitionInfo()
                definitionInfo.setDefinition(videoInfo?.defaultDefn)
                holder.setCurrentDefinition(definitionInfo)
            }
        }
        videoInfoHolder?.setDefinitionList(definitionInfos)
    }

    /**
     * Only a FragmentActivity exposes a lifecycle here. For any other activity the flag is still
     * set and nothing observes it, so onDetach must be called by hand.
     */
    private fun registerLifecycleListener() {
        if (lifecycleRegistered) {
            return
        }
        Logger.debug("MediaPlayerMgr", "registerLifecycleListener")
        lifecycleRegistered = true
        val fragmentActivity = activity as? FragmentActivity
        fragmentActivity?.lifecycle?.addObserver(lifecycleObserver)
    }

    /**
     * Registers only when the config enables checkMobileNetwork, and at most once until
     * unregisterNetReceiver.
     */
    private fun registerNetReceiver() {
        playerContainer?.isActivated
        if (!receiverRegistered) {
            val config = videoConfig
            if (config != null && config.checkMobileNetwork) {
                Logger.debug("MediaPlayerMgr", "registerNetReceiver")
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                if (networkReceiver == null) {
                    networkReceiver = NetworkBroadcastReceiver()
                }
                activity?.registerReceiver(networkReceiver, intentFilter)
                receiverRegistered = true
            }
        }
    }

    /**
     * The flag is set even when the sensor cannot detect orientation, so no retry happens until
     * disableOrientationListener clears it. A config without autoRotate leaves the flag unset.
     */
    private fun enableOrientationListener() {
        if (!orientationEnabled) {
            val config = videoConfig
            if (config != null && config.autoRotate) {
                if (orientationListener == null) {
                    orientationListener = OrientationListener(
                            activity!!, SensorManager.SENSOR_DELAY_NORMAL)
                }
                val listener = orientationListener
                if (listener != null && listener.canDetectOrientation()) {
                    orientationListener?.enable()
                } else {
                    Logger.debug("MediaPlayerMgr", "Can't Detect Orientation")
                }
                orientationEnabled = true
            }
        }
    }

    /**
     * Needs a non-null activity. ext1 carries the video_type value that play wrote into the extra
     * properties, or an empty string before play.
     */
    private fun startDurationTrace() {
        if (!durationTraceStarted && activity != null) {
            durationTraceStarted = true
            val protocol = ServiceManager.getService(ReportServiceProtocol::class.java)
            val properties = Properties()
            properties.put("ext1", extraPropertiesNotNull["video_type"] ?: "")
            protocol.traceEventStart(activity!!, Event.wg_play_duration.value, extraPropertiesNotNull, true, properties as Map<String, String>)
        }
    }

    /**
     * Sends the end event only after a matching start. Clearing the flag lets the next playVideo
     * or resumePlaying start a new trace.
     */
    private fun endDurationTrace() {
        if (durationTraceStarted && activity != null) {
            durationTraceStarted = false
            val protocol = ServiceManager.getService(ReportServiceProtocol::class.java)
            val properties = Properties()
            properties.put("ext1", extraPropertiesNotNull["video_type"] ?: "")
            protocol.traceEventEnd(activity!!, Event.wg_play_duration.value, extraPropertiesNotNull, true, properties as Map<String, String>)
        }
    }

    /**
     * Clears the UIManager's children and detaches it from the container. Later overlay calls
     * re-add it.
     */
    private fun removeUiViews() {
        val manager = uiManager
        if (manager != null && playerContainer != null) {
            uiManager?.removeAllViews()
            playerContainer?.removeView(uiManager)
        }
    }

    /**
     * A size of 0 is shown when no definition has been picked.
     */
    private fun showMobileNetTip() {
        uiManager?.showMobileTip(currentDefinition?.fileSize ?: 0L)
    }

    /**
     * Only flips the flag and logs the first transition. startStatistics and stopStatistics are
     * paired through the flag.
     */
    private fun startStatistics() {
        if (!statisticsStarted) {
            Logger.debug("MediaPlayerMgr", "startStatistics")
            statisticsStarted = true
        }
    }

    /**
     * Puts the player back to PLAY_IDLE and clears initialized, so the next playVideo calls
     * playFromStart and the next attach or play runs initPlayer again. The UIManager is detached
     * and its controls disabled.
     */
    private fun stopPlaying() {
        Logger.info("MediaPlayerMgr", "stopPlaying")
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        unregisterNetReceiver()
        initialized = false
        playState = PlayerState.PLAY_IDLE
        uiManager?.hideLoading()
        if (uiManager != null && playerContainer != null) {
            uiManager?.removeAllViews()
            playerContainer?.removeView(uiManager)
            uiManager?.setControllerEnabled(false)
        }
        releaseAudioFocus()
    }

    /**
     * Clears the flag set by startStatistics. It logs only when the flag was set.
     */
    private fun stopStatistics() {
        if (statisticsStarted) {
            Logger.debug("MediaPlayerMgr", "stopStatistics")
            statisticsStarted = false
        }
    }

    /**
     * Mirror of registerLifecycleListener. It does nothing unless that one ran.
     */
    private fun unregisterLifecycleListener() {
        if (!lifecycleRegistered) {
            return
        }
        Logger.debug("MediaPlayerMgr", "unRegisterLifecycleListener")
        lifecycleRegistered = false
        val fragmentActivity = activity as? FragmentActivity
        fragmentActivity?.lifecycle?.removeObserver(lifecycleObserver)
    }

    /**
     * The receiver instance is dropped after unregistering, so the next register creates a new
     * one. An unregister failure is logged and the flag is still cleared.
     */
    private fun unregisterNetReceiver() {
        if (receiverRegistered) {
            Logger.debug("MediaPlayerMgr", "unRegisterReceiver")
            try {
                activity?.unregisterReceiver(networkReceiver)
            } catch (e1: Exception) {
                Logger.logThrowable(e1)
            }
            receiverRegistered = false
            networkReceiver = null
        }
    }

    /**
     * Disables the sensor only if it was enabled, and clears the flag so enableOrientationListener
     * can run again.
     */
    private fun disableOrientationListener() {
        if (orientationEnabled) {
            orientationEnabled = false
            orientationListener?.disable()
        }
    }

    /**
     * Hides every overlay and shows buffering first. From PLAY_IDLE or VIDEO_ERROR it calls
     * playFromStart. From any other state it resumes only if the engine is not already playing, so
     * a second call during playback changes only the overlays. Exceptions are printed, not thrown.
     */
    protected fun playVideo() {
        Logger.info("MediaPlayerMgr", "playVideo playState:" + getState())
        try {
            uiManager?.hideVideoInfoView()
            uiManager?.hideMobileTip()
            uiManager?.hideErrorTip()
            uiManager?.hideCompletionView()
            uiManager?.hidePauseView()
            //开始时间统计
            startDurationTrace()
            //loding start
            setBufferingState(1)
            if (getState() != PlayerState.PLAY_IDLE && getState() != PlayerState.VIDEO_ERROR) {
                if (!isPlaying()) {
                    playState = PlayerState.VIDEO_PLAYING
                    resumePlaying()
                }
            } else {
                playFromStart()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resumes only when auto-play is on and media is loaded. PlayerLifecycleObserver's own
     * onResume only sets lifecycleResumed and does not call this.
     */
    override fun onResume() {
        Logger.debug("MediaPlayerMgr", "mVideoView.onResume")
        if (autoPlay && getState() != PlayerState.PLAY_IDLE) {
            playState = PlayerState.VIDEO_PLAYING
            resumePlaying()
        }
    }

    /**
     * The engine is released before the UI is destroyed. The config's player listener and the
     * report listener are cleared so they no longer hold this player.
     */
    override fun release() {
        Logger.info("MediaPlayerMgr", "release")
        releasePlayer()
        lastPlayPosition = 0L
        if (uiManager != null) {
            uiManager?.destroy()
            uiManager = null
        }
        fullScreenDisposable?.dispose()
        getDanmakuConfig()?.setPlayerListener(null)
        VideoReporter.setReportListener(null)
        unregisterNetReceiver()
    }

    protected open fun onMediaPlayCompletion() {
        Logger.info("MediaPlayerMgr", "onMediaPlaiyCompletion")
        // A looping player starts the video again from its beginning.
        if (looping) {
            lastPlayPosition = 0L
            playState = PlayerState.PLAY_IDLE
            playVideo()
            return
        }
        // Outside looping, the UI is removed and the state reset. Only in forced full screen is an
        // overlay shown again: an error for live streams, whose text depends on whether any
        // network is up, or the completion view otherwise. Auto-play is then cleared.
        try {
            if (uiManager == null) {
                return
            }
            removeUiViews()
            lastPlayPosition = 0L
            playState = PlayerState.PLAY_IDLE
            if (forceFullScreen) {
                val type = videoType
                if (type != null && VideoUtils.isLive(type)) {
                    val message = AppInfo.getString(if (VideoUtils.isNetworkAvailable(activity))
                        R.string.base_video_player_4
                    else
                        R.string.no_net_work_2)
                    showErrorMessage(message)
                } else {
                    showCompletion()
                }
                autoPlay = false
            }
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            endDurationTrace()
            val holder = videoInfoHolder
            if (holder != null) {
                controller?.onVideoComplete(holder)
            }
        } catch (e: Exception) {
            val sw = Log.getStackTraceString(e)
            Logger.error("MediaPlayerMgr", sw)
        }
    }

    /**
     * Needs the activity, so it does nothing after onDetach. Preloading runs only for VOD or LIVE
     * holders. Playback starts when auto-play is on or a click already asked for play (VIDEO_START
     * or VIDEO_PLAYING). Auto-play is set back to true at the end, so a cleared value holds off
     * only this one prepare.
     */
    protected open fun onVideoPrepared() {
        try {
            Logger.info("MediaPlayerMgr", "onVideoPrepared")
            if (activity == null) {
                return
            }
            if (isMuted) {
                setOutputMute(true)
            }
            //播放器显示缓冲图，缓冲结束
            setBufferingState(2)
            if (uiManager != null && playerContainer != null && uiManager != null && !forceFullScreen) {
                playerContainer?.removeView(uiManager)
                playerContainer?.addView(uiManager)
            }
            if (videoInfoHolder != null) {
                if (videoInfoHolder!!.getVideoType() != VideoType2.VIDEO_TYPE_VOD) {
                    if (videoInfoHolder!!.getVideoType() == VideoType2.VIDEO_TYPE_LIVE) {
                        preloadIfChanged()
                    }
                } else {
                    preloadIfChanged()
                }
            }
            uiManager?.hideLoading()
            uiManager?.setErrorVisible(false)
            if (autoPlay || getState() == PlayerState.VIDEO_START || getState() == PlayerState.VIDEO_PLAYING) {
                resumePlaying()
                playState = PlayerState.VIDEO_PLAYING
            }
            // The data-saver toast needs the SDK's data-saver flag and mobile data, the SDK's
            // permission to show it, and the config's showMobileNetTip.
            if (activity != null && PlayerSdkManager.getInstance().isDataSaverEnabled() &&
                    VideoUtils.isMobileNet(activity) && PlayerSdkManager.getInstance().shouldShowMobileToast()) {
                val config = videoConfig
                if (config != null && config.showMobileNetTip) {
                    uiManager?.showToast(AppInfo.getString(R.string.base_video_player))
                }
            }
            autoPlay = true
        } catch (e: Exception) {
            val sw = Log.getStackTraceString(e)
            Logger.error("MediaPlayerMgr", sw)
        }
    }

    /**
     * The position is saved to the SDK before the engine stops. stopPlaying then resets to
     * PLAY_IDLE, so the next playVideo starts over. Exceptions are printed.
     */
    override fun stop() {
        Logger.debug("MediaPlayerMgr", "stopVideo")
        try {
            endDurationTrace()
            hideMobileTipView()
            PlayerSdkManager.getInstance().savePlayPosition(getPlayPostion())
            stopPlayerInternal()
            stopPlaying()
            controller?.onPlayStop(videoInfoHolder)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pauses the engine, then stops statistics and progress updates.
     */
    protected fun callMediaPlayerPause() {
        Logger.info("MediaPlayerMgr", "callMediaPlayerPause")
        pausePlayer()
        stopStatistics()
        uiManager?.stopUpdateProgress()
    }

    /**
     * Mute is applied again after the engine starts, in case starting reset the output. Progress
     * updates run only while playing.
     */
    protected fun callMediaPlayerStart() {
        Logger.info("MediaPlayerMgr", "callMediaPlayerStart")
        startStatistics()
        setBufferingState(2)
        startPlayer()
        if (isMuted) {
            setOutputMute(true)
        }
        uiManager?.startUpdateProgress()
    }

    /**
     * A null config is ignored. autoPlay is not read again from the new config, because only init
     * reads it. The danmaku context is rebuilt from the saved settings.
     */
    open fun setVideoConfig(config: DanmakuConfig?) {
        if (config != null) {
            videoConfig = config
            forceFullScreen = videoConfig!!.forceFullScreen
            videoConfig?.danmakuContextConfig = loadDanmuConfig()
        }
    }

    override fun getDanmakuConfig(): DanmakuConfig? {
        return videoConfig
    }

    override fun getOptions(): Properties? {
        return extraProperties
    }

    /**
     * Re-adds the UIManager on top before showing the message. Nothing happens without a
     * UIManager.
     */
    private fun showErrorMessage(msg: String) {
        val manager = uiManager
        if (manager != null) {
            playerContainer?.removeView(manager)
            playerContainer?.addView(uiManager)
            uiManager?.showError(msg, null)
        }
    }

    fun setFullScreenOnAttach(fullScreen: Boolean) {
        fullScreenOnAttach = fullScreen
    }

    /**
     * Overrides the config's forceFullScreen for this player until the next setVideoConfig.
     */
    fun setForceFullScreen(force: Boolean) {
        forceFullScreen = force
    }

    /**
     * Runs resetPlayerView on the main thread after 50 ms. Disposing the previous timer first
     * means quick orientation changes only apply the last one.
     */
    private fun setFullScreenDelayed(full: Boolean, isLandScape: Boolean) {
        fullScreenDisposable?.dispose()
        fullScreenDisposable = io.reactivex.Observable.timer(50L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe({ resetPlayerView(full, isLandScape) }, { it.printStackTrace() })
    }

    /**
     * pauseVideo(false) leaves autoPlay as it is, so a later onResume or wifi reconnect can resume
     * playback.
     */
    override fun pause() {
        pauseVideo(false)
    }

    /**
     * Starts playback, asking first on mobile data when the config says so.
     */
    override fun start() {
        startPlay(videoConfig?.checkMobileNetwork ?: true)
    }

    override fun setAutoPlay2(auto: Boolean) {
        autoPlay = auto
    }

    /**
     * The callers hand the video's cover image url here; it shows until playback starts.
     */
    override fun setVideoId(videoId: String?) {
        coverUrl = videoId
        uiManager?.setCoverUrl(videoId)
    }

    /**
     * Null means no looping.
     */
    override fun setLooping(repeat: Boolean?) {
        looping = repeat ?: false
    }

    /**
     * Adds the player's engine and network to the properties sent with its reports.
     */
    fun setVideoReport(report: VideoReportHelper) {
        setOptions(report.properties())
    }

    /**
     * Merges into the existing extra properties. Entries with a null key or value are skipped, and
     * an existing key gets the new value.
     */
    override fun setOptions(properties: Properties) {
        try {
            if (this.extraProperties == null) {
                this.extraProperties = Properties()
            }
            if (properties != null) {
                for ((key, value) in properties.entries) {
                    if (key != null && value != null) {
                        extraProperties?.put(key, value)
                    }
                }
            }
        } catch (e: Exception) {
            val sw = Log.getStackTraceString(e)
            Logger.error("MediaPlayerMgr", sw)
        }
    }

    /**
     * When both the host layout and the container are already empty, it returns as an earlier
     * detach, so an ON_DESTROY after a manual call does no work. Otherwise it tears down views,
     * engine state and listeners. Setting the activity to null makes later full-screen, prepared
     * and error calls return early.
     */
    fun onDetach() {
        Logger.debug("MediaPlayerMgr", "onDetach  Context isDestroyed:" + activity?.isDestroyed)
        val layout = videoLayout
        if (layout != null && layout.childCount == 0) {
            val container = playerContainer
            if (container != null && container.childCount == 0) {
                return
            }
        }
        Logger.debug("MediaPlayerMgr", "real onDetach")
        try {
            videoLayout?.removeAllViews()
            playerContainer?.removeAllViews()
            if (uiManager != null) {
                uiManager?.destroy()
                uiManager = null
            }
            pausePlayer()
            setEventListener(null)
            initialized = false
            clearState()
            disableOrientationListener()
            fullScreenDisposable?.dispose()
            unregisterNetReceiver()
            unregisterLifecycleListener()
            activity = null
        } catch (e: Exception) {
            Logger.logThrowable(e)
        }
    }

    override fun getState(): PlayerState {
        return playState
    }

    /**
     * Records the activity and type, tags video_type for reports, picks a definition and builds
     * the UI info. It does not start playback, and the cover view shows only if attachView already
     * made a UIManager.
     */
    override fun play(activity: Activity?, videoId: String, videoInfo: VideoPlayerInfo?, videoType: VideoType2, params: HashMap<String, Any>?) {
        this.activity = activity
        this.videoType = videoType
        if (VideoUtils.isLive(this.videoType)) {
            extraPropertiesNotNull.setProperty("video_type", ReportVideoType.live.name)
        } else {
            extraPropertiesNotNull.setProperty("video_type", ReportVideoType.vod.name)
        }
        this.videoInfo = videoInfo
        this.selectDefinition()
        //视频UI信息holder
        this.buildVideoInfo()
        Logger.debug("MediaPlayerMgr", "mCurVideoInfo:" + this.videoInfo?.toString())
        this.initPlayerOnce()
        showVideoInfoView()
    }

    /**
     * play overwrites the title from the video info, so a title set before play is replaced.
     */
    fun setTitle(title: String?) {
        videoTitle = title ?: ""
    }

    /**
     * Needs the activity. Ends buffering and the duration trace, then shows an error whose text
     * depends on network availability. VIDEO_ERROR makes the next playVideo call playFromStart,
     * and the wifi branch of the network receiver may do that by itself.
     */
    protected open fun onPlayerError(what: Int, model: Int) {
        try {
            Logger.error("MediaPlayerMgr", "onError   what: " + what + "  model: " + model)
            if (activity == null) {
                return
            }
            setBufferingState(2)
            endDurationTrace()
            val strPlayerError = AppInfo.getString(if (VideoUtils.isNetworkAvailable(activity))
                R.string.base_video_player_4
            else
                R.string.no_net_work_2)
            showErrorMessage(strPlayerError)
            playState = PlayerState.VIDEO_ERROR
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun addDanmaku(danmakuData: BaseDanmakuData) {
        uiManager?.addDanmaku(danmakuData)
    }

    //1：缓冲开始，2：缓冲结束
    protected fun setBufferingState(msg: Int) {
        Logger.debug("MediaPlayerMgr", "buffering msg:" + msg)
        bufferingState = msg
        if (msg == 1 || msg == 2) {
            controller?.onBufferingChanged(msg == 1)
        }
        val manager = uiManager
        if (manager != null) {
            playerContainer?.removeView(manager)
            playerContainer?.addView(uiManager)
            if (bufferingState == 1) {
                uiManager?.showLoading()
            }
            if (bufferingState == 2) {
                uiManager?.hideLoading()
            }
        }
    }

    /**
     * Needs both the activity and the host layout. On entry, the layout size is saved only when
     * both sides are positive, so MATCH_PARENT (-1) from an earlier full screen never overwrites
     * it. isLandScape picks reverse landscape when the config rotates. On exit with nothing saved,
     * the width is MATCH_PARENT and the height is screenWidth*201/360. For example, 1080 gives
     * 603.
     */
    open fun resetPlayerView(full: Boolean, isLandScape: Boolean = false) {
        if (activity == null || videoLayout == null) {
            return
        }
        if (full) {
            moveToFullScreenContainer()
            val config = videoConfig
            if (config != null && config.rotateOnFullScreen) {
                activity?.requestedOrientation = if (isLandScape)
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                else
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            val layoutParams = videoLayout!!.layoutParams
            if ((layoutParams?.height ?: 0) > 0 && (layoutParams?.width ?: 0) > 0) {
                savedHeight = layoutParams?.height ?: 0
                savedWidth = layoutParams?.width ?: 0
            }
            layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Danmaku starts 500 ms after entering full screen. Leaving full screen stops it at
            // once.
            MainThreadPoster.getHandler().postDelayed({ uiManager?.startDanmu() }, 500L)
            sizeChangeListener?.onSizeChanged(this, layoutParams.width, layoutParams.height)
        } else {
            uiManager?.stopDanmu()
            exitFullScreenContainer()
            if (savedHeight <= 0 && savedWidth <= 0) {
                savedWidth = ViewGroup.LayoutParams.MATCH_PARENT
                savedHeight = (VideoUtils.getScreenWidth(activity) * 201 / 360).toInt()
            }
            val attributes = activity?.window?.attributes
            if (videoConfig?.rotateOnFullScreen!!) {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            if (attributes != null) {
                attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            }
            activity?.window?.attributes = attributes
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            val layoutParams = videoLayout!!.layoutParams
            layoutParams?.height = savedHeight
            layoutParams?.width = savedWidth
            sizeChangeListener?.onSizeChanged(this, savedWidth, savedHeight)
        }
        controller?.onFullScreenChanged(full)
    }

    override fun onKeyEvent(keyCode: Int?, event: KeyEvent?): Boolean {
        try {
            // Back first closes the danmaku settings, then the more panel, then leaves full
            // screen. Each returns true so the host does not also handle the key.
            if (keyCode != null && keyCode == KeyEvent.KEYCODE_BACK) {
                val manager = uiManager
                if (manager != null && manager.closeDanmuSetting()) {
                    return true
                }
                val manager2 = uiManager
                if (manager2 != null && manager2.closeMorePanel()) {
                    return true
                }
                if (isFullScreen()) {
                    videoCallback.exitFullScreen()
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Any earlier container is emptied and detached, and if it still had a parent, onDetach tears
     * down the old attachment first. A new UIManager is built on every attach. In forced full
     * screen it joins the container only once the video is prepared.
     */
    override fun attachView(activity: Activity?, videoLayoutView: ViewGroup) {
        val isNotDetached = playerContainer?.parent != null
        Logger.debug("MediaPlayerMgr", "attachTo isNotDetached:$isNotDetached")
        // The activity field and layout are assigned after any teardown of the old attachment,
        // and later steps read the field.
        if (playerContainer != null) {
            playerContainer?.removeAllViews()
            val parent = playerContainer?.parent
            (parent as? ViewGroup)?.removeView(playerContainer)
            if (isNotDetached) {
                onDetach()
            }
        } else {
            playerContainer = FrameLayout(activity)
        }
        this.activity = activity
        videoLayout = videoLayoutView
        videoLayout?.addView(playerContainer, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        this.initViews()
        initPlayerOnce()
        val container = playerContainer
        if (container != null) {
            val oldManager = uiManager
            if (oldManager != null && !forceFullScreen) {
                container.removeView(oldManager)
            }
            context = videoLayout?.rootView?.context
            uiManager = UIManager(this.activity, videoCallback, videoConfig)
            uiManager?.setCoverUrl(coverUrl)
            val newManager = uiManager
            if (newManager != null) {
                if (!forceFullScreen) {
                    playerContainer?.addView(newManager)
                    uiManager?.showInitView()
                } else if (playState == PlayerState.VIDEO_PREPARED) {
                    playerContainer?.addView(newManager)
                    uiManager?.setErrorVisible(false)
                }
                uiManager?.setmActivityContext(context)
                // Each progress tick sends the holder, position and duration to the controller.
                uiManager?.setScheduleUpdateProgressListener(object : ProgressUpdater.Listener {
                    override fun onUpdate() {
                        controller?.onProgressUpdate(videoInfoHolder, getPlayPostion(), getDuration())
                    }
                })
            }
        }
        val config = videoConfig
        // The && binds tighter than ||. Full screen is entered either when the config forces it
        // and the screen is portrait, or whenever fullScreenOnAttach is set, whatever the config
        // says.
        if (config != null && config.forceFullScreen && !VideoUtils.isLandscape(this.activity) || fullScreenOnAttach) {
            resetPlayerView(true)
        }
        // Sensor and lifecycle registration come last, after the container and UIManager exist.
        enableOrientationListener()
        registerLifecycleListener()
    }

    override fun setEventListener(callback: PlayerCallback?) {
        this.controller = callback
    }

    override fun setStringCallback(sender: VideoPlayer.StringCallback) {
        this.danmuSender = sender
    }

    /**
     * A user pause clears auto-play only while the engine is actually playing. The engine is
     * paused only when the state is VIDEO_PLAYING and it is playing. Keep-screen-on is cleared in
     * every case.
     */
    fun pauseVideo(userPause: Boolean?) {
        Logger.info("MediaPlayerMgr", "pauseVideo playState:" + getState())
        try {
            if (userPause == true && isPlaying()) {
                autoPlay = false
            }
            if (getState() == PlayerState.VIDEO_PLAYING && isPlaying()) {
                endDurationTrace()
                callMediaPlayerPause()
                playState = PlayerState.VIDEO_PREPARED
                Logger.debug("MediaPlayerMgr", "mMediaPlayer.pause isPlaying:" + isPlaying() + " mPlay_State:" + getState())
                lastPlayPosition = getPlayPostion()
                PlayerSdkManager.getInstance().savePlayPosition(getPlayPostion())
                pauseUiState()
            }
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setStartPosition(position: Long?) {
        lastPlayPosition = position ?: 0L
    }

    /**
     * With data saver, showMobileNetTip and mobile data all present, the mobile check is turned
     * off and mobileNetBlocked set, so playback starts at once. Otherwise, without mobile
     * permission, the cover view is shown. Unless the config forces full screen, the tip appears
     * and auto-play is cleared when the user's setting does not allow this network.
     */
    fun startPlay(checkMobileNet: Boolean) {
        Logger.info("MediaPlayerMgr", "playVideo :" + checkMobileNet)
        try {
            videoConfig?.checkMobileNetwork = checkMobileNet
            val config = videoConfig
            if (PlayerSdkManager.getInstance().isDataSaverEnabled() && config != null &&
                    config.showMobileNetTip && VideoUtils.isMobileNet(activity)) {
                videoConfig?.checkMobileNetwork = false
                videoConfig?.mobileNetBlocked = true
            } else {
                videoConfig?.mobileNetBlocked = false
            }
            hideMobileTipView()
            val currentConfig = videoConfig
            if (currentConfig == null || !currentConfig.checkMobileNetwork || !VideoUtils.isMobileNet(activity) || mobileDataAllowed) {
                autoPlay = true
                playVideo()
                return
            }
            showVideoInfoView()
            val latestConfig = videoConfig
            if (latestConfig == null || latestConfig.forceFullScreen) {
                return
            }
            if (!isAutoPlayNetwork(activity!!)) {
                showMobileNetTip()
                autoPlay = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On wifi and on mobile data it reads a per-user switch from the default MMKV store, keyed by
     * user id, which defaults to true. Any other network type counts as allowed unless it is
     * no_net.
     */
    private fun isAutoPlayNetwork(context: Context): Boolean {
        if (NetTypeUtils.getNetType(context) == NetType.wifi_net) {
            val autoPlayInWifi = "AutoPlayInWifi_" + ServiceManager.getService(SessionServiceProtocol::class.java).userId()
            return MMKV.defaultMMKV().decodeBool(autoPlayInWifi, true)
        }
        if (NetTypeUtils.getNetType(context) == NetType.data_net) {
            val autoPlayInMobile = "AutoPlayInMobile_" + ServiceManager.getService(SessionServiceProtocol::class.java).userId()
            return MMKV.defaultMMKV().decodeBool(autoPlayInMobile, true)
        }
        return NetTypeUtils.getNetType(context) != NetType.no_net
    }

    /**
     * Called from callMediaPlayerPause and onDetach.
     */
    abstract fun pausePlayer()

    /**
     * Called first in release.
     */
    abstract fun releasePlayer()

    /**
     * Called only through initPlayerOnce, so at most once between resets of initialized.
     */
    abstract fun initPlayer()

    /**
     * Called from callMediaPlayerStart, which applies mute afterwards.
     */
    abstract fun startPlayer()

    /**
     * Called through stopPlayerInternal, by stop and refreshPlayer.
     */
    abstract fun stopPlayer()

    /**
     * Receives an empty string when the UI passed a null definition.
     */
    abstract fun setDefinition(definition: String)

    /**
     * Called by onDetach after the engine is paused and the listener cleared.
     */
    abstract fun clearState()

    /**
     * Called by attachView after the container is in the host layout and before the UIManager is
     * built.
     */
    abstract fun initViews()

    /**
     * Called by playVideo when the state is PLAY_IDLE or VIDEO_ERROR.
     */
    abstract fun playFromStart()

    /**
     * Moving onto mobile data while playing without permission pauses and shows the tip, unless
     * the user's auto-play setting allows it. Reaching wifi while the activity is resumed, the
     * state is prepared or error, and auto-play is on restarts playback. Because pause() keeps
     * autoPlay, a mobile pause resumes on the next wifi connection.
     */
    protected inner class NetworkBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            Logger.info("MediaPlayerMgr", "NetworkBroadcastReceiver onReceive")
            if (intent == null) {
                return
            }
            if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // 获取网络状态
                val networkInfo = connectivityManager.activeNetworkInfo ?: return
                val networkType = networkInfo.type

                if (!mobileDataAllowed && networkInfo.isAvailable && networkInfo.isConnected &&
                        networkType == ConnectivityManager.TYPE_MOBILE &&
                        getState() != PlayerState.VIDEO_ERROR && isPlaying()) {
                    if (!isAutoPlayNetwork(context)) {
                        pause()
                        showMobileNetTip()
                    }
                } else if (networkInfo.isConnected && lifecycleResumed && networkType == ConnectivityManager.TYPE_WIFI &&
                        (getState() == PlayerState.VIDEO_PREPARED || getState() == PlayerState.VIDEO_ERROR) &&
                        autoPlay) {
                    playVideo()
                }
            }
        }
    }

    /**
     * ON_DESTROY runs onDetach, so a FragmentActivity host tears the player down by itself. Pause
     * and resume only toggle lifecycleResumed for the network receiver.
     */
    inner class PlayerLifecycleObserver : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onCreate() {
            Logger.debug("MediaPlayerMgr", "PlayerLifecycleObserver onCreate")
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            Logger.debug("MediaPlayerMgr", "PlayerLifecycleObserver onDestroy")
            onDetach()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            lifecycleResumed = false
            Logger.debug("MediaPlayerMgr", "PlayerLifecycleObserver onPause")
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            lifecycleResumed = true
            Logger.debug("MediaPlayerMgr", "PlayerLifecycleObserver onResume")
        }
    }

    private inner class OrientationListener constructor(
            context: Context, rate: Int) : OrientationEventListener(context, rate) {

        /**
         * -1 is OrientationEventListener's unknown orientation. Nothing happens while the system
         * auto-rotate setting is off.
         */
        override fun onOrientationChanged(orientation: Int) {
            if (-1 == orientation) {
                return
            }
            if (!VideoUtils.isAutoRotateOn(activity)) {
                return
            }

            val oldOrientation = activity?.resources?.configuration?.orientation
            var isFullScreenByOrientation = false
            var isFullScreenByOrientationLand = false
            // Degree bands: 316–359 and 1–44 mean portrait, 46–134 mean full screen with
            // isLandScape true (reverse landscape when rotating), and 226–314 mean full screen
            // with isLandScape false. Readings of 0, 45, 135–225 and 315 fall in gaps and return
            // early, so small shakes near a boundary change nothing.
            if (316 <= orientation && 359 >= orientation || 1 <= orientation && 44
                    >= orientation) {
                Logger.debug("MediaPlayerMgr",
                        AppInfo.getString(R.string.base_video_player_1))
                orientationType = 1
                isFullScreenByOrientation = false
                isFullScreenByOrientationLand = false
            } else if (46 <= orientation && 134 >= orientation) {
                Logger.debug("MediaPlayerMgr",
                        AppInfo.getString(R.string.base_video_player_2))
                orientationType = 8
                isFullScreenByOrientation = true
                isFullScreenByOrientationLand = true
            } else if (226 <= orientation && 314 >= orientation) {
                Logger.debug("MediaPlayerMgr",
                        AppInfo.getString(R.string.base_video_player_3))
                orientationType = 0
                isFullScreenByOrientation = true
                isFullScreenByOrientationLand = false
            } else {
                return
            }

            // Once the sensor agrees with a user click, the click flag is cleared, so later turns
            // rotate freely again.
            if (exitFullScreenClicked && !isFullScreenByOrientation) {
                exitFullScreenClicked = false
            }
            if (fullScreenClicked && isFullScreenByOrientation) {
                fullScreenClicked = false
            }
            // The switch is scheduled only when the current layout differs from the sensor's band
            // and no user click is holding the opposite choice.
            if (orientationType == oldOrientation) {
                return
            }
            if (VideoUtils.isLandscape(activity) == isFullScreenByOrientation) {
                return
            }
            if (fullScreenClicked && !isFullScreenByOrientation) {
                return
            }
            if (exitFullScreenClicked && isFullScreenByOrientation) {
                return
            }
            setFullScreenDelayed(isFullScreenByOrientation, isFullScreenByOrientationLand)
        }
    }
}
