/*
 * Plays inline video for one user-made feed item inside a list run by an autoplay controller,
 * which calls play when the item should start and stop when it should end. play picks a source: a
 * direct video_url is wrapped into a one-entry stream list, while a vid alone is first resolved
 * through GetVideoUrlService. playVideos then takes a player from the shared FeedVideoController,
 * attaches it to the container and seeks to the saved position. A PlayerCallback polls until
 * playback moves and then swaps the idle overlay for the mute button and a sliding title; stop
 * reverses this and keeps the position. isStarted and momentContext.videoId let late network
 * replies and stop calls from other items be ignored.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.animation.ObjectAnimator
import com.tencent.wegame.minepage.ImageUrlHelper
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.request.Callback
import app.request.NetworkCallHelper
import lib.base.service.core.ServiceManager
import com.tencent.mmkv.MMKV
import com.tencent.wegame.autoplay.AutoPlayBaseController
import com.tencent.wegame.autoplay.AutoPlayRecyclerViewController
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.util.thread.MainThreadPoster
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.mute.MuteHelper
import com.tencent.wegame.framework.common.videoreport.NetType
import com.tencent.wegame.framework.common.videoreport.PlayFrom
import com.tencent.wegame.framework.common.videoreport.NetTypeUtils
import com.tencent.wegame.framework.common.videoreport.VideoReportUtil
import com.tencent.wegame.framework.moment.log.MomentLog
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.fmmoment.helper.FeedHelper
import com.tencent.wegame.moment.fmmoment.models.ExtInfo
import com.tencent.wegame.moment.fmmoment.models.FeedUgcBean
import com.tencent.wegame.moment.fmmoment.models.PlayInfo
import com.tencent.wegame.moment.fmmoment.models.Ugc
import com.tencent.wegame.moment.fmmoment.models.VideoInfo
import com.tencent.wegame.moment.fmmoment.proto.GetVideoUrlService
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import com.tencent.wegame.moment.fmmoment.shortvideo.ShortVideoHelper
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.video.base.info.DanmakuInfo
import com.tencent.wegame.videoplayer.common.player.PlayerCallbackAdapter
import com.tencent.wegame.videoplayer.common.player.VideoPlayer
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2
import com.tencent.wegamex.service.business.SessionServiceProtocol
import org.jetbrains.anko.backgroundColor
import retrofit2.Call
import retrofit2.Response
import com.tencent.wegame.core.CoreContext

class UgcVideoSection(val context: Context, val videoView: ViewGroup, private val momentContext: FeedVideoController) : AutoPlaySectionBase() {

    /**
     * Both are set only through setFeed; ugc may be null, and several `!!` uses below then throw.
     */
    private var feed: FeedUgcBean? = null
    private var ugc: Ugc? = null
    var player: VideoPlayer? = null
        private set
    /**
     * Must receive an AutoPlayRecyclerViewController, since setAutoPlayController casts to that
     * type without a check.
     */
    private var autoPlayController: AutoPlayRecyclerViewController? = null
    private var vid: String? = null
    var isStarted = false
        private set
    /**
     * Reset to 0 by setFeed, filled by stop from the player position, and applied by playVideos
     * through seekTo, so an item scrolled away and back resumes where it left off.
     */
    private var resumePosition: Long = 0
    /**
     * One-shot flag set by startPlayback so a manual tap passes the network autoplay check once;
     * every play call clears it again.
     */
    private var userStarted = false
    private var playContainer: ViewGroup
    /**
     * Kept so a pending slide can be cancelled when the overlay is shown or hidden again before it
     * runs.
     */
    private var titleAnimator: ObjectAnimator? = null
    /**
     * Reads 0 while no player has been obtained yet.
     */
    val playPosition: Long
        get() = if (player != null) {
            player!!.getPlayPostion()
        } else {
            0L
        }

    override fun play(view: View) {
        MomentLog.log.info("ContentUgcView play, name = " + feed?.owner_info?.nick)
        // A non-empty vid wins over video_url; the chosen value is later passed to the player and
        // the report options.
        if (!TextUtils.isEmpty(ugc?.vid)) {
            vid = ugc?.vid
        } else if (!TextUtils.isEmpty(ugc?.video_url)) {
            vid = ugc?.video_url
        }
        // Without a user tap, playback only starts when isAutoPlayAllowed says so. For example, on
        // mobile data with the user's mobile autoplay setting off, scrolling to the item only
        // shows its cover.
        if (!isAutoPlayAllowed(context) && !userStarted) {
            userStarted = false
            return
        }
        userStarted = false
        if (TextUtils.isEmpty(vid)) {
            return
        }
        // Set before any network request so the URL callback can tell whether stop ran while the
        // request was pending.
        isStarted = true
        // Marks this feed item as the owner of the shared player; stop compares against it.
        momentContext.videoId = feed?.iid
        val coverView = videoView.findViewById<ImageView>(R.id.content_video_loading)
        coverView.visibility = View.VISIBLE
        // A direct URL skips the lookup: one VideoInfo is built from the URL and the item's file
        // size, height and width, all as strings.
        if (!TextUtils.isEmpty(ugc?.video_url)) {
            var videoInfo = VideoInfo()
            videoInfo.data = ArrayList<String>()
            (videoInfo.data as ArrayList<String>).add(ugc?.video_url!!)
            videoInfo.info = ExtInfo(ugc!!.filesize.toString() + "", "20", ugc!!.height.toString() + "", ugc!!.width.toString() + "")
            var videoInfoList = ArrayList<VideoInfo>()
            videoInfoList.add(videoInfo)
            playVideos(videoInfoList)
        } else {
            // Otherwise the vid is resolved to stream URLs through the video protocol service.
            val getVideoUrlService = CoreContext.getProtocol(ProtocolType.ProtocolTarget.VIDEO).create(GetVideoUrlService::class.java)
            NetworkCallHelper.execute(
                    getVideoUrlService.query(vid!!), object : Callback<PlayInfo> {
                override fun onSuccess(call: Call<PlayInfo>, response: Response<PlayInfo>?) {
                    // A reply that arrives after stop is dropped, so a stopped item does not start
                    // playing.
                    if (!isStarted) {
                        return
                    }
                    val info = response?.body()
                    // An empty defaultUrl is only logged; the loading cover shown above stays
                    // visible.
                    if (TextUtils.isEmpty(info?.defaultUrl)) {
                        MomentLog.log.info(AppInfo.getString(R.string.content_ugc_view))
                        return
                    }
                    playVideos(info?.data!!)
                }

                override fun onFailure(call: Call<PlayInfo>, e: Throwable) {
                    MomentLog.log.error(AppInfo.getString(R.string.content_ugc_view_1))
                    NetErrorToast.show(AppInfo.getString(R.string.content_ugc_view_2))
                    // On a failed lookup the controller is told to pause the other items after the
                    // toast.
                    autoPlayController?.pauseOthers()
                }
            })
        }
    }

    override fun setAutoPlayController(autoPlayBaseController: AutoPlayBaseController) {
        autoPlayController = autoPlayBaseController as AutoPlayRecyclerViewController
    }

    /**
     * Resetting resumePosition keeps a reused section from resuming at the previous item's
     * position.
     */
    fun setFeed(feed: FeedUgcBean, ugc: Ugc?) {
        this.feed = feed
        this.ugc = ugc
        resumePosition = 0
    }


    private val clickListener = View.OnClickListener {

        when (it.id) {
            R.id.content_video_mute -> {
                val muteView = it as ImageView
                // The tag stores the mute state as 1 for muted and 0 for sound on. A null tag is
                // treated as sound on, so the first tap mutes; later taps toggle it, and
                // MuteHelper stores the new choice.
                if (muteView.tag == null) {
                    muteView.setImageResource(R.drawable.icon_mute_close)
                    muteView.tag = 1
                    MuteHelper.setMuted(context, true)
                } else {
                    if (muteView.tag as Int != 0) {
                        muteView.setImageResource(R.drawable.icon_mute_open)
                        muteView.tag = 0
                        MuteHelper.setMuted(context, false)
                    } else {
                        muteView.setImageResource(R.drawable.icon_mute_close)
                        muteView.tag = 1
                        MuteHelper.setMuted(context, true)
                    }
                }
                // The player follows the tag that was just written.
                player?.setOutputMute({
                    muteView.tag == 1
                }())
            }
            R.id.content_video_start -> {
                // start playing immediately
                startPlayback()
            }
        }
    }

    /**
     * The layout passed as videoView must contain the container, mute and start views, because
     * they are looked up here and used without null checks.
     */
    init {
        playContainer = videoView.findViewById<FrameLayout>(R.id.content_video_container)
        videoView.findViewById<ImageView>(R.id.content_video_mute).setOnClickListener(clickListener)
        videoView.findViewById<ImageView>(R.id.content_video_start).setOnClickListener(clickListener)
    }

    /**
     * userStarted is set before startPlay so that the following play call passes the autoplay
     * gate. The other items are paused first so only one video plays.
     */
    fun startPlayback() {
        userStarted = true
        videoView.findViewById<ImageView>(R.id.content_video_start).visibility = View.GONE
        autoPlayController?.pauseOthers()
        autoPlayController?.let {
            it.startPlay(this, videoView)
        }
    }

    /**
     * Wi-Fi and mobile data each read a per-user MMKV flag that defaults to true. No network
     * always returns false, and any other network type returns true.
     */
    private fun isAutoPlayAllowed(context: Context): Boolean {
        if (NetTypeUtils.getNetType(context) == NetType.wifi_net) {
            return MMKV.defaultMMKV().decodeBool("AutoPlayInWifi_" + ServiceManager.getService(SessionServiceProtocol::class.java).userId(), true)
        } else if (NetTypeUtils.getNetType(context) == NetType.data_net) {
            return MMKV.defaultMMKV().decodeBool("AutoPlayInMobile_" + ServiceManager.getService(SessionServiceProtocol::class.java).userId(), true)
        } else if (NetTypeUtils.getNetType(context) == NetType.no_net) {
            return false
        }
        return true
    }

    /**
     * Called either directly from play or from the URL lookup callback, once the stream list is
     * known.
     */
    fun playVideos(videoInfoList: List<VideoInfo>) {
        val coverView = videoView.findViewById<ImageView>(R.id.content_video_loading)
        coverView.visibility = View.GONE
        // The controller hands out the player keyed by the item's vid, or by an empty string when
        // there is none.
        player = momentContext.playVideo(PlayerType2.TXCLOUD, ugc?.vid ?: "")
        player?.let {
            // The sized cover URL is passed as the video id; ugc!! throws here if setFeed was
            // given a null ugc.
            it.setVideoId(ImageUrlHelper.getSizedUrl(ContentUgcView.normalizeUrl(ugc!!.img_url), 512))
        }
        player?.pause()
        // The player view is placed into the container before play, so stop can detach it with
        // removeAllViews.
        player?.attachView(context as? Activity, playContainer)
        val playerInfo = VideoPlayerInfo()
        playerInfo.videoStreamList = ShortVideoHelper.toStreamList(videoInfoList)
        playerInfo.coverUrl = ImageUrlHelper.getSizedUrl(ContentUgcView.normalizeUrl(ugc?.img_url), 512)
        player?.play(context as? Activity, "", playerInfo, VideoType2.VIDEO_TYPE_URL, HashMap())
        if (player != null) {
            // Report options carry the resolved vid and game id; vid!! holds because play returned
            // early when vid was empty.
            player!!.setOptions(VideoReportUtil.buildOptions(vid!!, PlayFrom.moment_list, feed?.game_id.toString()))
        }
        player?.setEventListener(PlayerCallback())
        player?.seekTo(resumePosition)
        player?.setAutoPlay2(!isAutoPlayAllowed(context))
        // Playback starts muted; onVideoPreparing and showControls later apply the saved mute
        // state.
        player?.setOutputMute(true)
        MomentLog.log.info("ContentUgcView playVideo, name = " + feed?.owner_info?.nick)
        // Exposure event with the game id, item id and list position of this item.
        FeedExposeReporter.reportEvent("02002022", feed?.game_id.toString(), feed?.iid.toString(), momentContext.position.toString())
    }

    /**
     * isStarted is cleared first in every case, so a pending URL reply is dropped even when no
     * teardown follows.
     */
    override fun stop(view: View) {
        isStarted = false
        // Only the item that currently owns momentContext.videoId tears the player down; the
        // others return.
        if (player == null || feed?.iid != momentContext.videoId) {
            return
        }
        showControls(true)
        momentContext.videoId = null
        try {
            // The position is read before pause and listener removal, so the next playVideos can
            // resume there.
            resumePosition = playPosition
            player?.pause()
            player?.setEventListener(null)
            // Removes the player view so the cover and start button underneath show again.
            playContainer.removeAllViews()
            playContainer.backgroundColor = 0
            MomentLog.log.info("ContentUgcView stop, name = " + feed?.owner_info?.nick)
        } catch (e: Exception) {
            MomentLog.log.error("ContentUgcView stop error")
        }
    }

    internal inner class PlayerCallback : PlayerCallbackAdapter() {
        /**
         * Reapplies the mute icon's tag state to the player as it prepares, replacing the forced
         * mute set in playVideos.
         */
        override fun onVideoPreparing(playInfo: DanmakuInfo?) {
            player?.seekTo(0)
            val muteView = videoView.findViewById<ImageView>(R.id.content_video_mute)
            player?.setOutputMute({
                muteView.tag == 1
            }())
            player?.setAutoPlay2(!isAutoPlayAllowed(context))
        }

        override fun onVideoPlay(info: DanmakuInfo?) {
            // Starts the position poll on the main thread once the player reports that playback
            // began.
            MainThreadPoster.getHandler().post(PositionPoller())
        }

        internal inner class PositionPoller : Runnable {
            override fun run() {
                // Polls every 100 ms while started until the reported position is above zero, then shows the
                // mute button and slides the title away; start and duration stay hidden meanwhile.
                // If the player is cleared mid-poll, the `!!` here throws.
                if (!isStarted) {
                    return
                }
                var pos: Long = player?.getPlayPostion()!!
                if (pos > 0) {
                    showControls(false)
                } else {
                    videoView.findViewById<ImageView>(R.id.content_video_start).visibility = View.GONE
                    videoView.findViewById<TextView>(R.id.content_video_duration).visibility = View.GONE
                    MainThreadPoster.getHandler().postDelayed(this, 100)
                }
            }
        }
    }

    /**
     * true shows the idle overlay (start button, cover, duration, title back in place); false
     * shows the mute button and starts the title slide.
     */
    private fun showControls(showOrHide: Boolean) {
        videoView.findViewById<ImageView>(R.id.content_video_start).visibility = if (showOrHide) View.VISIBLE else View.GONE
        videoView.findViewById<ImageView>(R.id.content_video_mute).visibility = if (showOrHide) View.GONE else View.VISIBLE
        videoView.findViewById<ImageView>(R.id.content_video_cover).visibility = if (showOrHide) View.VISIBLE else View.GONE
        videoView.findViewById<TextView>(R.id.content_video_duration).visibility = if (showOrHide) View.VISIBLE else View.GONE

        if (!showOrHide) {
            // mute or not.
            val isMute = MuteHelper.isMuted(context, null, true)
            videoView.findViewById<ImageView>(R.id.content_video_mute).setImageResource(if (isMute) R.drawable.icon_mute_close else R.drawable.icon_mute_open)
            videoView.findViewById<ImageView>(R.id.content_video_mute).tag = if (isMute) 1 else 0
            player?.setOutputMute(isMute)

            val titleView = videoView.findViewById<TextView>(R.id.content_video_title)
            animateTitle(titleView, true)
        } else {
            val titleView = videoView.findViewById<TextView>(R.id.content_video_title)
            animateTitle(titleView, false)
        }

    }

    /**
     * show=true schedules the title to slide up; show=false cancels any pending slide and puts the
     * title back at its resting position.
     */
    private fun animateTitle(view: View, show: Boolean) {
        if (show) {
            if (titleAnimator != null) {
                titleAnimator?.cancel()
            }
            view.translationY = 0.toFloat()
            view.visibility = View.VISIBLE
            // The title moves up by its own height: a 48 px title ends at translationY −48,
            // starting 3 s after the call and taking 300 ms.
            val animator = ObjectAnimator.ofFloat(view, "translationY", -view.height.toFloat())
            animator.duration = 300
            animator.startDelay = 3000
            animator.start()
            titleAnimator = animator
        } else {
            if (titleAnimator != null) {
                titleAnimator?.cancel()
            }
            // Cancel runs before the reset so a slide in progress cannot move the title again
            // afterwards.
            view.translationY = 0.toFloat()
        }

    }
}
