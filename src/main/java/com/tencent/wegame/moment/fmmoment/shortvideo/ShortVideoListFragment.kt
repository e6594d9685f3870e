/*
 * Shows a paged feed of short videos and supplies players to its rows. In setup the fragment puts
 * itself into context data as the player provider, attaches an auto-play controller and a
 * FeedVideoController, and registers ItemCreator to turn video and UGC beans into rows. Rows call
 * createPlayer, which builds one shared DanmakuConfig on first use and then asks the player
 * factory for a new player, remembered as the current one. Visibility changes either toggle
 * auto-play or, in full screen, pause and resume that remembered player. Load results decide
 * whether load-more stays on.
 */
package com.tencent.wegame.moment.fmmoment.shortvideo

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import com.tencent.wegame.autoplay.AutoPlayConfig
import com.tencent.wegame.autoplay.AutoPlayRecyclerViewController
import com.tencent.wegame.dslist.BeanSource
import com.tencent.wegame.dslist.DSListFragment
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.moment.FeedContext
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.fmmoment.ContextDataSetter
import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.models.FeedUgcBean
import com.tencent.wegame.moment.fmmoment.models.FeedVideoBean
import com.tencent.wegame.moment.fmmoment.shortvideo.base.FeedUgcItem
import com.tencent.wegame.moment.fmmoment.shortvideo.base.FeedVideoItem
import com.tencent.wegame.moment.fmmoment.shortvideo.view.WGShortPlayErrorView
import com.tencent.wegame.moment.fmmoment.shortvideo.view.WGShortVideoCompleteView
import com.tencent.wegame.moment.fmmoment.shortvideo.view.WGShortVideoOpenPlayerView
import com.tencent.wegame.moment.fmmoment.shortvideo.view.WGShortVideoTitleView
import com.tencent.wegame.player.BaseVideoPlayer
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.player.VideoPlayerFactory
import com.tencent.wegame.player.WGNetChangeHintView
import com.tencent.wegame.player.WGVideoAnimaitonSeekBar
import com.tencent.wegame.player.WGVideoLoadingView
import com.tencent.wegame.video.danmaku.DanmakuConfig
import com.tencent.wegame.video.player.VideoUtils
import com.tencent.wegame.video.player.style.DisplayStyle
import com.tencent.wegame.videoplayer.common.player.VideoPlayer
import lib.base.item.adapter.factory.ItemFactory
import app.common.list.adapter.core.FeedItem
import app.feed.core.FeedViewHolder
import lib.base.item.registry.EventBus

class ShortVideoListFragment : DSListFragment(), ContextDataSetter, PlayerProvider {

    private lateinit var momentContext: FeedVideoController

    private var videoPlayer: VideoPlayer? = null

    private var playerConfig: DanmakuConfig? = null

    private var autoPlayController: AutoPlayRecyclerViewController? = null

    override fun onViewReady(view: View?) {
        super.onViewReady(view)

        // Stored under "short_player_provider" so rows can reach createPlayer and scrollItemToTop.
        putContextData("short_player_provider", this)

        autoPlayController = AutoPlayRecyclerViewController(
            refreshableRecyclerView.recyclerView,
            adapter,
            AutoPlayConfig(false, false)
        )
    }

    override fun initView(root: View?) {
        super.initView(root)

        // Set up here and destroyed in onDestroy.
        momentContext = FeedVideoController(refreshableRecyclerView.recyclerView, adapter, this)

        var position = contextData["position"] as Long

        adapter.putContextData(FeedContext.themeKey, momentContext)

        // Registers ItemCreator as the factory for FeedBean under the "ShortVideo" key.
        EventBus.getInstance()
            .register(FeedBean::class.java, "ShortVideo", ItemCreator)
    }

    /**
     * Back closes the host activity. It returns true only for the back key; other keys are left
     * unhandled.
     */
    fun handleBackKey(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && context is Activity) {
            (context as Activity).finish()
        }
        return keyCode == KeyEvent.KEYCODE_BACK
    }

    /**
     * Load-more turns off only when a load succeeds with no beans. For example, errorCode 0 with 0
     * beans disables it, while any non-zero errorCode keeps it on whatever the result holds. The
     * hit-bottom item is hidden in every case.
     */
    override fun onDataLoaded(
        refresh: Boolean,
        silentLoading: Boolean,
        errorCode: Int,
        errMsg: String?,
        result: BeanSource.BeanSourceResult?
    ) {
        super.onDataLoaded(refresh, silentLoading, errorCode, errMsg, result)
        if (errorCode == 0) {
            val isEmpty = (result?.beans?.size ?: 0) == 0
            if (isEmpty) {
                refreshableRecyclerView.setLoadMoreEnabled(false)
            } else {
                refreshableRecyclerView.setLoadMoreEnabled(true)
            }
        } else {
            refreshableRecyclerView.setLoadMoreEnabled(true)
        }
        hitBottomItem?.setVisible(false)
    }

    override fun getLayoutResId(): Int = LayoutResourceIds.fragment_short_video_list

    override fun onDestroy() {
        super.onDestroy()
        momentContext.destroy()
        // Drops the fragment-bound image listener from the shared config.
        if (null != playerConfig)
            playerConfig!!.setPlayerListener(null)
    }

    /**
     * Outside full screen only auto-play is stopped; in full screen the last player created is
     * paused directly.
     */
    override fun onInVisible() {
        super.onInVisible()
        if (!VideoUtils.isFullScreen(activity)) {
            autoPlayController?.setAutoPlayEnabled(false)
        } else {
            videoPlayer?.pause()
        }
        hitBottomItem?.setVisible(false)
    }

    /**
     * Mirrors onInVisible: auto-play is turned back on, or the full-screen player is resumed.
     */
    override fun onVisible() {
        super.onVisible()
        if (!VideoUtils.isFullScreen(activity)) {
            autoPlayController?.setAutoPlayEnabled(true)
        } else {
            videoPlayer?.onResume()
        }
        hitBottomItem?.setVisible(false)
    }


    /**
     * Only "MomentRefreshMomentEx" triggers a refresh; value is ignored, as are all other events.
     */
    override fun putExtra(event: String, value: Any?) {
        when {
            event == "MomentRefreshMomentEx" -> {
                refreshableRecyclerView.startRefresh()
            }
        }
    }

    /**
     * A null type does not create anything and returns the last player, or null if none was made.
     */
    override fun createPlayer(type: PlayerType2?, videoId: String): VideoPlayer? {
        if (null == context) return null
        if (null == type) {
            return videoPlayer

        }

        // The config is built once and reused for every later player.
        if (null == playerConfig) {
            val config = DanmakuConfig.create()
            config.loading = true
            config.showTitle = true
            config.showStart = false
            config.showHintView = false
            config.loadingView = WGVideoLoadingView::class.java
            config.netChangeHintView = WGNetChangeHintView::class.java
            config.errorView = WGShortPlayErrorView::class.java
            config.mediaControllerClass = WGVideoAnimaitonSeekBar::class.java
            config.mediaControllerTitleClass = WGShortVideoTitleView::class.java
            config.completeView = WGShortVideoCompleteView::class.java
            config.openPlayerView = WGShortVideoOpenPlayerView::class.java
            config.showBottomBar = false
            config.enableFullScreen = false
            config.enableSpeed = false
            config.isSupportChangeDefinition = true
            // Assigned on DanmakuConfig itself, so it applies beyond this config instance.
            DanmakuConfig.speed = 3
            config.displayStyle = DisplayStyle.COMMON_STYLE
            config.setPlayerListener(imageListener)
            playerConfig = config
        }

        // Each call replaces videoPlayer, so the visibility hooks only act on the most recently
        // created player.
        videoPlayer = VideoPlayerFactory.instance.createPlayerWithKey(context!!, playerConfig, type, videoId)
        videoPlayer?.setOutputMute(false)
        if (videoPlayer is BaseVideoPlayer) {
            (videoPlayer as BaseVideoPlayer).setForceFullScreen(true)
        }
        return videoPlayer!!
    }

    /**
     * Maps FeedVideoBean and FeedUgcBean to their rows and returns null for any other bean; a
     * non-null context is required.
     */
    object ItemCreator : ItemFactory<FeedBean> {
        override fun create(ctx: Context?, item: FeedBean?): FeedItem? {
            return when (item) {
                is FeedVideoBean -> {
                    FeedVideoItem(ctx!!, item)
                }
                is FeedUgcBean -> {
                    FeedUgcItem(ctx!!, item)
                }
                else -> null
            }
        }
    }

    /**
     * Scrolls by the row's bottom edge so the row below reaches the top. For example, top -100 and
     * height 600 scroll by 500. The last body item is left where it is, and a missing itemView
     * scrolls by 0.
     */
    override fun scrollItemToTop(viewHolder: FeedViewHolder) {
        val position = viewHolder.adapterPosition
        if (position == adapter.bodyItems.size - 1) {
            return
        }
        val distance =
            (viewHolder.itemView?.run { height + top } ?: 0)
        refreshableRecyclerView.recyclerView.smoothScrollBy(0, distance)
    }

    companion object {}

    /**
     * Skips loading when the view or the fragment's context is gone, or the URL is empty.
     */
    private val imageListener = object : DanmakuConfig.PlayerListener {
        override fun loadImage(imageView: ImageView?, imgUrl: String?) {
            if (imageView == null || context == null) return
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageLoader.with(context!!).load(imgUrl).into(imageView)
            }
        }
    }
}
