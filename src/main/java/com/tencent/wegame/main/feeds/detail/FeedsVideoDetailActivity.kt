/*
 * Shows a video news detail page on top of BaseFeedsDetailActivity. initViews reads two intent
 * query options, sizes the player container and hooks the header and scroll listener. When
 * bindData receives the response, it resolves a URL (asynchronously for the Gouhuo source) and
 * then always calls initPlayer before playVideo, because playVideo only works on the player that
 * initPlayer created. The playing flag is set by playVideo and cleared by the player's stop
 * callback, so the content report fires once per play. finish stops and releases the player and
 * detaches the image listener before the activity closes.
 */
package com.tencent.wegame.main.feeds.detail

import android.app.Activity
import android.support.constraint.ConstraintLayout
import android.support.v4.widget.NestedScrollView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.core.appbase.AppBaseUtils
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.videoreport.PlayFrom
import com.tencent.wegame.framework.common.videoreport.VideoReportUtil
import com.tencent.wegame.livestream.chatroom.ChatRoomVideoHelper
import com.tencent.wegame.main.feeds.GouhuoVideoUrlCallback
import com.tencent.wegame.main.feeds.QueryGouhuoVideoUrlProtocol
import com.tencent.wegame.main.feeds.R
import com.tencent.wegame.main.feeds.WGVideoTitleView
import com.tencent.wegame.main.feeds.entity.FeedsContentType
import com.tencent.wegame.main.feeds.entity.VideoFeedsEntity
import com.tencent.wegame.moment.fmmoment.shortvideo.view.WGShortVideoCompleteView
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.player.VideoPlayerFactory
import com.tencent.wegame.player.WGNetChangeHintView
import com.tencent.wegame.player.WGVideoAnimaitonSeekBar
import com.tencent.wegame.player.WGVideoLoadingView
import com.tencent.wegame.player.WGVideoPlayErrorView
import com.tencent.wegame.player.WGVodVideoOpenPlayerView
import com.tencent.wegame.report.ExposureMode
import com.tencent.wegame.service.business.ReportTypes
import com.tencent.wegame.video.danmaku.DanmakuConfig
import com.tencent.wegame.video.player.VideoUtils
import com.tencent.wegame.video.base.info.DanmakuInfo
import com.tencent.wegame.videoplayer.common.player.PlayerCallbackAdapter
import com.tencent.wegame.videoplayer.common.player.VideoPlayer
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoStreamInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2
import java.util.Properties
import kotlin.math.abs

class FeedsVideoDetailActivity : BaseFeedsDetailActivity() {

    /**
     * Tells the base activity which content type this page shows; getLayoutId and the two view
     * getters below supply its refresh and scroll containers.
     */
    override fun getFeedType(): Int {
        return FeedsContentType.VideoNews.value
    }

    override fun getLayoutId(): Int {
        return R.layout.video_detail_activity
    }

    override fun getRefreshLayout(): BidiSwipeRefreshLayout {
        return getCachedView(R.id.refreshLayout) as WGRefreshLayout
    }

    override fun getScrollView(): NestedScrollView {
        return getCachedView(R.id.scrollViewId) as NestedScrollView
    }

    override fun getReportPageType(): ReportTypes.ContentType {
        return ReportTypes.ContentType.WE_GAMEHOMEPAGE
    }

    /**
     * Selects DetailVideoTitleView in initPlayer and enables AppBaseUtils.initWindow in
     * onAfterLayout; no shown code sets it to true.
     */
    private var useDetailTitle = false
    /**
     * True from playVideo until the first onPlayStop, which uses it to report at most once per
     * play.
     */
    private var playing = false

    override fun initViews() {
        super.initViews()

        if (getIntent() != null) {
            var data = getIntent().getData()
            var checkNet = data?.getQueryParameter("detail_checknet")
            // Only the exact string "false" turns the check off; a missing or other value keeps
            // checkNetwork true, which playVideo later passes to setLooping.
            if (TextUtils.equals("false", checkNet)) {
                checkNetwork = false
            }

            // A missing parameter gives 0; a non-numeric one throws inside valueOf, is swallowed,
            // and leaves currentPosition at its previous value, which starts at 0.
            try {
                var curp = data?.getQueryParameter("current_position")
                currentPosition = if (curp != null) java.lang.Long.valueOf(curp) else 0
            } catch (e: Exception) {
            }
        }
        var videoContainer = getCachedView(R.id.playerContainer) as FrameLayout
        var videoLlp = videoContainer.layoutParams as ConstraintLayout.LayoutParams
        // player height keeps a 201:360 ratio to the screen width
        videoLlp.height = (0xc9 * VideoUtils.getScreenWidth(this) / 0x168).toInt()
        getCachedView(R.id.playerContainer).layoutParams = videoLlp

        // The !! throws if the base class has not set pageHelper by the time initViews runs.
        headerController.setPageHelper(pageHelper!!)

        attachHeader(headerController, R.id.viewStub)

        contentView!!.findViewById<ImageView>(R.id.backButton)!!.setOnClickListener { view -> supportFinishAfterTransition() }
        contentView!!.findViewById<ImageView>(R.id.moreButton)!!.visibility = View.INVISIBLE

        (getCachedView(R.id.scrollViewId) as NestedScrollView).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (abs(oldScrollY - scrollY) > 5) {
                if (oldScrollY < scrollY) {
                    onScrollDown()
                } else if (oldScrollY > scrollY) {
                    onScrollUp()
                }
            }
        })
    }

    override fun getExposureType(): ExposureMode {
        return ExposureMode.EI_WITH_DURATION
    }

    override fun getReportParams(): Properties {
        var params = Properties()
        params.put("type", "video")
        // A missing URI or missing parameter falls back to "unknow", so the "from" key is always
        // present.
        var from = intent.data?.getQueryParameter("from") ?: "unknow"
        params.put("from", from)
        return params
    }

    override fun finish() {
        // The order is stop, then release, then clearing the listener; any exception is only
        // printed, so super.finish still runs.
        try {
            videoPlayer?.stop()
            videoPlayer?.release()
            playerConfig?.setPlayerListener(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.finish()
    }

    private var videoPlayer: VideoPlayer? = null
    private var currentPosition: Long = 0
    private var playerConfig: DanmakuConfig? = null

    private var viewCache: HashMap<Int, View>? = null
    /**
     * Looks each id up with findViewById once and serves later calls from the lazily created map.
     */
    private fun getCachedView(layoutId: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![layoutId]
        if (view == null) {
            view = findViewById(layoutId)
            viewCache!![layoutId] = view
        }
        return view!!
    }

    private fun initPlayer(videoUrl: String) {
        // The config is built only on the first call and reused afterwards, so later calls keep
        // the title class and listener chosen then.
        if (playerConfig == null) {
            playerConfig = DanmakuConfig.create().also {
                it.showBottomBar = true
                it.showTitle = true
                it.danmakuEnabled = false
                it.loadingView = WGVideoLoadingView::class.java
                it.netChangeHintView = WGNetChangeHintView::class.java
                it.errorView = WGVideoPlayErrorView::class.java
                it.mediaControllerClass = WGVideoAnimaitonSeekBar::class.java
                it.completeView = WGShortVideoCompleteView::class.java
                it.openPlayerView = WGVodVideoOpenPlayerView::class.java
                it.mediaControllerTitleClass = if (useDetailTitle) DetailVideoTitleView::class.java else WGVideoTitleView::class.java
                it.enableGesture = false
                it.isSeekToPlayEnable = true
                it.continuePlay = true
                it.keepScreenOn = true
                DanmakuConfig.playerType = 3
                it.setPlayerListener(imageLoader)
            }
        }

        // A missing source type becomes "", so it falls through to TXCLOUD along with every other
        // source, including Gouhuo.
        val videoSourceType = newsInfo?.videoSourceType ?: ""
        if (videoSourceType == VideoFeedsEntity.TVK_SOURCE) {
            videoPlayer = VideoPlayerFactory.instance.createPlayerByType(contextInstance, playerConfig, PlayerType2.TVK)
        } else if (videoSourceType == VideoFeedsEntity.YOUTUBE_SOURRE) {
            videoPlayer = VideoPlayerFactory.instance.createPlayerByType(contextInstance, playerConfig, PlayerType2.YOUTUBE)
        } else {
            videoPlayer = VideoPlayerFactory.instance.createPlayerByType(contextInstance, playerConfig, PlayerType2.TXCLOUD)
        }

        videoPlayer?.setEventListener(object : PlayerCallbackAdapter() {
            // In full screen the detail content and comment input are hidden; leaving full screen
            // shows both again.
            override fun onFullScreenChanged(full: Boolean) {
                super.onFullScreenChanged(full)
                if (full) {
                    findViewById<View>(R.id.contentId).visibility = View.GONE
                    publishInputViewController.contentView.visibility = View.GONE
                } else {
                    findViewById<View>(R.id.contentId).visibility = View.VISIBLE
                    publishInputViewController.contentView.visibility = View.VISIBLE
                }
            }

            override fun onVideoPlay(playInfo: DanmakuInfo?) {
                super.onVideoPlay(playInfo)
            }

            override fun onPlayStop(playInfo: DanmakuInfo?) {
                super.onPlayStop(playInfo)
                // A repeated stop without a new playVideo returns here, so reportContent runs once
                // per play.
                if (playing == false) {
                    return
                }
                playing = false

                val contentId = newsInfo?.contentId ?: ""
                val contentType = newsInfo?.contentType ?: 0
                FeedsDetailReporter.reportContent(contentId, contentType)
            }

            override fun showMore() {
                super.showMore()
                var hostActivity = this@FeedsVideoDetailActivity.hostActivity
                val sessionService = getSessionService()
                // The !! throws if newsInfo is null when the more action fires.
                val newsInfo = this@FeedsVideoDetailActivity.newsInfo!!
                var properties = Properties()
                properties.setProperty("pos", "1")
                properties.setProperty("type", "2")
                properties.setProperty("iid", newsInfo?.detailUrl ?: "")
                properties.setProperty("gameId", "-1")
                HotKeyView.show(hostActivity, sessionService, newsInfo, properties)
            }
        });
    }

    private fun applyReportProperties(videoUrl: String) {
        // Starts from the options VideoReportUtil builds for a news-detail play and, only when
        // newsInfo exists, adds its content and source fields before handing them to the player.
        val properties = VideoReportUtil.buildOptions(videoUrl, PlayFrom.news_detail_video, null)
        newsInfo?.apply {
            properties.setProperty("contentId", contentId)
            properties.setProperty("contentType", contentType.toString())
            properties.setProperty("sourceType", sourceType)
            properties.setProperty("sourceId", sourceId)
            properties.setProperty("commentAppid", commentAppid.toString())
        }
        videoPlayer?.setOptions(properties)
    }

    /**
     * Installed as the config's player listener in initPlayer; it loads images through ImageLoader
     * and skips a null view.
     */
    private val imageLoader = object : DanmakuConfig.PlayerListener {
        override fun loadImage(imageView: ImageView?, url: String?) {
            if (imageView != null) {
                ImageLoader.with(contextInstance).load(url).into(imageView)
            }
        }
    }

    private var checkNetwork = true
    /**
     * Defaults to true and is cleared in initViews; playVideo passes it to setLooping.
     */
    fun playVideo(videoUrl: String) {
        // An empty URL returns before playing is set, so no stop report can follow.
        if (TextUtils.isEmpty(videoUrl)) {
            return
        }
        playing = true
        (getCachedView(R.id.playerContainer) as FrameLayout).removeAllViews()
        videoPlayer?.attachView(contextInstance as? Activity, getCachedView(R.id.playerContainer) as FrameLayout)
        applyReportProperties(videoUrl)
        if (VideoFeedsEntity.TVK_SOURCE == newsInfo?.videoSourceType) {
            // TVK plays the given URL with "sd" on low-definition devices and "fhd" otherwise.
            videoPlayer?.play(contextInstance as? Activity, "", VideoPlayerInfo(videoUrl).also {
                it.coverUrl = newsInfo?.contentCover ?: ""
                it.defaultDefn = (if (VideoUtils.isLowDefinition(contextInstance)) "sd" else "fhd")
            }, VideoType2.VIDEO_TYPE_VOD, HashMap<String, Any>())
            videoPlayer?.setVideoId(newsInfo?.contentCover ?: "")
        } else if (VideoFeedsEntity.YOUTUBE_SOURRE == newsInfo?.videoSourceType) {
            // The YouTube path plays newsInfo.videoUrl, not the videoUrl argument.
            videoPlayer?.play(contextInstance as? Activity, "", VideoPlayerInfo(newsInfo?.videoUrl).also {
                it.coverUrl = newsInfo?.contentCover ?: ""
            }, VideoType2.VIDEO_TYPE_VOD, HashMap<String, Any>())
        } else {
            // Other sources are wrapped as a one-stream list with definition "1" and played as a
            // plain URL.
            videoPlayer?.play(contextInstance as? Activity, "", VideoPlayerInfo(mutableListOf<VideoStreamInfo>().apply {
                this.add(VideoStreamInfo().also {
                    it.url = videoUrl
                    it.definition = "1"
                    it.definitionName = ChatRoomVideoHelper.getDefinitionName(1)
                })
            }).also {
                it.coverUrl = newsInfo?.contentCover ?: ""
            }, VideoType2.VIDEO_TYPE_URL, HashMap<String, Any>())
        }
        // Seeking after play resumes from the position given in the intent, or from 0.
        videoPlayer?.seekTo(currentPosition)
        videoPlayer?.setLooping(checkNetwork)
        // The extras map is created on first use so that the cover URL can be stored for the
        // player views.
        if (playerConfig?.extras == null) {
            playerConfig?.extras = HashMap()
        }
        playerConfig?.extras!!.put("videoImageUrl", newsInfo?.contentCover ?: "")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is offered to the player first; only when it does not consume the key does default
        // handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            videoPlayer?.apply {
                if (this.onKeyEvent(keyCode, event)) {
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        // The player pauses before the base onPause runs; onResume below resumes it before the
        // base onResume.
        videoPlayer?.pause()
        super.onPause()
    }

    override fun onResume() {
        videoPlayer?.onResume()
        super.onResume()
    }

    override fun onAfterLayout() {
        super.onAfterLayout()
        if (useDetailTitle) AppBaseUtils.initWindow(this)
    }

    override fun bindData(newsInfoRsp: NewsInfoRsp) {
        contentView!!.findViewById<ImageView>(R.id.backButton)!!.visibility = View.INVISIBLE
        headerController.bindNewsInfo(newsInfoRsp)
        // Every branch ends with initPlayer followed by playVideo; only the Gouhuo source waits
        // for a URL lookup first.
        if (VideoFeedsEntity.TVK_SOURCE == newsInfoRsp.videoSourceType) {
            initPlayer(newsInfoRsp.videoUrl)
            playVideo(newsInfoRsp.videoUrl)
        } else if (VideoFeedsEntity.GOUHUO_SOURCE == newsInfoRsp.videoSourceType) {
            QueryGouhuoVideoUrlProtocol.queryVideoUrl(newsInfoRsp.videoUrl, object : GouhuoVideoUrlCallback {
                override fun onResult(success: Boolean, url: String) {
                    // The success flag is not checked; an empty URL falls back to the original
                    // videoUrl, and any other URL is played.
                    if (TextUtils.isEmpty(url)) {
                        initPlayer(newsInfoRsp.videoUrl)
                        playVideo(newsInfoRsp.videoUrl)
                    } else {
                        initPlayer(url)
                        playVideo(url)
                    }
                }
            })
        } else {
            initPlayer(newsInfoRsp.videoUrl)
            playVideo(newsInfoRsp.videoUrl)
        }
    }

    override fun bindCommunityInfo(rsp: FeedsCommunityInfoRsp) {
        super.bindCommunityInfo(rsp)
    }

    override fun getPageId(): String {
        return "01003015"
    }

    /**
     * Built with the activity and used in initViews and bindData, so the header needs no lazy
     * setup.
     */
    private val headerController = FeedsDetailPage()
}
