/*
 * Drives the video header of a moment detail screen. bindFeed turns a feed's JSON data into a
 * VideoUIInfo, fills the title, text, cover and play stub, and may start playback depending on the
 * network type and per-user auto-play settings. startPlayback picks a player type, builds a player
 * through preparePlayer and starts the stream at playPosition, while stopPlayback and the
 * lifecycle callbacks pause, resume or release it. These paths share the player, the bound
 * videoInfo and the isPlaying flag, which stops startPlayback from running twice and stopPlayback
 * from acting when nothing plays. bindFeed needs onCreateContent to have set the content view and
 * created the vote list first.
 */
package com.tencent.wegame.moment.fmmoment

import android.animation.ObjectAnimator
import com.tencent.wegame.minepage.ImageUrlHelper
import android.app.Activity
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import e.r.a0.log.AppLog
import lib.base.framework.util.NetworkUtil
import lib.common.base.viewcontroller.lifecycle.ActivityResult
import lib.base.service.core.ServiceManager
import com.tencent.mmkv.MMKV
import com.tencent.wegame.core.click.ClickGuard
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.core.view.WGRefreshWidget
import com.tencent.wegame.emoji.EmojiHelper
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.mute.MuteHelper
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.util.DurationFormatter
import com.tencent.wegame.framework.common.videoreport.NetType
import com.tencent.wegame.framework.common.videoreport.PlayFrom
import com.tencent.wegame.framework.common.videoreport.VideoReportUtil
import com.tencent.wegame.framework.common.videoreport.NetTypeUtils
import com.tencent.wegame.framework.moment.span.SpanTouchListeners
import com.tencent.wegame.framework.resource.DefaultImage
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.MomentDrawableIds
import com.tencent.wegame.moment.MomentResourceIds
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.detail.DetailTitleView
import com.tencent.wegame.moment.fmmoment.helper.FeedHelper
import com.tencent.wegame.moment.fmmoment.models.BaseForm
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.models.OwnerInfo
import com.tencent.wegame.moment.fmmoment.models.UgcForm
import com.tencent.wegame.moment.fmmoment.models.VideoForm
import com.tencent.wegame.moment.fmmoment.proto.ResponseUGCInfo
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import com.tencent.wegame.moment.fmmoment.sections.ContentUgcView
import com.tencent.wegame.moment.fmmoment.shortvideo.ShortVideoHelper
import com.tencent.wegame.moment.fmmoment.shortvideo.ShortVideoListActivity
import com.tencent.wegame.moment.fmmoment.shortvideo.view.WGShortPlayErrorView
import com.tencent.wegame.moment.fmmoment.span.FeedSpanBuilder
import com.tencent.wegame.moment.fmmoment.vote.bindVotes
import com.tencent.wegame.moment.fmmoment.vote.createVoteListView
import com.tencent.wegame.moment.util.JsonHelper
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.moment.views.WGMomentListVideoOpenPlayerView
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.player.VideoPlayerFactory
import com.tencent.wegame.player.WGNetChangeHintView
import com.tencent.wegame.player.WGVideoLoadingView
import com.tencent.wegame.video.danmaku.DanmakuConfig
import com.tencent.wegame.video.base.info.DanmakuInfo
import com.tencent.wegame.videoplayer.common.player.VideoPlayer
import com.tencent.wegame.videoplayer.common.player.PlayerCallbackAdapter
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoStreamInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2
import com.tencent.wegamex.service.business.SessionServiceProtocol
import retrofit2.Call

import java.util.ArrayList
import java.util.HashMap

/**
 * Shows one feed's video at a time. A second bindFeed overwrites videoInfo, owner and ids, but
 * isPlaying stays set, so startPlayback does nothing until stopPlayback clears the flag.
 */
class MomentDetailVideoViewController : StringRes2() {

    /**
     * Vote list built in initViews and handed to bindVotes in bindFeed, so it is null until
     * initViews has run.
     */
    private var recyclerView: RecyclerView? = null

    private var request: Call<ResponseUGCInfo>? = null

    /**
     * Null until the first startPlayback, which replaces it through preparePlayer; bindFeed only
     * sets report options on a player that already exists.
     */
    private var player: VideoPlayer? = null

    private var videoInfo: VideoUIInfo? = null
    /**
     * Vid and position returned by the list screen; onResume uses them once, and only if the vid
     * matches the bound video.
     */
    private var startVid: String? = null
    private var startPosition: Long = 0
    private var ownerInfo: OwnerInfo? = null
    private var feedIid: String? = null
    /**
     * True from the end of startPlayback until stopPlayback; onPause leaves it set so that
     * onResume can resume the same player.
     */
    private var isPlaying = false

    private var currentPosition: Long = 0
    /**
     * Position passed to seekTo right after every play call; the default 0 starts from the
     * beginning.
     */
    private var playPosition: Long = 0

    /**
     * -1 until bindFeed copies the feed's game id; it goes as a string into report options, the
     * exposure event and the list launch.
     */
    private var gameId: Long = -1L

    /**
     * Gates only the play-area click that opens the short-video list; the play button and mute
     * button ignore it.
     */
    private var enabled = true

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Acts only when the request code matches and data is present; a missing "position" extra
     * reads as 0, which still passes onResume's non-negative check.
     */
    override fun onActivityResult(argumentsLauncher: ActivityResult?) {
        super.onActivityResult(argumentsLauncher)
        if (REQUEST_CODE == argumentsLauncher?.requestCode && argumentsLauncher?.data != null) {
            startVid = argumentsLauncher?.data!!.getStringExtra("vid")
            startPosition = argumentsLauncher?.data!!.getLongExtra("position", 0)
        }
    }

    private fun bindVideoInfo(bean: FeedBean, videoInfo: VideoUIInfo) {
        // A null title skips both the share title and the animation. Otherwise, 3000 ms later the
        // title slides up by its own height over 300 ms.
        videoInfo.title?.let { title ->
            EmojiHelper.setEmojiText(context, contentView.findViewById<TextView>(MomentViewIds.tv_video_title), title)
            MomentDetailActivity.updateShareTitle(title)
            contentView.postDelayed({
                val objectAnimator = ObjectAnimator.ofFloat(contentView.findViewById<TextView>(MomentViewIds.tv_video_title),
                        "translationY", -contentView.findViewById<TextView>(MomentViewIds.tv_video_title).height.toFloat())
                objectAnimator.setDuration(300)
                objectAnimator.start()
            }, 3000)
        }
        val videoContent = videoInfo.content
        // Null or empty content hides tv_content instead of parsing spans.
        if (videoContent != null && videoContent.isNotEmpty()) {
            val content = FeedSpanBuilder.parseForm(videoContent, videoInfo.form, bean)
            EmojiHelper.setEmojiText(context, contentView.findViewById<TextView>(MomentViewIds.tv_content), content
                    ?: "")
            contentView.findViewById<TextView>(MomentViewIds.tv_content).setOnTouchListener(SpanTouchListeners.create())
            MomentDetailActivity.updateToken(content.toString())
        } else {
            contentView.findViewById<TextView>(MomentViewIds.tv_content).visibility = View.GONE
        }
        // Every video shows its play stub; UGC sizing applies only to portrait clips (width <
        // height), landscape or zero-size UGC and non-UGC keep the layout's own play stub size.
        contentView.findViewById<FrameLayout>(MomentViewIds.fl_play_stub).visibility = View.VISIBLE
        if (videoInfo.isUGC) {
            if (videoInfo.width < videoInfo.height) {
                // The target width is 61% of the screen width minus a 13dp margin on each side.
                // For example, 1080 px screen, 13dp = 39 px: 0.61 * (1080 - 78) = 611.
                val realWidth = (0.61 * (ScreenUtils.getScreenWidth(context) - (ScreenUtils.dpToPx(13) * 2))).toInt()
                // Height keeps the clip's aspect ratio. A 720x1280 clip at width 611 gives 1280 /
                // (720 / 611) ≈ 1086 px.
                val realHeight = (videoInfo.height / (videoInfo.width.toFloat() / realWidth)).toInt()
                // These fresh params keep only the top constraint below tv_content and its margin,
                // replacing whatever constraints the layout gave the stub.
                val layoutParams = ConstraintLayout.LayoutParams(realWidth, realHeight)
                layoutParams.topToBottom = MomentViewIds.tv_content
                layoutParams.topMargin = ScreenUtils.dpToPx(13)
                contentView.findViewById<FrameLayout>(MomentViewIds.fl_play_stub).layoutParams = layoutParams
            }
            // Only UGC clips carry a duration; VIDEO feeds hide the label.
            contentView.findViewById<TextView>(MomentViewIds.tv_duration).text = DurationFormatter.format(videoInfo.duration)
        } else {
            contentView.findViewById<TextView>(MomentViewIds.tv_duration).visibility = View.GONE
        }
        val imageUrl = if (!videoInfo.imageUrl.startsWith("http")) {
            if (videoInfo.imageUrl.startsWith("//")) {
                "https:" + videoInfo.imageUrl
            } else {
                "https://" + videoInfo.imageUrl
            }
        } else {
            videoInfo.imageUrl
        }
        player?.setVideoId(imageUrl)
        MomentDetailActivity.updateShareRealUrl(imageUrl)
        ImageLoader
                .with(context)
                .load(imageUrl)
                .placeholder(DefaultImage.getPlaceholder(context))
                .error(DefaultImage.getPlaceholder(context))
                .build().into(contentView.findViewById<ImageView>(MomentViewIds.iv_video_bg))
    }

    /**
     * Takes effect only on the next startPlayback, where it is passed to seekTo after play.
     */
    fun setPlayPosition(position: Long) {
        playPosition = position
    }

    /**
     * A feed with null data returns before anything is bound, including votes and ids.
     */
    fun bindFeed(feedBean: FeedBean) {
        feedBean.data ?: return
        bindVotes(recyclerView, feedBean, "lego_scene_detail")
        gameId = feedBean.game_id
        feedIid = feedBean.iid
        ownerInfo = feedBean.owner_info
        val uid = ownerInfo?.uid
        val feedType = feedBean.type
        val data = feedBean.data
        contentView.findViewById<DetailTitleView>(MomentViewIds.detail_title_view).bindFeed(feedBean)
        // Any show_flag other than 1 hides the play stub, shows the warning prompt and stops the
        // refresh spinner. It returns before parsing the video, so no auto-play and no exposure
        // event happen.
        if (feedBean.show_flag != 1) {
            contentView.findViewById<FrameLayout>(MomentViewIds.fl_play_stub).visibility = View.GONE
            val buildWarningText = FeedSpanBuilder(context).buildWarningText(MomentConfig.emptyText, feedBean.prompt)
            FeedHelper.showPromptText(contentView.findViewById(MomentViewIds.tv_content), false, buildWarningText)
            activity.findViewById<LinearLayout>(MomentViewIds.loading_moment_detail_footer)?.findViewById<WGRefreshWidget>(MomentViewIds.refreshWidget)?.stopRefresh()
            return
        }
        // Only the VIDEO type is parsed as VideoForm; every other type falls through to the UGC
        // form.
        if (FeedType.VIDEO.value == feedType) {
            val videoForm = JsonHelper.fromJson(feedBean.data, VideoForm::class.java)
            player?.let { player ->
                val options = VideoReportUtil.buildOptions(videoForm.video?.third_id ?: "", PlayFrom.moment_detail, gameId.toString())
                player.setOptions(options)
            }
            val videoInfo = VideoUIInfo(
                    imageUrl = videoForm.video?.imgurl ?: "",
                    title = videoForm.video?.title,
                    content = videoForm.content,
                    form = videoForm,
                    greatNum = feedBean.great_num,
                    commNum = feedBean.comm_num,
                    isUGC = false,
                    vid = videoForm.video?.third_id)
            this.videoInfo = videoInfo
            bindVideoInfo(feedBean, videoInfo)
            // The tvk URL is stored after bindVideoInfo, but startPlayback's non-UGC branch plays
            // by vid, not by this URL.
            videoInfo.videoUrl = "tvk://vod?vid=${videoForm.video?.third_id}"
            // The VIDEO branch finds the refresh widget inside the footer layout, while the UGC
            // branch below looks under the first child of the activity's content root.
            activity.findViewById<LinearLayout>(MomentViewIds.loading_moment_detail_footer)?.findViewById<WGRefreshWidget>(MomentViewIds.refreshWidget)?.stopRefresh()
            // Playback starts only when network and user settings allow it; otherwise the user
            // taps iv_play.
            if (isAutoPlayAllowed(context)) {
                startPlayback()
            }
        } else {
            val ugcForm = JsonHelper.fromJson(feedBean.data, UgcForm::class.java)

            player?.let { player ->
                val options = VideoReportUtil.buildOptions(ugcForm.video?.vid ?: "", PlayFrom.moment_detail, gameId.toString())
                player.setOptions(options)
            }

            val videoInfo = VideoUIInfo(
                    imageUrl = ugcForm.video?.img_url ?: "",
                    title = ugcForm.video?.name,
                    content = ugcForm.content,
                    form = ugcForm,
                    greatNum = feedBean.great_num,
                    commNum = feedBean.comm_num,
                    isUGC = true,
                    width = ugcForm.video?.width ?: 0,
                    height = ugcForm.video?.height ?: 0,
                    duration = ugcForm.video?.duration ?: 0,
                    fileSize = ugcForm.video?.filesize ?: 0,
                    vid = ugcForm.video?.vid,
                    videoUrl = ugcForm.video?.video_url)
            this.videoInfo = videoInfo
            bindVideoInfo(feedBean, videoInfo)

            (activity.findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)?.findViewById<WGRefreshWidget>(MomentViewIds.refreshWidget)?.stopRefresh()
            if (isAutoPlayAllowed(context)) {
                startPlayback()
            }

        }
        // Sent only after a video or UGC feed is fully bound; the hidden-feed path returns
        // earlier.
        FeedExposeReporter.reportEvent("02004006", gameId.toString(), feedIid.toString())
    }

    /**
     * On Wi-Fi it reads the per-user key "AutoPlayInWifi_<userId>", and on mobile data
     * "AutoPlayInMobile_<userId>", both defaulting to true when unset. Any other connected type
     * allows auto-play, and no network refuses it. Example: user 42 on Wi-Fi with nothing stored
     * reads "AutoPlayInWifi_42", gets the default and returns true.
     */
    private fun isAutoPlayAllowed(context: Context?): Boolean {
        if (NetTypeUtils.getNetType(context) == NetType.wifi_net) {
            val sessionService = ServiceManager.getService(SessionServiceProtocol::class.java)
            val autoPlayInWifiKey = "AutoPlayInWifi_${sessionService.userId()}"
            return MMKV.defaultMMKV().decodeBool(autoPlayInWifiKey, true)
        } else if (NetTypeUtils.getNetType(context) == NetType.data_net) {
            val sessionService = ServiceManager.getService(SessionServiceProtocol::class.java)
            val autoPlayInWifiKey = "AutoPlayInMobile_${sessionService.userId()}"
            return MMKV.defaultMMKV().decodeBool(autoPlayInWifiKey, true)
        } else if (NetTypeUtils.getNetType(context) != NetType.no_net) {
            return true
        }
        return false
    }

    /**
     * Image callback handed to the player config; it does nothing for a null view, null context or
     * empty URL.
     */
    private val imageLoader = object : DanmakuConfig.PlayerListener {
        override fun loadImage(imageView: ImageView?, url: String?) {
            if (imageView == null || context == null || TextUtils.isEmpty(url)) return
            ImageLoader
                    .with(context!!)
                    .load(url!!)
                    .into(imageView)
        }
    }

    /**
     * Each call releases the player before, builds a fresh one and replaces the field, and the key
     * is registered as the factory's current key. The player is paused right after creation and
     * then attached to the play container.
     */
    private fun preparePlayer(type: PlayerType2, key: String) {
        player?.release()
        player = VideoPlayerFactory.instance.createPlayerByType(context,
                DanmakuConfig.create().apply {
                    autoRotate = false
                    danmakuEnabled = false
                    continuePlay = false
                    loadingView = WGVideoLoadingView::class.java
                    netChangeHintView = WGNetChangeHintView::class.java
                    errorView = WGShortPlayErrorView::class.java
                    openPlayerView = WGMomentListVideoOpenPlayerView::class.java
                    showMobileNetTip = false
                    isShowExtraInfo = false
                    setPlayerListener(imageLoader)
                }, type)
        VideoPlayerFactory.instance.currentKey = key
        // Progress updates only record currentPosition. Completion runs stopPlayback, which hides
        // the player and shows the play button again.
        player?.setEventListener(object : PlayerCallbackAdapter() {
            override fun onProgressUpdate(info: DanmakuInfo?, position: Long, duration: Long) {
                currentPosition = position
            }

            override fun onVideoComplete(info: DanmakuInfo?) {
                stopPlayback()
            }
        })
        player?.pause()
        player?.attachView(context as? Activity, contentView.findViewById<FrameLayout>(MomentViewIds.fl_video_play_part))
    }

    /**
     * Shared by the play area and the mute button, dispatching on the clicked view id.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                MomentViewIds.fl_video_play_part -> {
                    // Opening the list needs enabled plus both videoInfo and ownerInfo. It passes
                    // the player's current position (0 with no player), then finishes this
                    // activity.
                    if (!enabled) return
                    videoInfo?.let { videoInfo ->
                        ownerInfo?.let { ownerInfo ->
                            ShortVideoListActivity.launch(context,
                                    feedIid ?: "", gameId, player?.getPlayPostion() ?: 0L)
                            (context as? Activity)?.finish()
                        }
                    }
                }
                MomentViewIds.iv_video_mute -> {
                    // Debounced so a rapid double tap does not toggle the mute state twice.
                    if (ClickGuard.isFastClick()) return
                    val muteTag = contentView.findViewById<ImageView>(MomentViewIds.iv_video_mute).tag
                    // The tag records the icon state: null or 0 means the open icon is shown, so
                    // the tap switches to the closed icon and tag 1, and tag 1 switches back to
                    // the open icon and tag 0.
                    if (muteTag == 0 || muteTag == null) {
                        contentView.findViewById<ImageView>(MomentViewIds.iv_video_mute)
                                .setImageResource(MomentDrawableIds.icon_mute_close)
                        contentView.findViewById<ImageView>(MomentViewIds.iv_video_mute).tag = 1
                    } else {
                        contentView.findViewById<ImageView>(MomentViewIds.iv_video_mute)
                                .setImageResource(MomentDrawableIds.icon_mute_open)
                        contentView.findViewById<ImageView>(MomentViewIds.iv_video_mute).tag = 0
                    }
                    // The player's mute follows the new tag: tag 1 mutes, tag 0 unmutes.
                    player?.let { player ->
                        player.setOutputMute(contentView.findViewById<ImageView>(MomentViewIds.iv_video_mute).tag == 1)
                    }
                }
            }
        }
    }

    private fun startPlayback() {
        // Guards: already playing, nothing bound, or neither a URL nor a vid to play all return
        // without touching the player.
        if (isPlaying) return
        val videoInfo = this.videoInfo ?: return
        if (videoInfo.videoUrl == null && videoInfo.vid == null) return
        // UGC always uses TXCLOUD. A non-UGC VideoForm whose source is exactly "youtube" uses
        // YOUTUBE, and any other non-UGC video uses TVK.
        var playType = if (videoInfo.isUGC) PlayerType2.TXCLOUD else PlayerType2.TVK
        if (!videoInfo.isUGC) {
            if (videoInfo.form is VideoForm) {
                val videoForm = videoInfo.form as VideoForm
                playType = if (TextUtils.equals(videoForm.video?.source, "youtube")) PlayerType2.YOUTUBE else PlayerType2.TVK
            }
        }
        // The vid becomes the factory key; a null vid arrives as the string "null".
        preparePlayer(playType, videoInfo.vid.toString())
        // Swaps the cover's play overlay for the live player area and the mute button;
        // stopPlayback reverses these three changes.
        contentView.findViewById<FrameLayout>(MomentViewIds.fl_video_play_part).visibility = View.VISIBLE
        contentView.findViewById<ImageView>(MomentViewIds.iv_video_mute).visibility = View.VISIBLE
        contentView.findViewById<LinearLayout>(MomentViewIds.ll_play).visibility = View.GONE
        // The cover is normalized, then requested at size 512; the same URL is used as the
        // player's cover below.
        player?.setVideoId(ImageUrlHelper.getSizedUrl(ContentUgcView.normalizeUrl(videoInfo.imageUrl), 512))
        if (videoInfo.isUGC) {
            // A UGC clip with no URL falls back to its vid as the stream URL.
            if (TextUtils.isEmpty(videoInfo.videoUrl)) {
                videoInfo.videoUrl = videoInfo.vid
            }

            val vsi = ArrayList<VideoStreamInfo>()
            // Builds a single stream entry with definition "20", carrying the clip's file size,
            // and plays it as a URL type. The VOD branch below plays by vid instead.
            val vsi1 = VideoStreamInfo("20", videoInfo.videoUrl
                    ?: "", ShortVideoHelper.getShortVideoStreamInfo(20))
            vsi1.fileSize = videoInfo.fileSize.toLong()
            vsi.add(vsi1)
            val videoInfo2 = VideoPlayerInfo(vsi)
            videoInfo2.coverUrl = ImageUrlHelper.getSizedUrl(ContentUgcView.normalizeUrl(videoInfo.imageUrl), 512)
            player?.play(context as? Activity, "", videoInfo2, VideoType2.VIDEO_TYPE_URL, HashMap<String, Any>())
            player?.seekTo(playPosition)
        } else {
            val videoInfo2 = VideoPlayerInfo(videoInfo.vid)
            videoInfo2.coverUrl = ImageUrlHelper.getSizedUrl(ContentUgcView.normalizeUrl(videoInfo.imageUrl), 512)
            player?.play(context as? Activity, "", videoInfo2, VideoType2.VIDEO_TYPE_VOD, null)
            player?.seekTo(playPosition)
        }
        // Set after the play calls; from here stopPlayback and onResume treat the player as
        // active.
        isPlaying = true
        player?.let { player ->
            player.setAutoPlay2(!isAutoPlayAllowed(context))
        }
        // Output mute and the icon both follow MuteHelper's stored state rather than the previous
        // tag.
        player?.setOutputMute(MuteHelper.isMuted(context, null, true))
        contentView.findViewById<ImageView>(MomentViewIds.iv_video_mute).tag = 0
        updateMuteIcon()
    }

    private fun stopPlayback() {
        // Does nothing when no player exists or nothing is playing.
        player?.let { player ->
            if (isPlaying) {
                // The flag is cleared before pause, so a failure in pause or in the view changes
                // still leaves the controller stopped; the error is only logged.
                isPlaying = false
                try {
                    player.pause()
                    contentView.findViewById<FrameLayout>(MomentViewIds.fl_video_play_part).visibility = View.GONE
                    contentView.findViewById<ImageView>(MomentViewIds.iv_video_mute).visibility = View.GONE
                    contentView.findViewById<LinearLayout>(MomentViewIds.ll_play).visibility = View.VISIBLE
                } catch (e: Exception) {
                    LOG.error("stop error")
                }
            }
        }
    }

    override fun onCreateContent() {
        super.onCreateContent()
        // The content view must be set before initViews, because initViews looks up its views. The
        // play area and mute button stay hidden until startPlayback shows them.
        setContentView(LayoutResourceIds.item_moment_video_detail)
        initViews()
        contentView.findViewById<FrameLayout>(MomentViewIds.fl_video_play_part).visibility = View.GONE
        contentView.findViewById<ImageView>(MomentViewIds.iv_video_mute).visibility = View.GONE
    }

    private fun updateMuteIcon() {
        if (MuteHelper.isMuted(context, null, true)) {
            contentView.findViewById<ImageView>(MomentViewIds.iv_video_mute).setImageResource(MomentDrawableIds.icon_mute_close)
        } else {
            contentView.findViewById<ImageView>(MomentViewIds.iv_video_mute).setImageResource(MomentDrawableIds.icon_mute_open)
        }
    }

    override fun initViews() {
        contentView.findViewById<ImageView>(MomentViewIds.iv_play)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A manual tap starts playback only when a network is available, and shows the
                // no-network toast otherwise, regardless of the auto-play settings.
                if (NetworkUtil.isNetworkAvailable(context)) {
                    startPlayback()
                } else {
                    NetErrorToast.show(AppInfo.getString(MomentResourceIds.no_network))
                }
            }
        })
        contentView.findViewById<FrameLayout>(MomentViewIds.fl_video_play_part)?.setOnClickListener(clickListener)
        contentView.findViewById<ImageView>(MomentViewIds.iv_video_mute)?.setOnClickListener(clickListener)
        // Created here so that bindFeed's bindVotes has a list to fill.
        recyclerView = createVoteListView(context, contentView)
    }

    override fun onResume() {
        super.onResume()
        if (isPlaying) {
            // The one-time seek applies only when the list screen returned the same vid. Clearing
            // startVid stops later resumes from seeking again.
            if (startVid != null && startVid == videoInfo?.vid && startPosition >= 0) {
                startVid = null
                player?.seekTo(startPosition)
            }
            player?.onResume()
        }
        // The icon is refreshed from MuteHelper on every resume, playing or not.
        if (MuteHelper.isMuted(context, null, true)) {
            contentView.findViewById<ImageView>(MomentViewIds.iv_video_mute).setImageResource(MomentDrawableIds.icon_mute_close)
        } else {
            contentView.findViewById<ImageView>(MomentViewIds.iv_video_mute).setImageResource(MomentDrawableIds.icon_mute_open)
        }

    }

    override fun onPause() {
        super.onPause()
        // Pauses without clearing isPlaying, so onResume resumes this same player.
        player?.let { player ->
            player.pause()
        }
    }

    override fun onStop() {
        super.onStop()
        // Paired with unregisterEvents in onDestroy.
        contentView.findViewById<DetailTitleView>(MomentViewIds.detail_title_view).registerEvents()
    }

    override fun onDestroy() {
        try {
            // Any exception from cancelling the request is swallowed, so teardown of the title
            // view and player always continues.
            request?.cancel()
        } catch (e: Exception) {
        }
        contentView.findViewById<DetailTitleView>(MomentViewIds.detail_title_view).unregisterEvents()
        // The player is this screen's own (not the factory's shared one), so it goes with it.
        player?.release()
        super.onDestroy()
    }

    /**
     * Mutable holder for the bound video. startPlayback may overwrite videoUrl, and width, height,
     * duration and fileSize are filled only for UGC feeds.
     */
    data class VideoUIInfo(
            var imageUrl: String,
            var title: String? = null,
            var content: CharSequence? = null,
            var form: BaseForm? = null,
            var greatNum: Int = 0,
            var commNum: Int = 0,

            var isUGC: Boolean = true,

            // ugc字段
            var width: Int = 0,
            var height: Int = 0,
            var duration: Int = 0,
            var fileSize: Int = 0,
            var vid: String? = null,
            var videoUrl: String? = null
    )

    companion object {
        /**
         * Used by stopPlayback to log failures while pausing.
         */
        private val LOG = AppLog.TaggedLogger(MomentDetailActivity.logTag(), "MomentDetailVideoViewController")
        /**
         * Compared with the result's request code in onActivityResult.
         */
        private var REQUEST_CODE: Int = 1
    }
}
