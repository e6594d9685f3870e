/*
 * Builds IJK, TVK, TxCloud and YouTube players and keeps at most one of them cached in a lazily
 * created singleton. Each creator needs an Activity, applies the danmaku config, attaches a
 * VideoReportHelper for its kind and installs a report listener through attachEventReporter.
 * createPlayerWithKey reuses the cached player for the same non-empty key and type. Otherwise it
 * releases that player, builds a new one, and seeks it to the position that savePosition stored
 * under the key in the shared positionCache. createPlayerByType builds without caching, and a
 * retry counter gated by enabled sits beside the cache.
 */
package com.tencent.wegame.player

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.framework.common.videoreport.PlayerType
import com.tencent.wegame.framework.common.videoreport.VideoReportHelper
import com.tencent.wegame.player.bullet.DanmakuController
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.video.danmaku.DanmakuConfig
import com.tencent.wegame.v.f.VideoReporter
import com.tencent.wegame.videoplayer.common.player.VideoPlayer
import e.r.a0.b.f.BundleUtil
import lib.base.service.core.ServiceManager
import java.util.Properties
import video.player.model.PlayerType2 as VodPlayerType
import video.player.res.VideoPlayerManager

class VideoPlayerFactory private constructor() : PlayerFactoryApi {

    //当前缓存的播放器
    var currentPlayer: VideoPlayer? = null
        private set
    /**
     * Compared with the requested type, so a matching key with a different type still builds a new
     * player.
     */
    private var currentPlayerType: PlayerType2? = null
    /**
     * Also read by savePosition; an empty or null key disables both the cache hit and position
     * saving.
     */
    var currentKey: String? = ""
    /**
     * Nothing in this class resets it, so consumeRetry returns true at most three times for the
     * singleton.
     */
    private var retryCount = 3
    private var callback: FactoryCallback? = null
    var enabled = false
        get() = field

    class FactoryCallback {

        fun onCallback() {
            throw NullPointerException()
        }
    }


    //释放缓存的播放器
    fun releaseCurrentPlayer() {
        // Clearing currentPlayer makes the next createPlayerWithKey miss the cache; currentKey is
        // left as it was.
        currentPlayer?.pause()
        currentPlayer?.stop()
        currentPlayer?.release()
        currentPlayer = null
        currentPlayerType = null
    }


    /**
     * 创建一个播放器
     *
     * @param context      上下文
     * @param danmakuConfig 弹幕配置
     * @param playerType   播放器类型
     *
     * @return 返回一个播放器
     */
    fun createPlayerByType(
        context: Context, danmakuConfig: DanmakuConfig?,
        playerType: PlayerType2
    ): VideoPlayer? {
        // Builds a fresh player without touching the cache; a non-Activity context or a type
        // outside the four gives null.
        var videoPlayer: VideoPlayer? = null
        if (context is Activity) {
            if (playerType == PlayerType2.TVK) {
                videoPlayer = createTvkPlayer(context, danmakuConfig)
            } else if (playerType == PlayerType2.IJK) {
                videoPlayer = createIjkPlayer(context, danmakuConfig)
            } else if (playerType == PlayerType2.TXCLOUD) {
                videoPlayer = createTxCloudPlayer(context, danmakuConfig)
            } else if (playerType == PlayerType2.YOUTUBE) {
                videoPlayer = createYoutubePlayer(context, danmakuConfig)
            }
        }
        return videoPlayer
    }

    /**
     * 创建一个播放器
     *
     * @param context      上下文
     * @param danmakuConfig 弹幕配置
     * @param playerType   播放器类型
     * @param key          播放器key
     *
     * @return 返回一个播放器
     */
    fun createPlayerWithKey(
        context: Context,
        danmakuConfig: DanmakuConfig?,
        playerType: PlayerType2,
        key: String? = ""
    ): VideoPlayer? {

        if (context !is Activity)
            return null

        // A cache hit needs a non-empty key equal to currentKey, a live player and the same type;
        // only then is the old player reused, with the new danmaku config applied if one is given.
        if (!TextUtils.isEmpty(key)
            && key == currentKey
            && currentPlayer != null
            && currentPlayerType == playerType
        ) {
            if (null != danmakuConfig) {
                currentPlayer?.setDanmakuConfig(danmakuConfig)
            }
            return currentPlayer
        }

        // On a miss, the old player is paused, stopped and released before the key and type are
        // replaced.
        currentPlayer?.pause()
        currentPlayer?.stop()
        currentPlayer?.release()
        currentKey = key
        currentPlayerType = playerType
        if (playerType == PlayerType2.TVK) {
            currentPlayer = createTvkPlayer(context, danmakuConfig)
        } else if (playerType == PlayerType2.IJK) {
            currentPlayer = createIjkPlayer(context, danmakuConfig)
        } else if (playerType == PlayerType2.TXCLOUD) {
            currentPlayer = createTxCloudPlayer(context, danmakuConfig)
        } else if (playerType == PlayerType2.YOUTUBE) {
            currentPlayer = createYoutubePlayer(context, danmakuConfig)
        }


        // Restores the position saved under the key, or 0 if none was saved. A null key maps to an
        // empty one, which savePosition never stores. For example, savePosition(42000) under "a",
        // followed by a miss on "a" with another type, seeks the new player to 42000.
        currentPlayer?.seekTo(getSavedPosition(currentKey ?: ""))

        return currentPlayer
    }


    /*
    * 创建IJK播放器
    * */
    fun createIjkPlayer(context: Context, danmakuConfig: DanmakuConfig?): VideoPlayer? {
        if (context !is Activity)
            return null

        val player = MediaPlayerMgr(context)
        // Only the IJK path puts a new DanmakuController into the caller's config, and it does so
        // before handing the config on.
        if (null != danmakuConfig) {
            danmakuConfig.danmakuController = DanmakuController()
            (player as VideoPlayer).setDanmakuConfig(danmakuConfig)
        }
        player.setVideoReport(
            VideoReportHelper.create(
                context, PlayerType.ijk
            )
        )

        attachEventReporter(player)

        return player
    }

    /*
    * 创建TVK播放器
    * */
    fun createTvkPlayer(context: Context, danmakuConfig: DanmakuConfig?): VideoPlayer? {
        if (context !is Activity)
            return null

        val tvk = TvkVideoPlayer(context)
        if (null != danmakuConfig) {
            tvk.setDanmakuConfig(danmakuConfig)
        }
        tvk.setVideoReport(
            VideoReportHelper.create(
                context, PlayerType.tvk
            )
        )

        attachEventReporter(tvk)

        return tvk
    }

    /*
     * create腾讯点播播放器
     * */
    fun createTxCloudPlayer(context: Context, danmakuConfig: DanmakuConfig?): VideoPlayer? {
        if (context !is Activity)
            return null

        val txCloudPlayer = TxCloudPlayer(context)
         // The block runs only when the config is non-null.
         danmakuConfig?.apply {
             txCloudPlayer.setDanmakuConfig(danmakuConfig)
         }

        txCloudPlayer.setVideoReport(
            VideoReportHelper.create(
                context, PlayerType.txcloud
            )
        )

        attachEventReporter(txCloudPlayer)

        return txCloudPlayer

    }

    /*
     * create youtube播放器
     * */
    fun createYoutubePlayer(context: Context, danmakuConfig: DanmakuConfig?): VideoPlayer? {
        if (context !is Activity)
            return null

        val youtubePlayer = YouTubeVideoPlayer(context)
        if (null != danmakuConfig) {
            youtubePlayer.setDanmakuConfig(danmakuConfig)
        }

        youtubePlayer.setVideoReport(
            VideoReportHelper.create(
                context, PlayerType.youtube
            )
        )

        attachEventReporter(youtubePlayer)

        return youtubePlayer
    }

    //初始化云点播
    fun initCloudVod() {
        // Both the bundle and the manager are built from the application context, not from any
        // Activity.
        val bundle = BundleUtil.create(AppContext.getApplicationContext())

        VideoPlayerManager.init(
            VodPlayerType.TYPE_TXCloud_Vod,
            AppContext.getApplicationContext(), "", false, bundle
        )
    }


    fun consumeRetry(): Boolean {
        // While enabled is false it returns false and leaves the count alone; otherwise counts 3,
        // 2 and 1 each allow one retry and 0 refuses.
        if (enabled && retryCount > 0) {
            retryCount--
            return true
        }
        return false
    }

    fun notifyCallback() {
        callback?.onCallback()
    }

    /**
     * 保存位置，以备下次恢复
     *
     * @param i   位置
     */
    fun savePosition(i: Long) {
        // Ignored for an empty key or a negative position; a later save under the same key
        // overwrites the earlier one.
        if (!TextUtils.isEmpty(currentKey) && i >= 0 && positionCache != null) {
            positionCache.put(currentKey!!, i)
        }
    }

    /**
     * 获取播放位置，以备恢复
     *
     * @param key key
     *
     * @return long
     */
    private fun getSavedPosition(key: String): Long {
        // Absent keys give 0, which createPlayerWithKey passes on to seekTo.
        if (positionCache != null && positionCache[key] != null) {
            return positionCache[key]!!.toLong()
        }
        return 0
    }

    private fun attachEventReporter(player: VideoPlayer?) {
        // The listener captures the given player. Reports are forwarded only while that player's
        // getOptions is non-null, and only the two event ids below, each sent with a fixed trace
        // id. Every other id is dropped, and traceEvent calls are ignored.
        VideoReporter.setReportListener(object : VideoReporter.ReportListener {
            override fun traceEvent(context: Context?, s: String?, properties: Properties?) {
            }

            override fun onReport(context: Context, eventId: String, vararg args: String) {
                if (player?.getOptions() != null) {
                    when (eventId) {

                        "framework_video_change_define" -> {

                            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                                context,
                                "99001005",
                                player?.getOptions()
                            )

                        }

                        "framework_video_video_lock_click" -> {

                            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                                context,
                                "99001004",
                                player?.getOptions()
                            )


                        }
                    }
                }
            }
        })
    }

    companion object {

        /**
         * SYNCHRONIZED makes the first access, from any thread, build the only factory.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VideoPlayerFactory() }

        /**
         * Held in the companion, so saved positions outlast every player the factory releases.
         */
        private val positionCache: HashMap<String, Long>? = HashMap()

        val instance : VideoPlayerFactory
            get() = instanceLazy.value

    }

}
