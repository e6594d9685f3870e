/*
 * Playback contract: callers configure a player through setOptions, setVideoId, setStartPosition,
 * setLooping and a PlayerCallback, attach it to a parent ViewGroup, drive it with play, start,
 * pause, seekTo and stop, and free it with release. getState reports a PlayerState, and bullet
 * comments come in through addDanmaku next to an optional DanmakuConfig. Many setters take
 * nullable values, so each implementation decides what null means.
 */
package com.tencent.wegame.videoplayer.common.player

import android.app.Activity
import android.view.KeyEvent
import android.view.ViewGroup
import com.tencent.wegame.video.danmaku.DanmakuConfig
import com.tencent.wegame.videoplayer.common.danmaku.BaseDanmakuData
import java.util.Properties

interface VideoPlayer {
    /**
     * 图像显示模式
     */
    enum class ScaleMode {
        FIT_PARENT, FILL_PARENT
    }

    enum class PlayerState {
        PLAY_IDLE,                                  //视频出于未准备状态
        VIDEO_NETINFO,                              //收到视频网络包
        VIDEO_PREPARED,                             //播放器已收到分辨率信息
        VIDEO_PLAYING,                              //播放器已经开始播放
        VIDEO_START,                                //播放器接收到视频首包
        VIDEO_ERROR,                                //播放器播放错误
    }

    /**
     * 初始化播放器.
     *
     * @param options 实现在option里进行，key值写死
     */
    fun setOptions(options: Properties)

    /**
     * 获取Options.
     *
     */
    fun getOptions(): Properties?



    /**
     * 清理播放器
     */
    fun release()

    /**
     * 设置开始播放位置
     */
    fun setStartPosition(startPosition: Long?)

    fun setEventListener(listener: PlayerCallback?)

    fun setLooping(repeat: Boolean?)

    fun start()

    fun pause()

    fun stop()


    /**
     * 单位是毫秒
     */
    fun getDuration(): Long

    fun onKeyEvent(keyCode: Int?, event: KeyEvent?): Boolean

    fun getPlayPostion(): Long

    /**
     * 进度条操作 单位是毫秒
     */
    fun seekTo(mesc: Long?)

    fun getDanmakuConfig(): DanmakuConfig?

    fun onResume()

    fun isPlaying(): Boolean

    fun addDanmaku(danmaku: BaseDanmakuData)

    fun setAutoPlay2(auto: Boolean)

    fun setVideoId(videoId: String?)

    fun setOutputMute(mute: Boolean)

    /**
     * Receives the reporting player along with the new width and height, so one listener can tell
     * several players apart.
     */
    interface SizeChangeListener {
        fun onSizeChanged(player: VideoPlayer, width: Int, height: Int)
    }

    interface StringCallback {
        fun onResult(result: String)
    }

    fun setStringCallback(callback: StringCallback)

    fun setDanmakuConfig(danmuConfig: DanmakuConfig?)

    fun attachView(activity: Activity?, parent: ViewGroup)

    fun play(activity: Activity?, videoId: String, videoInfo: VideoPlayerInfo?, videoType: VideoType2, params: HashMap<String, Any>?)

    fun getState(): PlayerState
}
