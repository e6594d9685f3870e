package com.tencent.wegame.moment.fmmoment.shortvideo.base

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.feed.core.FeedViewHolder
import com.tencent.wegame.autoplay.AutoPlayBaseController
import com.tencent.wegame.autoplay.AutoPlayable
import com.tencent.wegame.moment.fmmoment.models.ExtInfo
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.models.FeedUgcBean
import com.tencent.wegame.moment.fmmoment.models.FeedVideoBean
import com.tencent.wegame.moment.fmmoment.models.VideoInfo
import com.tencent.wegame.moment.fmmoment.shortvideo.ShortVideoHelper
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.video.base.info.DanmakuInfo
import com.tencent.wegame.videoplayer.common.player.PlayerCallbackAdapter
import com.tencent.wegame.videoplayer.common.player.VideoPlayer
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2

/**
 * The auto-play side of one short-video cell (the cell tags its root view with it): it plays the
 * cell's video in the cell's player container with a player from the list's PlayerProvider, and
 * when the video ends it scrolls the next cell to the top.
 */
class ShortVideoBaseItem(
    private val position: Int,
    private val itemView: ViewGroup,
    private val viewHolder: FeedViewHolder,
    private val feed: FeedBean,
    private val playerContainerView: ViewGroup,
    private val context: Context,
    private val feedItem: ShortVideoFeedItem
) : AutoPlayable {

    private var autoPlayController: AutoPlayBaseController? = null
    private var videoInfo: VideoPlayerInfo? = null
    private var player: VideoPlayer? = null

    /**
     * The player's description of the cell's video, built from the bean on first use: a user video
     * by its vid, or else by its direct url (as a stream); a video feed by its platform id. Null when
     * the bean has no video.
     */
    fun getOrBuildVideoInfo(): VideoPlayerInfo? {
        videoInfo?.let { return it }
        val info = when (feed) {
            is FeedUgcBean -> {
                val ugc = feed.ugc?.video ?: return null
                VideoPlayerInfo().apply {
                    videoTitle = ugc.name
                    coverUrl = ugc.img_url
                    if (!TextUtils.isEmpty(ugc.vid)) {
                        videoId = ugc.vid
                    } else if (!TextUtils.isEmpty(ugc.video_url)) {
                        videoId = ugc.video_url
                        val stream = VideoInfo()
                        stream.data = arrayListOf(ugc.video_url!!)
                        stream.info = ExtInfo(ugc.filesize.toString(), "20", ugc.height.toString(), ugc.width.toString())
                        videoStreamList = ShortVideoHelper.toStreamList(listOf(stream))
                    } else {
                        return null
                    }
                }
            }
            is FeedVideoBean -> {
                val video = feed.video?.video ?: return null
                if (TextUtils.isEmpty(video.third_id)) return null
                VideoPlayerInfo().apply {
                    videoId = video.third_id
                    videoTitle = video.title
                    coverUrl = video.imgurl
                }
            }
            else -> null
        }
        videoInfo = info
        return info
    }

    /**
     * Starts this cell through the list's auto-play controller (which pauses the cell playing
     * before), or directly while the cell has no controller yet.
     */
    fun requestAutoPlay() {
        val controller = autoPlayController
        if (controller != null) {
            controller.startPlay(this, itemView)
        } else {
            play(itemView)
        }
    }

    override fun setAutoPlayController(autoPlayBaseController: AutoPlayBaseController) {
        autoPlayController = autoPlayBaseController
    }

    /**
     * A direct url plays on the TXCLOUD player, a platform id on the YOUTUBE player (as the cell's
     * play button chooses).
     */
    override fun play(view: View) {
        val info = getOrBuildVideoInfo() ?: return
        val videoId = info.videoId ?: return
        val byUrl = !info.videoStreamList.isNullOrEmpty()
        val provider = feedItem.getShortPlayerProvider()
        val videoPlayer = provider.createPlayer(if (byUrl) PlayerType2.TXCLOUD else PlayerType2.YOUTUBE, videoId) ?: return
        player = videoPlayer
        playerContainerView.removeAllViews()
        videoPlayer.attachView(context as? Activity, playerContainerView)
        videoPlayer.setEventListener(object : PlayerCallbackAdapter() {
            override fun onVideoComplete(info: DanmakuInfo?) {
                provider.scrollItemToTop(viewHolder)
            }
        })
        videoPlayer.play(context as? Activity, videoId, info, if (byUrl) VideoType2.VIDEO_TYPE_URL else VideoType2.VIDEO_TYPE_VOD, HashMap())
    }

    override fun stop(view: View) {
        val videoPlayer = player ?: return
        player = null
        videoPlayer.setEventListener(null)
        videoPlayer.stop()
        playerContainerView.removeAllViews()
    }
}
