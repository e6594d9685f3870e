/*
 * Shows a live match video inside a room cell's FrameLayout, swapping the container between a
 * loading view, an error view and the player. Callers set the room info, program, team and chat
 * mode, then call startPlayback. startPlayback builds the player from the room's stream URLs. For
 * live_type 6 with no URLs it fetches them through LiveStreamProtocol, checks the first one with
 * StreamUrlChecker, stores the list on roomInfo and starts playback again. The resumed flag, set
 * by resumePlayback and cleared by pausePlayback, decides whether a fetched result is used, while
 * requesting stops overlapping fetches. showSendDialog sends chat messages through
 * ChatRoomManagerEx, with the chosen team attached as JSON.
 */
package com.tencent.wegame.livestream.chatroom

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.widget.Button
import android.widget.FrameLayout
import lib.base.service.core.ServiceManager
import app.request.log.Logger
import lib.base.framework.util.NetworkUtil
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.cell.BaseRoomCell
import com.tencent.wegame.framework.common.cell.CellViewHolder
import com.tencent.wegame.framework.common.util.ImageUrlUtil
import com.tencent.wegame.framework.common.videoreport.PlayFrom
import com.tencent.wegame.livestream.R
import com.tencent.wegame.livestream.LiveStreamReporter
import com.tencent.wegame.livestream.StreamUrlChecker
import com.tencent.wegame.livestream.chatroom.view.GroupChatMsgExt
import com.tencent.wegame.livestream.chatroom.view.WGLiveVideoPlayErrorView
import com.tencent.wegame.livestream.protocol.ChatInfoDetail
import com.tencent.wegame.livestream.protocol.LiveStreamProtocol
import com.tencent.wegame.livestream.protocol.LiveStreamResult
import com.tencent.wegame.livestream.protocol.MatchGame
import com.tencent.wegame.livestream.protocol.Program
import com.tencent.wegame.livestream.protocol.StreamUrl
import com.tencent.wegame.livestream.protocol.StreamUrls
import com.tencent.wegame.livestream.protocol.Team
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.player.ResetCopyActionEditText
import com.tencent.wegame.player.VideoPlayerFactory
import com.tencent.wegame.player.WGVideoLoadingView
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.video.danmaku.DanmakuConfig
import com.tencent.wegame.video.player.event.ClickEvent
import com.tencent.wegame.video.player.VideoUtils
import com.tencent.wegame.videokit.core.view.ErrorViewCallback
import com.tencent.wegame.videoplayer.common.danmaku.BaseDanmakuData
import com.tencent.wegame.core.util.thread.MainThreadPoster
import com.tencent.wegame.videoplayer.common.player.PlayerCallback
import com.tencent.wegame.videoplayer.common.player.VideoPlayer
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * bindHolder keeps the item view as container only when it is a FrameLayout, and every view switch
 * below draws into that container.
 */
class MatchLiveView(context: Context) : BaseRoomCell(context, R.layout.live_match_view) {
    private var player: VideoPlayer? = null
    private var container: FrameLayout? = null
    private var team: Team? = null
    private var roomInfo: ChatInfoDetail? = null
    private var program: Program? = null
    private var videoBuilder: DanmakuConfig? = null
    /**
     * When false, pressing send in the dialog only shows a toast and closes the dialog.
     */
    private var chatMode = false

    /**
     * True from the start of requestLiveStream until onError, onComplete or an onNext that runs
     * while resumed; a second request is refused meanwhile.
     */
    private var requesting = false
    private var loadingView: WGVideoLoadingView? = null
    private var errorView: WGLiveVideoPlayErrorView? = null
    /**
     * Set by resumePlayback and cleared by pausePlayback; while false, onNext ignores fetched
     * stream results.
     */
    private var resumed = false
    /**
     * Passed to setAutoPlay2 right after initPlayer builds a player.
     */
    private var autoPlay = true
    private var programId: Long? = 0L

    /**
     * Does nothing without a container. Otherwise it rebuilds the video builder and creates an IJK
     * player keyed by live_id. It plays the room's stream list as a URL live video and applies
     * reporter options tagged from=match. roomInfo and stream_urls.urls must be non-null, because
     * the !! calls throw otherwise; startPlayback catches that.
     */
    private fun initPlayer() {
        if (container != null) {
            container?.removeAllViews()
            videoBuilder = ChatRoomVideoHelper.createMatchVideoBuilder(roomInfo, program, programId
                    ?: 0)
            player = VideoPlayerFactory.instance.createPlayerWithKey(context, videoBuilder, PlayerType2.IJK, roomInfo?.live_id?.toString())
            // A null player from the factory leaves the container empty, since its views were
            // already removed.
            if (player == null) return

            player?.pause()
            player?.attachView(context as? Activity, container!!)
            val streamUrlInfos = ChatRoomVideoHelper.buildPlayerItems(roomInfo?.stream_urls?.urls!!)
            player?.play(context as? Activity, "",
                    VideoPlayerInfo().apply {
                        videoTitle = roomInfo?.room_name ?: ""
                        videoStreamList = streamUrlInfos
                        coverUrl = roomInfo?.room_pic
                        videoId = roomInfo?.live_id?.toString()
                    }, VideoType2.VIDEO_TYPE_URL_LIVE, hashMapOf<String, Any>())

            player?.setOptions(LiveStreamReporter.buildPlayerOptions(roomInfo!!).also { it["from"] = PlayFrom.match.name })

            player?.setEventListener(playerListener)
            // The saved preference is inverted here: volume open means output not muted.
            player?.setOutputMute(!ChatRoomVideoHelper.isVolumeOpen());

        }
    }

    /**
     * A retry from the player fetches the stream again. Mute changes are saved as the inverted
     * chat room volume flag, which initPlayer reads back for the next player.
     */
    private val playerListener = object : PlayerCallback {

        override fun onRetry() {
            requestLiveStream()
        }

        override fun onMuteChanged(muted: Boolean) {
            ChatRoomVideoHelper.setChatRoomVolumeOpen(!muted);
        }
    }

    /**
     * The text only takes effect if the error view does not exist yet, because showError applies a
     * message only when it creates the view.
     */
    private fun showWaitHint() {
        showError(AppInfo.getString(R.string.match_live_view_1), null)
    }


    /**
     * Default callback for the error view: refresh fetches the stream again, and the other events
     * are ignored.
     */
    private val errorListener = object : ErrorViewCallback.LiveNumRefreshListener {
        override fun UIClickResponse(clickEvent: ClickEvent) {
        }

        override fun onBack() {
        }

        override fun onRefresh() {
            requestLiveStream()
        }
    }

    /**
     * Unlike startPlayback, this leaves the player field set to the released instance.
     */
    fun releasePlayer() {
        player?.pause()
        player?.stop()
        player?.release()
    }

    fun showSendDialog() {
        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(AppContext.getApplicationContext(), "03011004")
        val dialog = ChatRoomVideoHelper.createDanmuInputDialog(context)

        val et = dialog.findViewById<ResetCopyActionEditText>(R.id.et_input_content)

        val btn = dialog.findViewById<Button>(R.id.btn_send)
        btn.setOnClickListener {

            // Offline, the dialog stays open and only a network toast is shown.
            if (NetworkUtil.isNetworkAvailable(context)) {
                if (!chatMode) {
                    val chatRoomId = roomInfo?.chat_roomid ?: 0
                    // The toast text depends on whether the room has a chat room id above 0.
                    NetErrorToast.show(AppInfo.getString(if (chatRoomId > 0) R.string.full_match_live_activity else R.string.chat_room_activity_5))
                    dialog.dismiss()
                    return@setOnClickListener
                }

                val roomId = roomInfo?.live_id ?: 0
                LiveStreamReporter.reportSendMessage(false, roomId)

                // With a team, the extension is JSON of the team logo URL and the team id as Int
                // (0 when the id is null); without a team it is an empty string.
                val sendExt = team?.let {
                    val gson = CoreContext.buildGson()
                    val msgExt = GroupChatMsgExt()
                    msgExt.teamUrl = ImageUrlUtil.instance.getUrl(it.logoUrl)
                    msgExt.supportTeamId = team?.id?.toInt() ?: 0

                    return@let gson.toJson(msgExt)
                } ?: ""


                val manager = ChatRoomManagerEx.getManager()
                // Sends the trimmed text with live_id and chat_roomid, each defaulting to 0. If
                // there is no manager, nothing is sent, but the dialog still closes.
                manager?.sendMessage(context, roomInfo?.live_id ?: 0, roomInfo?.chat_roomid
                        ?: 0, et.text.toString().trim(), sendExt)
                dialog.dismiss()
            } else {
                NetErrorToast.show()
            }
        }

        dialog.show()
        // The keyboard is hidden 100 ms after dismiss and shown 200 ms after show, both posted on
        // the main thread handler.
        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                MainThreadPoster.getHandler().postDelayed(Runnable {
                    ChatRoomVideoHelper.hideKeyboard(context)
                }, 100)
            }
        })
        MainThreadPoster.getHandler().postDelayed(Runnable {
            ChatRoomVideoHelper.showKeyboard(et)
        }, 200)
    }

    /**
     * One loading view is created lazily and reused; it replaces whatever the container held.
     */
    fun showLoading() {
        if (loadingView == null) {
            loadingView = WGVideoLoadingView(context)
        }
        container?.removeAllViews()
        container?.addView(loadingView)
        loadingView?.start()
    }


    override fun bindHolder(holder: CellViewHolder, data: Boolean) {
        container = holder.itemView as? FrameLayout
    }

    fun setTeam(team: Team?) {
        this.team = team
        MatchGame.set(team)
    }

    fun setChatInfo(chatRoomInfo: ChatInfoDetail) {
        roomInfo = chatRoomInfo
    }


    /**
     * The builder uses whatever roomInfo is set at this moment, so setChatInfo should come first.
     * initPlayer rebuilds the builder, but showError reuses this one as is.
     */
    fun setProgram(program: Program, programId: Long) {
        this.program = program
        this.programId = programId
        this.videoBuilder = ChatRoomVideoHelper.createMatchVideoBuilder(roomInfo, program, programId)

    }

    fun showDanmaku(danmakuData: BaseDanmakuData) {
        // Danmaku goes to the player only while neither the loading view nor the error view is
        // shown in the container.
        if (container != null && loadingView?.parent != container && errorView?.parent != container) {
            // Every danmaku shown gets the C3 colour, whatever colour it arrived with.
            danmakuData.setTextColor(AppContext.getApplicationContext().resources.getColor(R.color.C3))
            player?.addDanmaku(danmakuData)
        }
    }


    fun setChatMode(mode: Boolean) {
        chatMode = mode
    }

    /**
     * Needs a live_id and no request in flight. It shows loading and stops and releases the old
     * player, but keeps the field. It then fetches with -1 for any missing id or type.
     */
    private fun requestLiveStream() {
        if (roomInfo?.live_id != null && !requesting) {
            requesting = true
            showLoading()
            if (player != null) {
                player?.stop()
                player?.release()
            }
            LiveStreamProtocol.getLiveStream("ChatRoomActivity", roomInfo?.live_id ?: -1L, roomInfo?.chat_roomid ?: -1L, roomInfo?.live_type
                    ?: -1).subscribe(object : Observer<LiveStreamResult> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    requesting = false
                    showError()
                }

                override fun onComplete() {
                    requesting = false
                }

                override fun onNext(t: LiveStreamResult) {
                    // The result is dropped while paused, and requesting then stays true until
                    // onComplete resets it.
                    if (!resumed) return

                    requesting = false
                    // Only the first URL is examined; an empty URL or an empty list shows the wait
                    // hint instead.
                    if ((t?.urls?.size ?: 0) > 0) {
                        val item = t?.urls!![0] as StreamUrl?
                        if (TextUtils.isEmpty(item?.url)) {
                            showWaitHint()
                            return
                        }

                        val vURL = item?.url ?: ""
                        // When the check passes, the whole fetched list is stored on roomInfo,
                        // creating stream_urls if needed, and startPlayback now finds URLs. For
                        // example, two fetched URLs with a valid first one are both stored, and
                        // initPlayer builds player items from both.
                        StreamUrlChecker.checkUrl(vURL, object : (String, Int, Boolean) -> Unit {
                            override fun invoke(url: String, code: Int, data: Boolean) {
                                if (data) {
                                    if (roomInfo?.stream_urls == null) {
                                        roomInfo?.apply {
                                            stream_urls = StreamUrls()
                                        }
                                    }

                                    roomInfo?.stream_urls?.urls = t.urls
                                    startPlayback()
                                } else {
                                    showWaitHint()
                                }
                            }
                        })
                    } else {
                        showWaitHint()
                    }
                }

            })
        }
    }

    /**
     * The error view is created once, and msg, listener and video builder are applied only then.
     * Later calls just put the same view back into the container. For example, showError()
     * followed by showWaitHint() still shows the first text.
     */
    fun showError(msg: String = "", listener: ErrorViewCallback.LiveNumRefreshListener? = null) {
        if (errorView == null) {
            errorView = WGLiveVideoPlayErrorView(context)
            if (videoBuilder == null) {
                videoBuilder = ChatRoomVideoHelper.createMatchVideoBuilder(roomInfo, program, programId ?: 0)
            }
            errorView?.setVideoBuilder(videoBuilder)

            if (!TextUtils.isEmpty(msg)) {
                errorView?.setErrString(msg)
            }
            if (listener != null) {
                errorView?.setIVideoPlayerrorListener(listener)
            } else {
                errorView?.setIVideoPlayerrorListener(errorListener)
            }
        }

        container?.removeAllViews()
        container?.addView(errorView)
    }

    /**
     * Returns early without roomInfo. Otherwise it discards any existing player, then builds a new
     * one when URLs exist. For live_type 6 it fetches the URLs instead, and for any other type it
     * shows the match_live_view error.
     */
    fun startPlayback() {
        if (roomInfo == null) return
        if (player != null) {
            player?.stop()
            player?.release()
            player = null
        }

        if ((roomInfo?.stream_urls?.urls?.size ?: 0) > 0) {
            // Exceptions from initPlayer, including the !! checks, are printed and swallowed, so
            // the container keeps whatever it last showed.
            try {
                initPlayer()
                player?.setAutoPlay2(autoPlay)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            if ((roomInfo?.live_type ?: -1) == 6) {
                requestLiveStream()
            } else {
                showError(AppInfo.getString(R.string.match_live_view), null)
            }
        }
    }

    fun isResumed(): Boolean {
        return resumed
    }

    /**
     * In full screen the player keeps running. Otherwise it is stopped and released, but the field
     * is kept, so resumePlayback's state check decides what happens next.
     */
    fun pausePlayback() {
        resumed = false

        Logger.debug("MediaPlayerMgr", "match onPause; isOpenFullSreen:" + VideoUtils.isFullScreen(context as? Activity))
        if (!VideoUtils.isFullScreen(context as? Activity)) {
            player?.stop()
            player?.release()
        }
    }

    fun resumePlayback() {

        resumed = true
        // A player still in VIDEO_PREPARED, for instance when pausePlayback skipped release, is
        // reattached to the container with danmaku re-enabled. Any other state fetches the stream
        // again. The non-null container and an Activity context are required on this path.
        if (player?.getState() == VideoPlayer.PlayerState.VIDEO_PREPARED) {
            player?.apply {
                getDanmakuConfig()?.danmakuEnabled = true
                pause()
                attachView(context as Activity, container!!)
                setEventListener(playerListener)
                onResume()
            }
        } else {
            requestLiveStream()
        }
    }
}
