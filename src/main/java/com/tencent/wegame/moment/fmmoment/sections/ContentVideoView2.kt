/*
 * Runs inline video playback for one feed item in a recycler list. An autoplay controller calls
 * play and stop on this section. play gets a player from the shared FeedVideoController, attaches
 * it to this item's container and resumes from the last saved position. The shared controller's
 * videoId records which feed owns playback, so stop only tears down when this item's iid still
 * matches. The mute icon's tag (1 muted, 0 not) is the mute state that play, the completion
 * callback and handleMute all read. bind must run before play so that feed and video are set.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.autoplay.AutoPlayBaseController
import com.tencent.wegame.autoplay.AutoPlayRecyclerViewController
import com.tencent.wegame.framework.common.mute.MuteHelper
import com.tencent.wegame.framework.common.videoreport.PlayFrom
import com.tencent.wegame.framework.common.videoreport.VideoReportUtil
import com.tencent.wegame.framework.moment.log.MomentLog
import com.tencent.wegame.moment.MomentDrawableIds
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.fmmoment.models.FeedVideoBean
import com.tencent.wegame.moment.fmmoment.models.Video
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.video.base.info.DanmakuInfo
import com.tencent.wegame.videoplayer.common.player.PlayerCallback
import com.tencent.wegame.videoplayer.common.player.VideoPlayer
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2
import org.jetbrains.anko.backgroundColor

class ContentVideoView2(
        val context: Context,
        val videoView: ViewGroup,
        private val momentContext: FeedVideoController) : AutoPlaySectionBase() {

    private var feed: FeedVideoBean? = null
    private var video: Video? = null

    private val container: ViewGroup

    private var player: VideoPlayer? = null
    private var savedPosition: Long = 0L

    /**
     * Set by setAutoPlayController; the cast there throws ClassCastException for any other
     * AutoPlayBaseController subclass.
     */
    private var controller: AutoPlayRecyclerViewController? = null
    /**
     * Kept so that a later show or hide can cancel a title slide that is still pending.
     */
    private var titleAnimator: ObjectAnimator? = null

    /**
     * Falls back to 0 when no player has been obtained yet.
     */
    val playPosition
        get() = player?.getPlayPostion() ?: 0L

    override fun setAutoPlayController(autoPlayBaseController: AutoPlayBaseController) {
        controller = autoPlayBaseController as AutoPlayRecyclerViewController
    }

    fun getController(): AutoPlayRecyclerViewController? {
        return controller
    }

    /**
     * 绑定数据
     */
    fun bind(bean: FeedVideoBean, video: Video?) {
        feed = bean
        this.video = video
        // Resetting here makes a rebound view start its new item from the beginning instead of
        // from the previous item's saved position.
        savedPosition = 0L
    }

    private val clickListener = View.OnClickListener {
        when (it.id) {
            MomentViewIds.content_video_mute -> {
                handleMute(it as ImageView)
            }
            MomentViewIds.content_video_start -> {
                // The start button hands this section to the autoplay controller instead of
                // calling play directly.
                controller?.startPlay(this, videoView)
            }
        }
    }

    init {
        container = videoView.findViewById<FrameLayout>(MomentViewIds.content_video_container)

        videoView.findViewById<ImageView>(MomentViewIds.content_video_mute).setOnClickListener(clickListener)
        videoView.findViewById<ImageView>(MomentViewIds.content_video_start).setOnClickListener(clickListener)
    }

    override fun play(view: View) {
        // Without a third_id there is nothing to play, so the controls are left unchanged.
        if (TextUtils.isEmpty(video?.third_id)) {
            return
        }

        updateControls(false)

        // Claiming videoId before playback lets stop confirm ownership later; if another item's
        // play overwrites it, this item's stop does nothing.
        momentContext.videoId = feed?.iid

        player = momentContext.playVideo(PlayerType2.TVK, video?.third_id ?: "")

        player?.pause()
        player?.attachView(context as? Activity, container)

        val videoPlayerInfo = VideoPlayerInfo().apply {
            // The isEmpty check at the top guarantees that third_id is non-null here.
            videoId = video?.third_id!!
            coverUrl = ContentUgcView.normalizeUrl(video?.imgurl)
        }

        player?.play(context as? Activity, "", videoPlayerInfo, VideoType2.VIDEO_TYPE_VOD, null)

        player?.setOptions(VideoReportUtil.buildOptions(video?.third_id!!, PlayFrom.moment_list, feed?.game_id.toString()))

        val mute = videoView.findViewById<ImageView>(MomentViewIds.content_video_mute)
        // Reads the tag that updateControls(false) just seeded from MuteHelper, so a tag of 1
        // starts playback muted.
        player?.setOutputMute(mute.tag == 1)

        player?.setEventListener(object : PlayerCallback {
            override fun onVideoComplete(info: DanmakuInfo?) {
                // On completion the player rewinds to 0, reapplies the icon's current mute state
                // and turns looping off, overriding the setLooping(true) made in play.
                player?.seekTo(0)
                player?.run {
                    val muteInner = videoView.findViewById<ImageView>(MomentViewIds.content_video_mute)
                    setOutputMute(muteInner.tag == 1)
                }
                player?.setLooping(false)
            }

            override fun onVideoPause(info: DanmakuInfo?) {
            }
        })

        // Resumes from the position saved by the last stop, or from 0 after bind.
        player?.seekTo(savedPosition)
        player?.setLooping(true)

        val type = feed?.game_id.toString()
        FeedExposeReporter.reportEvent("02002022", type, feed?.iid.toString(), momentContext.position.toString())
    }

    override fun stop(view: View) {
        // Returns when nothing was played or when videoId now belongs to another feed, so a stale
        // item cannot hide another item's controls or pause the shared player.
        if (player == null || feed?.iid != momentContext.videoId) {
            return
        }

        updateControls(true)
        momentContext.videoId = null

        try {
            // The position is read before pausing so that the next play resumes there; any
            // exception is only logged, and by then the controls and videoId are already reset.
            savedPosition = player?.getPlayPostion() ?: 0
            player?.pause()

            player?.setEventListener(null)
            container.removeAllViews()
            container.backgroundColor = 0
        } catch (e: Exception) {
            MomentLog.log("ContentVideoView stop error")
        }
    }

    fun getPlayer(): VideoPlayer? {
        return player
    }

    private fun handleMute(it: ImageView?) {
        // The tag acts as a toggle: a nonzero tag unmutes and becomes 0, a tag of 0 mutes and
        // becomes 1, and a missing tag mutes. For example, tag 1 switches to the open icon, tag 0,
        // MuteHelper false and an unmuted player.
        if (it?.tag != null) {
            if (it.tag as Int != 0) {
                it.setImageResource(MomentDrawableIds.icon_mute_open)
                it.tag = 0
                MuteHelper.setMuted(context, false)
            } else {
                it.setImageResource(MomentDrawableIds.icon_mute_close)
                it.tag = 1
                MuteHelper.setMuted(context, true)
            }
        } else {
            it?.setImageResource(MomentDrawableIds.icon_mute_close)
            it?.tag = 1
            MuteHelper.setMuted(context, true)
        }

        player?.setOutputMute(it?.tag == 1)
    }

    /**
     * true restores the idle look: start button and cover shown, mute icon hidden, title reset.
     * false sets the playing look: the reverse, with the mute icon and tag seeded from MuteHelper
     * (muted by default) and the title slide scheduled.
     */
    private fun updateControls(visible: Boolean) {
        videoView.findViewById<ImageView>(MomentViewIds.content_video_start).visibility = if (visible) View.VISIBLE else View.GONE
        videoView.findViewById<ImageView>(MomentViewIds.content_video_mute).visibility = if (visible) View.GONE else View.VISIBLE

        videoView.findViewById<ImageView>(MomentViewIds.content_video_cover).visibility = if (visible) View.VISIBLE else View.GONE

        if (!visible) {
            val muted = MuteHelper.isMuted(context, defaultMute = true)

            videoView.findViewById<ImageView>(MomentViewIds.content_video_mute).setImageResource(
                    if (muted) MomentDrawableIds.icon_mute_close else MomentDrawableIds.icon_mute_open)
            videoView.findViewById<ImageView>(MomentViewIds.content_video_mute).tag = if (muted) 1 else 0

            val view = videoView.findViewById<TextView>(MomentViewIds.content_video_title)
            animateTitle(view, true)
        } else {
            val view = videoView.findViewById<TextView>(MomentViewIds.content_video_title)
            animateTitle(view, false)
        }
    }

    private fun animateTitle(view: View, show: Boolean) {
        if (show) {
            titleAnimator?.cancel()

            view.translationY = 0f
            view.visibility = View.VISIBLE

            // After a 3000 ms delay the title slides up by its own height over 300 ms. For
            // example, a 48 px tall title ends at translationY -48. The earlier cancel keeps two
            // animators from both driving translationY.
            val animator = ObjectAnimator.ofFloat(view, "translationY", -view.height.toFloat())
            animator.duration = 300
            animator.startDelay = 3000
            animator.start()

            titleAnimator = animator
        } else {
            // Hiding cancels any pending slide and puts the title back in its resting position.
            titleAnimator?.cancel()
            view.translationY = 0f
        }
    }
}
