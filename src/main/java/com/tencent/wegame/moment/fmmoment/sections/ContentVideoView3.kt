/*
 * Runs inline video playback for one feed item inside a list section. An auto-play controller
 * calls play and stop on the section. play gets a player from the FeedVideoController, attaches it
 * to the container and resumes from the saved position; stop saves the position, pauses and
 * detaches. The controller's videoId is shared state: play sets it to the bean's iid, and stop
 * acts only while it still matches. The mute button's tag (1 muted, 0 unmuted) carries mute state
 * between the click handler, updateControls and the player callbacks. Without a prior bind, play
 * returns early because the video id is empty.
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
import com.tencent.wegame.video.base.info.DanmakuInfo
import com.tencent.wegame.moment.MomentDrawableIds
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.fmmoment.models.FeedVideoBean
import com.tencent.wegame.moment.fmmoment.models.Video
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.videoplayer.common.player.PlayerCallback
import com.tencent.wegame.videoplayer.common.player.VideoPlayer
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2
import org.jetbrains.anko.backgroundColor

/**
 * videoView must hold the container, mute, start, cover and title views, since each lookup by id
 * is used as non-null.
 */
class ContentVideoView3(private val context: Context, private val videoView: ViewGroup, private val momentContext: FeedVideoController) : AutoPlaySectionBase() {
    private var feedBean: FeedVideoBean? = null
    private var video: Video? = null
    private var player: VideoPlayer? = null
    /**
     * Resume offset for the next play: bind resets it to 0 and stop saves it.
     */
    private var playPosition: Long = 0

    private var animator: ObjectAnimator? = null

    private var controller: AutoPlayRecyclerViewController? = null

    private val container: ViewGroup

    private val onClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.getId()) {
                MomentViewIds.content_video_mute -> {
                    val mute: ImageView = v as ImageView
                    // A missing tag counts as unmuted, so the first click always mutes; otherwise
                    // the click flips between 0 and 1 and stores the choice through MuteHelper.
                    if (mute.getTag() != null) {
                        if (mute.getTag() as Int != 0) {
                            mute.setImageResource(MomentDrawableIds.icon_mute_open)
                            mute.setTag(0)
                            MuteHelper.setMuted(context, false)
                        } else {
                            mute.setImageResource(MomentDrawableIds.icon_mute_close)
                            mute.setTag(1)
                            MuteHelper.setMuted(context, true)
                        }
                    } else {
                        mute.setImageResource(MomentDrawableIds.icon_mute_close)
                        mute.setTag(1)
                        MuteHelper.setMuted(context, true);
                    }
                    // Applies the tag just set, so the player follows the icon even while playing.
                    player?.setOutputMute(mute.getTag() == 1)
                }
                MomentViewIds.content_video_start -> {
                    // Does nothing until setAutoPlayController has supplied a controller.
                    controller?.startPlay(
                            this@ContentVideoView3, videoView)
                }
            }
        }
    }

    override fun setAutoPlayController(autoPlayBaseController: AutoPlayBaseController) {
        // Only AutoPlayRecyclerViewController is accepted; any other subclass makes this cast
        // throw.
        controller = autoPlayBaseController as AutoPlayRecyclerViewController
    }

    init {
        container = videoView.findViewById<FrameLayout>(MomentViewIds.content_video_container)
        videoView.findViewById<ImageView>(MomentViewIds.content_video_mute).setOnClickListener(onClickListener)
        videoView.findViewById<ImageView>(MomentViewIds.content_video_start).setOnClickListener(onClickListener)
    }

    fun getController(): AutoPlayRecyclerViewController? {
        return controller
    }

    fun getContext(): Context {
        return context
    }

    fun getPlayer(): VideoPlayer? {
        return player
    }

    fun getPlayPosition(): Long {
        // Reads the live player position, not the saved playPosition, and gives 0 when no player
        // exists.
        return player?.getPlayPostion() ?: 0
    }

    fun getVideoView(): ViewGroup {
        return videoView
    }

    fun bind(bean: FeedVideoBean, video: Video?) {
        feedBean = bean
        this.video = video
        // Resetting here makes a reused section start the new video from the beginning.
        playPosition = 0
    }

    override fun play(holder: View) {
        // A null or empty third_id skips playback and leaves the controls unchanged.
        if (TextUtils.isEmpty(video?.third_id)) {
            return
        }

        updateControls(false)

        // Claims playback for this item before starting, which lets a later stop recognise it as
        // the owner.
        momentContext.videoId = feedBean?.iid

        player = momentContext.playVideo(PlayerType2.YOUTUBE, video?.third_id ?: "");
        player?.pause()
        player?.attachView(context as? Activity, container)

        val playerInfo = VideoPlayerInfo()
        // third_id passed the emptiness check above, so it is non-null here.
        playerInfo.videoId = video?.third_id!!

        playerInfo.coverUrl = withHttpsScheme(video?.imgurl)
        player?.play(context as? Activity, "", playerInfo, VideoType2.VIDEO_TYPE_VOD, null)

        val options = VideoReportUtil.buildOptions(video?.third_id!!, PlayFrom.moment_list, feedBean?.game_id.toString())
        player?.setOptions(options)

        val mute: ImageView = videoView.findViewById<ImageView>(MomentViewIds.content_video_mute)
        // Uses the tag that updateControls(false) set from MuteHelper at the top of play.
        player?.setOutputMute(mute.getTag() == 1)

        player?.setEventListener(object : PlayerCallback {
            override fun onVideoComplete(info: DanmakuInfo?) {
                // On completion the player rewinds to 0, reapplies the current mute state and
                // turns auto-play off.
                player?.seekTo(0)
                player?.let {
                    val mute = videoView.findViewById<ImageView>(MomentViewIds.content_video_mute)
                    it.setOutputMute(mute.tag == 1)
                }
                player?.setAutoPlay2(false);
            }

            override fun onPlayStop(info: DanmakuInfo?) {
            }
        })

        // Resumes where the last stop of this section left off, or at 0 after bind.
        player?.seekTo(playPosition)
        player?.setAutoPlay2(true);

        FeedExposeReporter.reportEvent("02002022", feedBean?.game_id.toString(), feedBean?.iid.toString(), momentContext.position.toString());
    }

    override fun stop(holder: View) {
        // Skips the stop if another item has taken videoId, so this section does not tear down
        // playback it no longer owns.
        if (player != null && feedBean?.iid == momentContext.videoId) {
            updateControls(true)

            momentContext.videoId = null

            try {
                // The position is saved before pausing so the next play can seek back to it.
                playPosition = player?.getPlayPostion() ?: 0;
                player?.pause();
                player?.setEventListener(null);
                // Clearing the container detaches the player's view, and the background is set to
                // colour 0, which is transparent.
                container.removeAllViews()

                container.backgroundColor = 0

            } catch (e: Exception) {
                // Any failure is only logged; videoId is already cleared and the controls already
                // show the stopped state.
                MomentLog.log.error("ContentVideoView stop error")
            }
        }
    }

    /**
     * isStop true shows the start button and cover and hides mute. False does the reverse and also
     * syncs the mute icon and tag from MuteHelper, passing defaultMute = true.
     */
    private fun updateControls(isStop: Boolean) {
        val start = videoView.findViewById<ImageView>(MomentViewIds.content_video_start)
        start.visibility = if (isStop) View.VISIBLE else View.GONE
        val mute = videoView.findViewById<ImageView>(MomentViewIds.content_video_mute)
        mute.visibility = if (isStop) View.GONE else View.VISIBLE
        val cover = videoView.findViewById<ImageView>(MomentViewIds.content_video_cover)
        cover.visibility = if (isStop) View.VISIBLE else View.GONE

        if (!isStop) {
            val isMuted = MuteHelper.isMuted(context, defaultMute = true)

            videoView.findViewById<ImageView>(MomentViewIds.content_video_mute).setImageResource(if (isMuted) MomentDrawableIds.icon_mute_close else MomentDrawableIds.icon_mute_open)
            videoView.findViewById<ImageView>(MomentViewIds.content_video_mute).tag = if (isMuted) 1 else 0

            val title = videoView.findViewById<TextView>(MomentViewIds.content_video_title)
            animateTitle(title, true)
        } else {
            val title = videoView.findViewById<TextView>(MomentViewIds.content_video_title)
            animateTitle(title, false)
        }
    }

    /**
     * When shown, the title is reset to its place and then slides up by its own height after 3000
     * ms over 300 ms; a title 48 px tall ends at translationY -48. When hidden, any pending slide
     * is cancelled and the title is put back.
     */
    private fun animateTitle(view: View, isShow: Boolean) {
        if (isShow) {
            animator?.cancel()
            view.translationY = 0f
            view.visibility = View.VISIBLE
            animator = ObjectAnimator.ofFloat(view, "translationY", -view.height.toFloat())
            animator?.duration = 300
            animator?.startDelay = 3000
            animator?.start()
        } else {
            animator?.cancel()
            view.translationY = 0f
        }
    }

    private fun withHttpsScheme(url: String?): String? {
        var imgUrl: String? = url
        if (!TextUtils.isEmpty(imgUrl)) {
            if (!imgUrl!!.startsWith("http://") && !imgUrl.startsWith("https://")) {
                imgUrl = "https://$imgUrl"
            }
        }
        return imgUrl
    }
}
