/*
 * Renders a large video card in the feed and plays its video inline when the auto-play controller
 * calls play or stop with the card's view. The card shows a cover, title, duration, author,
 * comment count, a volume toggle and a play button. play() picks a player from the card params by
 * the video's source type and attaches it to the view's stub area. Depending on the source, it
 * then plays the URL directly, resolves a URL first, or plays it as a single stream. Mute state
 * lives in element 0 of the BooleanArray param "isMute". A viewing report is posted 5 s after
 * playback starts, and stop() cancels it.
 */
package com.tencent.wegame.main.feeds.cards

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.iambedant.text.OutlineTextView
import com.tencent.wegame.core.util.thread.MainThreadPoster
import com.tencent.wegame.autoplay.AutoPlayBaseController
import com.tencent.wegame.autoplay.AutoPlayRecyclerViewController
import com.tencent.wegame.autoplay.AutoPlayable
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.core.AppStringRes
import com.tencent.wegame.core.DrawableResources
import com.tencent.wegame.core.util.CountFormatter
import com.tencent.wegame.core.util.JumpHelper
import com.tencent.wegame.feeds.item.FeedViewType
import com.tencent.wegame.framework.common.netstate.NetworkType
import com.tencent.wegame.framework.common.netstate.NetworkUtils
import com.tencent.wegame.framework.common.util.DurationFormatter
import com.tencent.wegame.livestream.chatroom.ChatRoomVideoHelper
import com.tencent.wegame.main.feeds.GouhuoVideoUrlCallback
import com.tencent.wegame.main.feeds.IdRes
import com.tencent.wegame.main.feeds.LayoutRes
import com.tencent.wegame.main.feeds.QueryGouhuoVideoUrlProtocol
import com.tencent.wegame.main.feeds.entity.VideoFeedsEntity
import com.tencent.wegame.player.VideoPlayerFactory
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.video.base.info.DanmakuInfo
import com.tencent.wegame.videoplayer.common.player.PlayerCallbackAdapter
import com.tencent.wegame.videoplayer.common.player.VideoPlayer
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoStreamInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2
import lib.data.model.FeedLayoutType
import e.r.a0.log.AppLog
import app.feed.core.FeedViewHolder
import lib.base.service.core.ServiceManager

/**
 * Registered as the card for feed entities whose layout_type equals "5".
 */
@FeedViewType(viewDataEntityClazz = FeedLayoutType::class,
        viewDataEntityParamName = "layout_type", viewDataEntityParamValue = "5")
class BigVideoFeedsItem(context: Context, dataEntity: VideoFeedsEntity)
  : BaseFeedCard<VideoFeedsEntity>(context, dataEntity), AutoPlayable {
  /**
   * Set to true by play() just before playback begins. The listener clears it on the first
   * onVideoPlay, so the report and network check run once per play() call.
   */
  private var playing = false
  /**
   * Only an AutoPlayRecyclerViewController is kept. With any other controller this stays null, and
   * the play button click does nothing.
   */
  private var autoPlayController: AutoPlayRecyclerViewController? = null

  /**
   * Held as a single instance so stop() can cancel the exact Runnable that onVideoPlay posted.
   */
  private val reportTask = Runnable { reportViewing() }

  private val playerListener = object : PlayerCallbackAdapter() {
    override fun onVideoPlay(playInfo: DanmakuInfo?) {
      super.onVideoPlay(playInfo)
      if (!playing) {
        return
      }
      playing = false
      // 1000 * 5L gives 5000 ms. The report is sent only if stop() does not remove it within that
      // time.
      MainThreadPoster.getHandler().postDelayed(reportTask, 1000 * 5L)
      // Checked when playback starts. Once any card starts playing off Wi-Fi, the companion flag
      // becomes false for every card, and nothing in this class sets it back.
      if (NetworkUtils.getNetworkType(context) != NetworkType.NETWORK_WIFI) {
        detailCheckNet = false
      }
    }
  }
  private fun selectPlayer(): VideoPlayer? {
    // A missing info object or source type becomes "", which falls into the else branch. So only
    // TVK_SOURCE gets the TVKVideoPlayer, and every other case uses QTVideoPlayer.
    return when (dataEntity.feedVideoInfo?.videoSourceType ?: "") {
      VideoFeedsEntity.TVK_SOURCE -> getParam("TVKVideoPlayer") as VideoPlayer?
      VideoFeedsEntity.GOUHUO_SOURCE -> getParam("QTVideoPlayer") as VideoPlayer?
      else -> getParam("QTVideoPlayer") as VideoPlayer?
    }
  }

  private fun reportViewing() {
    val properties = reportProperties()
    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(AppContext.getApplicationContext(), "01003009", properties)
    logger.debug("reportViewing")
  }

  /**
   * Both players are stopped, not just the one selected, so a video still playing in another card
   * is halted before the player is reattached here.
   */
  private fun releasePlayers() {
    (getParam("TVKVideoPlayer") as VideoPlayer?)?.apply {
      stop()
      pause()
    }
    (getParam("QTVideoPlayer") as VideoPlayer?)?.apply {
      stop()
      pause()
    }
  }

  override fun play(view: View) {
    logger.verbose("play:" + view.toString())

    selectPlayer()?.apply {
      view.findViewById<ImageView>(IdRes.volumeIcon).visibility = View.VISIBLE
      // Runs before attachView so the player is stopped before it is moved from any previous
      // card's view into this one.
      releasePlayers()
      // attachView
      attachView(context as? Activity, view.findViewById(IdRes.playStubArea))
      val videoUrl = dataEntity.feedVideoInfo?.videoUrl
      // An empty URL returns after attaching but before the listener and playing flag are set, so
      // no viewing report is scheduled.
      if (TextUtils.isEmpty(videoUrl)) {
        return
      }
      // Resumes from the position stop() saved into the entity. That position is 0 if the card
      // never played.
      seekTo(dataEntity.playPosition)
      setEventListener(playerListener)
      // Must be set before playback starts so the listener's first onVideoPlay is treated as the
      // start of this play() call.
      playing = true
      val videoInfo = buildOptions(videoUrl.orEmpty(), dataEntity.feedVideoInfo?.gameName
          ?: "")
      setOptions(videoInfo)
      if (VideoFeedsEntity.TVK_SOURCE == dataEntity.feedVideoInfo?.videoSourceType) {
        // TVK videos are played in VOD mode using the raw URL. The cover URL is then passed as the
        // video id.
        play(context as? Activity, "", VideoPlayerInfo(videoUrl).apply { coverUrl = dataEntity.feedVideoInfo?.contentCover
            ?: ""}, VideoType2.VIDEO_TYPE_VOD, HashMap())
        setVideoId(dataEntity.feedVideoInfo?.contentCover ?: "")
        setAutoPlay2(true)
        updateVolumeIcon(view, this)
      } else if (VideoFeedsEntity.GOUHUO_SOURCE == dataEntity.feedVideoInfo?.videoSourceType) {
        // For this source the stored URL is sent to the query. The callback ignores success and
        // falls back to the stored URL whenever the returned url is empty.
        QueryGouhuoVideoUrlProtocol.queryVideoUrl(videoUrl!!, object : GouhuoVideoUrlCallback {
          override fun onResult(success: Boolean, url: String) {
            val playUrl = (if (TextUtils.isEmpty(url)) videoUrl!! else url)
            startPlayer(this@apply, playUrl, view)
          }
        })
      } else {
        startPlayer(this, videoUrl!!, view)
      }
    }
  }

  override fun onItemClick() {
    val baseUrl = dataEntity.intentString
    // The current position is appended to the intent string, or 0 when there is no player. If the
    // intent cannot be opened, a detail-page URI is built instead, carrying the strategy,
    // detailCheckNet and content id.
    if (!tryOpenIntent("$baseUrl&current_position=${selectPlayer()?.getPlayPostion() ?: 0}")) {
      val uri = Uri.Builder()
          .scheme(context.resources.getString(AppStringRes.app_page_scheme))
          .authority("feeds_video_detail")
          .appendQueryParameter("strategy", dataEntity.strategy.toString())
          .appendQueryParameter("detail_checknet", detailCheckNet.toString())
          .appendQueryParameter("from", "feed_list")
          .appendQueryParameter("content_id", dataEntity.baseFeedsInfo?.contentId.orEmpty())
          .build()

      JumpHelper.open(context, uri)
    }
    reportClick()
  }

  override fun getLayoutId(): Int {
    return LayoutRes.video_item_view_layout
  }
  override fun bindViewHolder(holder: FeedViewHolder, position: Int) {
    val coverUrl = dataEntity.feedVideoInfo?.contentCover
    loadCover(coverUrl, holder.itemView.findViewById(IdRes.videoBg))
    holder.itemView.findViewById<TextView>(IdRes.title).text = dataEntity.feedVideoInfo?.title.orEmpty()
    val videoSec = dataEntity.feedVideoInfo?.videoSec ?: 0L
    // Zero or negative durations hide the label with INVISIBLE, so it keeps its space. For
    // example, videoSec 95 is shown using DurationFormatter.format(95).
    if (videoSec<=0) {
      holder.itemView.findViewById<OutlineTextView>(IdRes.durationTimeText).visibility = View.INVISIBLE
    } else {
      holder.itemView.findViewById<OutlineTextView>(IdRes.durationTimeText).visibility = View.VISIBLE
      holder.itemView.findViewById<OutlineTextView>(IdRes.durationTimeText).text = DurationFormatter
          .format((dataEntity.feedVideoInfo?.videoSec ?: 0L).toInt())
    }

    bindAuthor(holder.itemView.findViewById(IdRes.author), dataEntity.feedVideoInfo?.gameName ?: "",
        dataEntity.feedVideoInfo?.source ?: "")
    val totalCommentCount = dataEntity.totalCommentCount
    holder.itemView.findViewById<TextView>(IdRes.comment_num).text = CountFormatter.format(totalCommentCount)
    // The comment area is removed from the layout when the count is 0.
    holder.itemView.findViewById<View>(IdRes.commentArea).visibility = if (totalCommentCount > 0) View.VISIBLE else View.GONE

    // Hidden on bind; play() shows it and stop() hides it again.
    holder.itemView.findViewById<ImageView>(IdRes.volumeIcon).visibility = View.INVISIBLE
    holder.itemView.findViewById<ImageView>(IdRes.volumeIcon).setOnClickListener(object : View.OnClickListener{
      override fun onClick(v: View?) {
        val player = selectPlayer()
        // Toggles the shared flag in place, so other cards that read "isMute" on their next bind
        // or play see the new value.
        val muted = !(getParam("isMute") as BooleanArray)[0]
        (getParam("isMute") as BooleanArray)[0] = muted
        // With no player, only the flag changes. The icon updates the next time the card is bound
        // or played.
        if (player!=null) {
          updateVolumeIcon(holder.itemView, player)
        }
      }
    })
    holder.itemView.findViewById<View>(IdRes.playButtonId).setOnClickListener(object :View.OnClickListener {
      override fun onClick(v: View?) {
        autoPlayController?.PlayPauseSwitchClick(this@BigVideoFeedsItem, holder.itemView)
      }

    })
    // Tags the item view with this card under IdRes.list_autoplay.
    holder.itemView.setTag(IdRes.list_autoplay, this@BigVideoFeedsItem)
    // Sets the icon from the mute flag without touching any player, unlike updateVolumeIcon.
    val isMute = (getParam("isMute") as BooleanArray)[0]
    holder.itemView.findViewById<ImageView>(IdRes.volumeIcon).apply {
      if (isMute) {
        logger.info("init Volume")
        setImageResource(DrawableResources.icon_volume_close)
      } else {
        setImageResource(DrawableResources.icon_volume_open)
      }
    }
  }

  /**
   * Reads the shared mute flag, sets the matching icon, and applies the same state to the player's
   * audio output.
   */
  fun updateVolumeIcon(itemView:View, player: VideoPlayer) {
    val isMute = (getParam("isMute") as BooleanArray)[0]
    itemView.findViewById<ImageView>(IdRes.volumeIcon).apply {
      if (isMute) {
        logger.info("init Volume")
        setImageResource(DrawableResources.icon_volume_close)
      } else {
        setImageResource(DrawableResources.icon_volume_open)
      }
    }
    player.setOutputMute(isMute)
  }

  //自动播放需要
  override fun setAutoPlayController(autoPlayBaseController: AutoPlayBaseController) {
    if (autoPlayBaseController is AutoPlayRecyclerViewController) {
      autoPlayController = autoPlayBaseController
    }
  }
  private fun startPlayer(player: VideoPlayer, playUrl: String, view: View) {
    player.play(
        context as? Activity, "", VideoPlayerInfo(arrayListOf<VideoStreamInfo>().apply {
      add(VideoStreamInfo().apply {
        url = playUrl
        // A single stream is built with definition "1", which matches the name taken from
        // ChatRoomVideoHelper.getDefinitionName(1).
        definition = "1"
        definitionName = ChatRoomVideoHelper.getDefinitionName(1)
      })
    }).apply { coverUrl = dataEntity.feedVideoInfo?.contentCover ?: "" },
        VideoType2.VIDEO_TYPE_URL,
        HashMap()
    )
    player.setAutoPlay2(true)
    updateVolumeIcon(view, player)
  }

  override fun stop(view: View) {
    logger.verbose("stop:" + view.toString())
    selectPlayer()?.apply {
      view.findViewById<ImageView>(IdRes.volumeIcon).visibility = View.INVISIBLE
      // save play positon to dataEntity
      dataEntity.playPosition =  getPlayPostion()
      seekTo(0)
      VideoPlayerFactory.instance.savePosition(0)
      // The listener is detached first so no further callbacks reach this card.
      setEventListener(null)
      // stop() runs after eventListener is cleared, so it triggers no view report for this card.
      stop()
      // Removes the player view that play() attached to the stub area.
      view.findViewById<ViewGroup>(IdRes.playStubArea).removeAllViews()
    }

    // Cancels the pending viewing report if the card stops within 5 s of playback starting.
    MainThreadPoster.getHandler().removeCallbacks(reportTask)
  }



  companion object {
    private val logger = AppLog.TaggedLogger("Feeds", "BigVideoViewItem")
    /**
     * Shared by all cards and passed to the detail page as detail_checknet. It starts as true and
     * is cleared by the player listener.
     */
    var detailCheckNet:Boolean = true
  }
}
