/*
 * Shows one moment feed's video in a fragment: a cover image, a title and a description, an inline
 * player, and a mute toggle. bindFeed parses the feed's JSON payload as a VOD or UGC form and
 * builds a VideoUIInfo from it. bindInfo then renders the text and cover, and on Wi-Fi
 * startPlayback replaces the player and plays the stream. The playing flag and the mute button's
 * tag (0 unmuted, 1 muted) are state shared by the click handlers, the volume listener and the
 * lifecycle callbacks. setSeekPosition must be called before startPlayback for its offset to
 * apply.
 */
package com.tencent.wegame.moment.fmmoment

import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import lib.base.framework.util.NetworkUtil
import com.tencent.wegame.core.volume.VolumeManager
import com.tencent.wegame.emoji.EmojiHelper
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.framework.common.util.DurationFormatter
import com.tencent.wegame.framework.moment.span.SpanTouchListeners
import com.tencent.wegame.framework.resource.DefaultImage
import com.tencent.wegame.moment.R
import com.tencent.wegame.minepage.ImageUrlHelper
import com.tencent.wegame.moment.fmmoment.models.UgcForm
import com.tencent.wegame.moment.fmmoment.models.VideoForm
import com.tencent.wegame.moment.fmmoment.proto.FeedData
import com.tencent.wegame.moment.fmmoment.sections.ContentUgcView
import com.tencent.wegame.moment.fmmoment.shortvideo.ShortVideoListActivity
import com.tencent.wegame.moment.fmmoment.shortvideo.ShortVideoHelper
import com.tencent.wegame.moment.fmmoment.shortvideo.view.WGShortPlayErrorView
import com.tencent.wegame.moment.fmmoment.span.FeedSpanBuilder
import com.tencent.wegame.moment.util.JsonHelper
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.moment.views.WGMomentListVideoOpenPlayerView
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.player.VideoPlayerFactory
import com.tencent.wegame.player.WGNetChangeHintView
import com.tencent.wegame.player.WGVideoLoadingView
import com.tencent.wegame.video.danmaku.DanmakuConfig
import com.tencent.wegame.video.base.info.DanmakuInfo
import com.tencent.wegame.videoplayer.common.player.PlayerCallbackAdapter
import com.tencent.wegame.videoplayer.common.player.VideoPlayer
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoStreamInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2
import kotlinx.android.synthetic.main.item_moment_forward_video.view.*
import java.util.ArrayList

class FeedVideoSection : MomentBaseFragment() {

    /**
     * Set only by bindFeed; startPlayback and the play-area click do nothing while it is null.
     */
    private var videoInfo: MomentDetailVideoViewController.VideoUIInfo? = null
    /**
     * Replaced by each createPlayer call, and nulled only in onDestroy; stopPlayback releases it
     * but keeps the reference.
     */
    private var player: VideoPlayer? = null
    /**
     * Guards startPlayback against a second start and stopPlayback against stopping an idle
     * player.
     */
    private var playing = false
    /**
     * Read only by startPlayback, which seeks to it after every play call; the default of 0 starts
     * from the beginning.
     */
    private var seekPosition: Long = 0L
    private var iid: String? = null
    /**
     * Stays -1 until bindFeed runs; bindFeed writes 0 when the feed has no game id.
     */
    private var gameId: Long = -1

    // 打开短视频列表或切换静音
    private val clickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.fl_video_play_part -> {
                    // Clicks before bindFeed has set videoInfo are ignored.
                    videoInfo?:return
                    context?:return
                    // Passes the player's current position, or 0 without a player, so the list can
                    // continue from the same point.
                    ShortVideoListActivity.launch(context!!, iid?:"",gameId, player?.getPlayPostion() ?: 0)
                }
                R.id.iv_video_mute -> {
                    // While the system volume is muted, the button cannot toggle.
                    if (VolumeManager.isMuted()) {
                        return
                    }
                    // A null tag counts as unmuted, so the first click mutes: tag 1 or any other
                    // non-zero value flips to 0 (open icon), and 0 or null flips to 1 (closed
                    // icon).
                    if (contentView.iv_video_mute.tag != null && contentView.iv_video_mute.tag as Int != 0) {
                        contentView.iv_video_mute.setImageResource(R.drawable.icon_mute_open)
                        contentView.iv_video_mute.tag = 0
                    } else {
                        contentView.iv_video_mute.setImageResource(R.drawable.icon_mute_close)
                        contentView.iv_video_mute.tag = 1
                    }
                    // The player's output mute follows the tag that was just written.
                    player?.setOutputMute(contentView.iv_video_mute.tag == 1)
                }
            }
        }
    }

    /**
     * 弹幕图片处理接口
     */
    private val imageLoader = object : DanmakuConfig.PlayerListener {
        override fun loadImage(view: ImageView?, imageUrl: String?) {
            val currentContext = context
            // An image is loaded only when the view, a live context and a non-empty URL are all
            // present; otherwise the request is ignored.
            if (view != null && currentContext != null && !TextUtils.isEmpty(imageUrl)) {
                ImageLoader
                    .with(currentContext)
                    .load(imageUrl)
                    .into(view)
            }
        }
    }

    init {
        Runnable {
            contentView?.let {
                if (contentView.tv_video_title.visibility == View.VISIBLE) {
                    contentView.tv_video_title.visibility = View.GONE
                }
            }
        }
    }

    private fun bindListeners() {
        // A click on the whole item opens the moment detail page, using the app's scheme string
        // followed by "://moment_detail?iid=" and the iid. It does nothing while iid is null or
        // empty, but bindFeed writes "0" when the feed lacks an iid.
        val list = contentView
        list?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val context = context
                if (!iid.isNullOrEmpty() && context != null) {
                    AppRouter.getInstance().open(
                        context as Activity,
                        context.resources.getString(R.string.app_page_scheme) + "://moment_detail?iid=${iid}"
                    )
                }
            }
        })
        contentView.iv_play?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startPlayback()
            }
        })
        contentView.fl_video_play_part?.setOnClickListener(clickListener)
        contentView.iv_video_mute?.setOnClickListener(clickListener)
    }

    /**
     * Reflects the system mute state only; the per-player mute held in the button's tag is not
     * consulted.
     */
    private fun updateMuteIcon() {
        if (VolumeManager.isMuted()) {
            contentView.iv_video_mute.setImageResource(R.drawable.icon_mute_close)
        } else {
            contentView.iv_video_mute.setImageResource(R.drawable.icon_mute_open)
        }
    }


    private fun startPlayback() {
        if (playing) {
            return
        }
        // At least one of videoUrl or vid is needed: UGC plays the URL and VOD plays the vid.
        val info = videoInfo ?: return
        if (info.videoUrl == null && info.vid == null) {
            return
        }
        // IJK is used for UGC URLs and TVK for VOD ids, matching the player type chosen in
        // bindFeed.
        val playerType = if (info.isUGC) PlayerType2.IJK else PlayerType2.TVK
        // Recreates the player even if bindFeed just made one, because createPlayer first stops
        // and releases the current player.
        createPlayer(playerType, info.vid ?: "")
        // Swaps the static play button (ll_play) for the live play area and the mute button;
        // stopPlayback reverses this.
        contentView.fl_video_play_part.visibility = View.VISIBLE
        contentView.iv_video_mute.visibility = View.VISIBLE
        contentView.ll_play.visibility = View.GONE
        // The cover URL is normalized and requested at size 512 before it is handed to setVideoId.
        player?.setVideoId(ImageUrlHelper.getSizedUrl(ContentUgcView.normalizeUrl(info.imageUrl), 512))
        if (info.isUGC) {
            val streamList = ArrayList<VideoStreamInfo>()
            // A UGC item plays a single stream, labelled "20", whose info comes from
            // ShortVideoHelper for that same value; a missing URL becomes an empty string.
            val stream = VideoStreamInfo(
                "20", info.videoUrl
                ?: "", ShortVideoHelper.getShortVideoStreamInfo(20)
            )
            stream.fileSize = info.fileSize.toLong()
            streamList.add(stream)
            player?.apply {
                this.play(
                    context as? Activity,
                    "",
                    VideoPlayerInfo().apply {
                        this.videoStreamList = streamList
                    },
                    VideoType2.VIDEO_TYPE_URL,
                    hashMapOf()
                )
            }
            // Seeking comes right after play on both branches, so a position set earlier through
            // setSeekPosition is applied to the new stream.
            player?.seekTo(seekPosition)
        } else {
            player?.play(context as? Activity, "", VideoPlayerInfo(info.vid), VideoType2.VIDEO_TYPE_VOD, null)
            player?.seekTo(seekPosition)
        }
        // Every start loops and unmutes, resetting the tag to 0, so a mute chosen before a restart
        // is not kept; the icon then shows the system mute state.
        playing = true
        player?.setLooping(true)
        player?.setOutputMute(false)
        contentView.iv_video_mute.tag = 0
        updateMuteIcon()
    }

    private fun stopPlayback() {
        if (player == null || !playing) {
            return
        }
        // The flag is cleared before stop and release, so an exception from either still leaves
        // the section idle. Any exception is caught and ignored, which skips the view updates that
        // follow.
        playing = false
        try {
            player?.stop()
            player?.release()
            contentView.fl_video_play_part?.visibility = View.GONE
            contentView.iv_video_mute.visibility = View.GONE
            contentView.ll_play.visibility = View.VISIBLE
        } catch (e: Exception) {
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // Release happens before the fragment is destroyed, and the null keeps later calls from
        // reaching a released player.
        player?.stop()
        player?.release()
        player = null
        playing = false
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here pairs with the registration in onResume, so a paused fragment gets no
        // volume callbacks.
        player?.pause()
        VolumeManager.removeVolumeListener(volumeListener)
    }

    override fun onResume() {
        super.onResume()

        // Only a player that startPlayback has marked as playing is resumed, so a player created
        // by bindFeed without Wi-Fi stays idle.
        if (playing) {
            player?.onResume()
        }
        // The listener is added on resume and removed on pause.
        VolumeManager.addVolumeListener(volumeListener)
    }

    private val volumeListener = object : VolumeManager.VolumeChangeListener {
        override fun onVolumeChanged(volume: Int) {
            // Volume at or below 0 always shows the closed icon. A raised volume shows the open
            // icon only when the user has not muted the player (tag 1), so a manual mute survives
            // volume changes.
            if (volume <= 0) {
                contentView.iv_video_mute.setImageResource(R.drawable.icon_mute_close)
            } else if (contentView.iv_video_mute.tag != 1) {
                contentView.iv_video_mute.setImageResource(R.drawable.icon_mute_open)
            }
        }
    }


    override fun initView() {
        super.initView()
        // The layout must be set before bindListeners, which reaches views through contentView;
        // the play area and mute button start hidden until startPlayback shows them.
        setContentLayout(R.layout.item_moment_forward_video)
        bindListeners()
        contentView.fl_video_play_part.visibility = View.GONE
        contentView.iv_video_mute.visibility = View.GONE
    }

    private fun createPlayer(type: PlayerType2, vid: String) {
        // Without a context this returns early, so the previous player is neither released nor
        // replaced.
        val c = context ?: return
        val playerFactory = VideoPlayerFactory.instance
        val danmakuConfig = DanmakuConfig.create()
        // 默认显示加载动画
        danmakuConfig.loading = true
        danmakuConfig.loadingView = WGVideoLoadingView::class.java
        // 默认显示网络提示
        danmakuConfig.netChangeHintView = WGNetChangeHintView::class.java
        // 默认显示错误提示
        danmakuConfig.errorView = WGShortPlayErrorView::class.java
        // The config is rebuilt on each call, so every player gets the same loading, network-hint,
        // error and open-player views.
        danmakuConfig.openPlayerView = WGMomentListVideoOpenPlayerView::class.java

        // 默认不显示弹幕
        danmakuConfig.danmakuEnabled = false
        // 默认不显示播放控制
        danmakuConfig.showBottomBar = false

        danmakuConfig.autoPlay = true
        danmakuConfig.showTitle = false
        danmakuConfig.setPlayerListener(imageLoader)
        // Each call stops and releases the previous player before replacing the field. bindFeed
        // and then startPlayback each call this, so one bind with Wi-Fi creates two players in turn.
        player?.stop()
        player?.release()
        playing = false
        player = playerFactory.createPlayerWithKey(c, danmakuConfig, type, vid)
        player?.setEventListener(object : PlayerCallbackAdapter() {

            // Reaching the end of the video goes through stopPlayback, which releases the player
            // and brings back the play button.
            override fun onVideoComplete(info: DanmakuInfo?) {
                stopPlayback()
            }
        })
        if (null != player) {
            player?.start()
        }

        // Attaching into fl_video_play_part places the player's view in the item's play area.
        player?.attachView(
            context as? Activity,
            contentView.fl_video_play_part
        )
    }

    fun bindInfo(data: FeedData?, info: MomentDetailVideoViewController.VideoUIInfo) {
        // Both strings are parsed with the same form and feed payload; a null result becomes an
        // empty string.
        val text = FeedSpanBuilder.parseForm(info.title, info.form, data?.data) ?: ""
        val desc = FeedSpanBuilder.parseForm(info.content, info.form, data?.data) ?: ""
        val name = data?.owner_info?.nick ?: ""
        // The title is hidden only when both the title and the owner's nickname are empty; with a
        // name but no title, an empty title is still set.
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(name)) {
            contentView.tv_video_title?.let {
                it.visibility = View.GONE
            }
        } else {
            val sb = SpannableString(text.toString())
            sb.setSpan(
                ForegroundColorSpan(Color.parseColor("#666666")),
                0,
                text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            EmojiHelper.setEmojiText(context, contentView.tv_video_title, sb)
            // The share title gets the plain text without the color span.
            MomentDetailActivity.updateShareTitle(text.toString())
            // After 3000 ms the title slides up by its own height over 300 ms, using the height
            // measured when the runnable runs.
            contentView.postDelayed(object : Runnable {
                override fun run() {
                    ObjectAnimator.ofFloat(
                        contentView.tv_video_title,
                        "translationY",
                        -contentView.tv_video_title.height.toFloat()
                    ).setDuration(300).start()
                }
            }, 3000)

        }
        if (TextUtils.isEmpty(desc)) {
            contentView.tv_video_desc?.let {
                it.visibility = View.GONE
            }
        } else {
            // The description is shown as "name: desc". For name "Ann" and desc "hi" the text is
            // "Ann: hi" (7 chars): blue covers 0..4 ("Ann:") and grey covers 5..7 ("hi"), leaving
            // the space uncolored.
            val sb = SpannableString("$name: $desc")
            sb.setSpan(
                ForegroundColorSpan(Color.parseColor("#409ccc")),
                0,
                name.length + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            sb.setSpan(
                ForegroundColorSpan(Color.parseColor("#666666")),
                name.length + 2,
                name.length + desc.length + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            EmojiHelper.setEmojiText(context, contentView.tv_video_desc, sb)
            contentView.tv_video_desc.setOnTouchListener(SpanTouchListeners.create())
            MomentDetailActivity.updateToken(desc.toString())
        }
        if (info.isUGC) {
            // Only portrait UGC videos (width < height) get an explicit stub size; landscape or
            // square ones keep the layout's default size.
            if (info.width < info.height) {
                var videoImageWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(13) * 2)
                videoImageWidth = (videoImageWidth * 0.61).toInt()
                // The height keeps the video's aspect ratio at the new width. For example, with
                // 1000 px available the width is 610, and a 720x1280 video gives 1280 / (720/610)
                // = 1084 px.
                val videoImageHeight = (info.height * 1f / (info.width * 1f / videoImageWidth)).toInt()
                contentView.fl_play_stub.visibility = View.VISIBLE
                val params = ConstraintLayout.LayoutParams(
                    videoImageWidth,
                    videoImageHeight
                )
                // The new params replace all earlier constraints, so only the top anchor below the
                // description and a 13 dp margin remain.
                params.topToBottom = R.id.tv_video_desc
                params.topMargin = ScreenUtils.dpToPx(13)
                contentView.fl_play_stub.layoutParams = params
            }
            contentView.tv_duration?.let {
                it.text = DurationFormatter.format(info.duration)
            }
        } else {
            // VOD items always show the stub and hide the duration, since bindFeed sets their
            // duration to 0.
            contentView.fl_play_stub.visibility = View.VISIBLE
            contentView.tv_duration.visibility = View.GONE
        }

        var imageUrl = info.imageUrl ?: ""
        if(!imageUrl.startsWith("http")){
            if(imageUrl.startsWith("//"))
                imageUrl = "https:$imageUrl"
            else
                imageUrl = "https://$imageUrl"
        }
        MomentDetailActivity.updateShareRealUrl(imageUrl)
        val builder = ImageLoader.with(context).load(imageUrl)
        // The same placeholder is used while loading and on error, and the cover is center-cropped
        // into iv_video_bg.
        builder.placeholder(DefaultImage.getPlaceholder(context))
            .error(DefaultImage.getPlaceholder(context))
            .centerCrop()
            .into(contentView.iv_video_bg)
    }

    fun setSeekPosition(position: Long) {
        this.seekPosition = position
    }

    fun bindFeed(feed: FeedData?) {
        // Feeds without a JSON payload are skipped entirely, leaving iid, gameId and videoInfo
        // from any earlier bind.
        if (feed?.data?.data.isNullOrEmpty()) {
            return
        }
        gameId  = feed?.data?.game_id ?: 0L
        iid = feed?.data?.iid ?: "0"
        val type = FeedType.VIDEO.value
        // Only the VIDEO and UGC feed types are handled; any other type sets iid and gameId but
        // creates no player and binds no view.
        if (feed?.data != null && type == feed.data?.type) {
            val data = feed.data?.data ?: ""
            val form = JsonHelper.fromJson(data, VideoForm::class.java)
            // Keyed by the third-party id; on Wi-Fi, startPlayback replaces this player right
            // after.
            createPlayer(PlayerType2.TVK, form?.video?.third_id ?: "")
            videoInfo = MomentDetailVideoViewController.VideoUIInfo(
                imageUrl = form.video?.imgurl ?: "",
                title = form.video?.title ?: "",
                content = form.contentChar ?: "",
                form = form,
                greatNum = feed.data?.great_num ?: 0,
                commNum = feed.data?.comm_num ?: 0,
                isUGC = false,
                width = 0,
                height = 0,
                duration = 0,
                fileSize = 0,
                vid = form.video?.third_id
            )
            videoInfo?.apply {
                // VOD items carry a synthetic tvk URL built from the same third_id, so the
                // videoUrl/vid check in startPlayback passes even without a vid.
                this.videoUrl = "tvk://vod?vid=${form.video?.third_id ?: ""}"
            }
            bindInfo(feed, videoInfo!!)
            // Playback starts automatically only on Wi-Fi; on other networks the user starts it
            // with iv_play.
            if (NetworkUtil.isWifi(context)) {
                startPlayback()
            }
        }

        val ugcType = FeedType.UGC.value
        if (feed?.data != null && ugcType == feed.data?.type) {
            val data = feed.data?.data ?: ""
            val form = JsonHelper.fromJson(data, UgcForm::class.java)
            // UGC items use the IJK player keyed by the video's vid and keep the real width,
            // height, duration, file size and URL for bindInfo and startPlayback.
            createPlayer(PlayerType2.IJK, form?.video?.vid ?: "")
            videoInfo = MomentDetailVideoViewController.VideoUIInfo(
                imageUrl = form.video?.img_url ?: "",
                title = form.video?.name,
                content = form.content ?: "",
                form = form,
                greatNum = feed.data?.great_num ?: 0,
                commNum = feed.data?.comm_num ?: 0,
                isUGC = true,
                width = form.video?.width ?: 0,
                height = form.video?.height ?: 0,
                duration = form.video?.duration ?: 0,
                fileSize = form.video?.filesize ?: 0,
                vid = form.video?.vid,
                videoUrl = form.video?.video_url
            )
            bindInfo(feed, videoInfo!!)
            if (NetworkUtil.isWifi(context)) {
                startPlayback()
            }
        }

    }

}
