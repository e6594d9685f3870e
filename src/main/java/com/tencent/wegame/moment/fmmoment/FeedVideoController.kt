package com.tencent.wegame.moment.fmmoment

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.ImageView
import lib.base.service.core.ServiceManager
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.util.LongConverter
import com.tencent.wegame.framework.moment.FeedContext
import com.tencent.wegame.framework.moment.grid.DefaultGridLayouter
import com.tencent.wegame.framework.moment.grid.FixedSizeCalculator
import com.tencent.wegame.framework.moment.grid.LayoutConfig
import com.tencent.wegame.framework.moment.legacy.LegacyStub
import com.tencent.wegame.moment.fmmoment.events.FeedEventSubscriber
import com.tencent.wegame.moment.fmmoment.info.InfoProviderCache
import com.tencent.wegame.moment.fmmoment.span.FeedSpanBuilder
import com.tencent.wegame.moment.fmmoment.shortvideo.view.WGShortPlayErrorView
import com.tencent.wegame.moment.views.WGMomentListVideoOpenPlayerView
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.player.VideoPlayerFactory
import com.tencent.wegame.player.WGNetChangeHintView
import com.tencent.wegame.player.WGVideoLoadingView
import com.tencent.wegame.video.danmaku.DanmakuConfig
import com.tencent.wegame.video.config.scene.PlayScene
import com.tencent.wegame.videoplayer.common.player.VideoPlayer
import com.tencent.wegamex.service.business.SessionServiceProtocol

/**
 * Holds list-wide feed state: user id, layout helper, a single shared video player and the
 * assembler. destroy() must be called to unregister the event subscriber.
 */
class FeedVideoController(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>, val host: ContextDataSetter) : FeedContext(recyclerView, adapter) {

    var userId: Long = 0
    var videoPlayerHolder: LegacyStub? = null
        private set
    private var videoPlayer: VideoPlayer? = null
    /**
     * Starts at viewTypeOne; the value is passed on as the position when reporting shown lists.
     */
    var position = viewTypeOne
    var videoId: String? = null

    val context: Context = recyclerView.context
    val feedRepository = FeedSpanBuilder(context)
    private val feedAdapter = FeedListAssembler(feedRepository)
    val feedItemHelper = InfoProviderCache(this)
    /**
     * Registers at construction, so every controller must reach destroy() to unregister.
     */
    private val feedPreloader = FeedEventSubscriber(adapter).apply { register() }

    companion object {

        /**
         * The setters are private, so these values stay fixed at 1 to 7 from outside.
         */
        var viewTypeOne = 1
            private set
        var viewTypeTwo = 2
            private set
        var viewTypeThree = 3
            private set
        var viewTypeFour = 4
            private set
        var viewTypeFive = 5
            private set
        var viewTypeSix = 6
            private set
        var viewTypeSeven = 7
            private set

        /** The position of a game list in its general order. */
        @JvmStatic
        fun defaultPosition(): Int = viewTypeOne

        /** The position of a game list ordered by time (latest or new-hot). */
        @JvmStatic
        fun latestPosition(): Int = viewTypeTwo

        /** The position of a game list in its elite order. */
        @JvmStatic
        fun elitePosition(): Int = viewTypeThree

        /** Lists whose feeds show their game and views count (the cross-game square). */
        fun getViewsPosition(): Int = FeedMode.sceneSquare

        /** Lists of other users' feeds, which the viewer may act on (the followed feed). */
        fun getOtherUserPosition(): Int = FeedMode.sceneFollow
    }

    /**
     * The list scenes a feed list is built for (MomentListArgs picks the loader and empty item
     * by scene); the scene is also the controller's starting position. A game list starts at the
     * default position; the other scenes have positions of their own.
     */
    object FeedMode {
        @JvmField
        val sceneGame = defaultPosition()
        @JvmField
        val sceneDev = viewTypeFour
        @JvmField
        val sceneFollow = viewTypeFive
        @JvmField
        val sceneOwner = viewTypeSix
        @JvmField
        val sceneTopic = viewTypeSeven
        @JvmField
        val sceneSquare = viewTypeSeven + 1

        /** A game's general (and tag) feed; the order comes with the "feedOrder" extra. */
        @JvmStatic
        fun modeGeneral(): Int = sceneGame

        /** A game's elite feed: the game feed with the elite order. */
        @JvmStatic
        fun modeElite(): Int = sceneGame

        /** A game's developer feed. */
        @JvmStatic
        fun modeDevep(): Int = sceneDev

        @JvmStatic
        fun getGameMode(): Int = sceneGame

        @JvmStatic
        fun getOwnerMode(): Int = sceneOwner
    }

    init {
        helper = LayoutConfig().apply {
            sizeCalculator = FixedSizeCalculator()
            gridLayouter = DefaultGridLayouter()
            scaledSizeCalculator = MomentConfig.imageConfig.build()
        }

        // Read once at construction; a later session change is not picked up here.
        userId = LongConverter.parse(ServiceManager.getService(SessionServiceProtocol::class.java).userId())
    }

    fun attachListener(): FeedListAssembler {
        return feedAdapter
    }

    fun destroy() {
        feedPreloader.unregister()
        videoPlayer?.release()
    }

    fun releasePlayer() {
        // Does nothing if no video has been played. The reference is kept, and clearing the
        // listener drops the image-loading hook.
        val player = videoPlayer ?: return
        player.start()
        player.pause()
        player.getDanmakuConfig()?.setPlayerListener(null)
    }

    fun playVideo(playType: PlayerType2, videoId: String): VideoPlayer? {
        val i = VideoPlayerFactory.instance

        // Only one player is tracked; each call replaces the previous reference without releasing
        // it.
        videoPlayer = i.createPlayerWithKey(context, DanmakuConfig.create().apply {
            autoReplay = false
            muted = true
            enableFullScreen = false
            showTitle = false
            loadingView = WGVideoLoadingView::class.java
            netChangeHintView = WGNetChangeHintView::class.java
            errorView = WGShortPlayErrorView::class.java
            openPlayerView = WGMomentListVideoOpenPlayerView::class.java
            danmakuEnabled = false
            enableGesture = false
            continuePlay = true
            showBottomProgress = false
            // The list plays muted and on its own, with no gestures, danmaku or full screen, and
            // keeps its position when continued.
            autoPlay = true
            playScene = PlayScene.COMMON_LIST
            setPlayerListener(imageLoader)
        }, playType, videoId)

        return videoPlayer
    }

    /**
     * Declared after playVideo, but it is set during construction, before any call can reach it.
     * An empty or null url loads nothing.
     */
    private val imageLoader = object : DanmakuConfig.PlayerListener {
        override fun loadImage(imageView: ImageView?, url: String?) {
            if (imageView != null && context != null && !TextUtils.isEmpty(url)) {
                ImageLoader.with(context).load(url).into(imageView)
            }
        }
    }
}
