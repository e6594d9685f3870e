/*
 * Runs a live-stream chat room page: it reads a room id and options from the launch link, fetches
 * the room info, and then fills the player area with a match player, the live video player, a
 * fresh stream lookup or a recommendation panel. Once room info arrives it builds the chat, anchor
 * and game tabs, polls the viewer and subscriber counts every 8 seconds, schedules a follow
 * prompt, and keeps the follow button in step with FollowEvent messages on EventBus. The
 * playerContainer frame is shared: the loading, error, recommendation, match and video views each
 * replace all of its children. Flags such as startingPlayer and playerStarted keep stream requests
 * and player setup from running twice, and finish, onPause and onDestroy stop playback and remove
 * the runnables posted to the main thread handler.
 */
package com.tencent.wegame.livestream.chatroom

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.widget.CommonDialog
import com.tencent.wegame.core.ui.DialogBuilder
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.cell.BaseRoomCell
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.page.PageHelper
import com.tencent.wegame.livestream.Event
import com.tencent.wegame.livestream.LiveStreamReporter
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.livestream.R
import com.tencent.wegame.livestream.StreamUrlChecker
import com.tencent.wegame.livestream.chatroom.view.FollowEvent
import com.tencent.wegame.livestream.chatroom.view.WGLivePlayerRecView
import com.tencent.wegame.livestream.chatroom.view.WGLiveVideoPlayErrorView
import com.tencent.wegame.livestream.home.view.LiveTabIndicatorView
import com.tencent.wegame.livestream.home.view.behavior.PosterSize
import com.tencent.wegame.livestream.protocol.ChatInfoDetail
import com.tencent.wegame.livestream.protocol.ChatRoomInfoParam
import com.tencent.wegame.livestream.protocol.GetLiveNumInfoProtocol
import com.tencent.wegame.livestream.protocol.GetRecommandLiveListProtocol
import com.tencent.wegame.livestream.protocol.GetRecommandLiveListResult
import com.tencent.wegame.livestream.protocol.GetRecommandLiveParam
import com.tencent.wegame.livestream.protocol.GetRoomInfoProtocol
import com.tencent.wegame.livestream.protocol.LiveNumInfoParam
import com.tencent.wegame.livestream.protocol.LiveNumInfoResult
import com.tencent.wegame.livestream.protocol.LiveStreamProtocol
import com.tencent.wegame.livestream.protocol.LiveStreamResult
import com.tencent.wegame.livestream.protocol.MatchProgramInfoParam
import com.tencent.wegame.livestream.protocol.MatchProgramInfoRsp
import com.tencent.wegame.livestream.protocol.MatchProgramListProtocol
import com.tencent.wegame.livestream.protocol.ReportWatchLiveParam
import com.tencent.wegame.livestream.protocol.ReportWatchLiveProtocol
import com.tencent.wegame.livestream.protocol.ReportWatchLiveResult
import com.tencent.wegame.livestream.protocol.StreamUrl
import com.tencent.wegame.livestream.protocol.StreamUrls
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.player.ResetCopyActionEditText
import com.tencent.wegame.player.VideoPlayerFactory
import com.tencent.wegame.player.WGVideoLoadingView
import com.tencent.wegame.report.ExposureMode
import com.tencent.wegame.service.business.MomentServiceProtocol
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.video.danmaku.DanmakuConfig
import com.tencent.wegame.v.f.VideoReporter
import com.tencent.wegame.video.player.VideoUtils
import com.tencent.wegame.videokit.core.view.ErrorViewCallback
import com.tencent.wegame.video.player.event.ClickEvent
import com.tencent.wegame.videoplayer.common.danmaku.BaseDanmakuData
import com.tencent.wegame.core.util.thread.MainThreadPoster
import com.tencent.wegame.videoplayer.common.player.PlayerCallbackAdapter
import com.tencent.wegame.video.base.info.DanmakuInfo
import com.tencent.wegame.videoplayer.common.player.VideoPlayer
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2
import com.tencent.wegame.widgets.viewpager.FragmentTabItem
import com.tencent.wegame.widgets.viewpager.TabItem
import com.tencent.wegame.widgets.viewpager.ViewPagerTabHelper
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import lib.base.service.core.ServiceManager
import com.foundation.base.util.DensityUtils
import app.request.log.Logger
import lib.base.framework.util.NetworkUtil
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.bundleOf
import retrofit2.Call
import java.util.HashMap
import java.util.Properties

/**
 * Besides the lifecycle overrides, it supplies hostTitle, page type, trace properties and
 * sendDanmaku. loadRoomInfo hands this activity to the chat fragment through setDanmakuView.
 */
class ChatRoomActivity : BaseActivity(), ChatRoomHost {
    companion object {
        /**
         * Used as the log tag and as the tag passed with the getLiveStream request.
         */
        private val TAG = "ChatRoomActivity"
    }

    /**
     * Built only inside initPlayer and then kept, so a recreated player reuses the same extras. It
     * stays null on the match-room and stream-lookup paths until initPlayer runs.
     */
    var playerParams: DanmakuConfig? = null
        private set
    private var loadingView: WGVideoLoadingView? = null
    private var errorView: WGLiveVideoPlayErrorView? = null
    private var pageHelper: PageHelper? = null
    private var tabPager: ViewPagerTabHelper? = null
    /**
     * Parsed from the link's videoId. It must be above 0 or the page closes at once. It is sent as
     * live_id to the room-info request, to reportWatch, and to the chat tab in its arguments.
     */
    private var videoId: Long = 0
    /**
     * Source label from the link. When null, the reports fall back to fixed labels, and these
     * labels differ between reports.
     */
    private var from: String? = null
    /**
     * Posted 60 s after room info loads when the room isn't followed, and posted 300 ms after a
     * configuration change when the tips are still due.
     */
    val showTipsRunnable: Runnable = Runnable { showFollowTips() }
    /**
     * Re-posts itself every 8000 ms, so once started it keeps running until onPause, finish or
     * onDestroy removes it. onResume and loadRoomInfo each post it with a 500 ms delay, and only
     * when live_id is above 0.
     */
    private val liveNumPoller = object : Runnable {
        override fun run() {
            // The non-null assertion relies on both starters having checked live_id > 0 before
            // posting.
            fetchLiveNum(getChatInfo()?.live_id!!)
            MainThreadPoster.getHandler().postDelayed(this, 8000)
        }
    }
    private var videoPlayer: VideoPlayer? = null
    /**
     * True while a getLiveStream request is in flight. startPlay ignores calls while it is set. It
     * is cleared in onNext, onError and onComplete.
     */
    private var startingPlayer = false
    /**
     * Set as soon as initPlayer starts playing, and initPlayer returns early while it is true.
     * startPlay clears it before releasing the player, so the next initPlayer call builds playback
     * again.
     */
    private var playerStarted = false
    private var chatInfo: ChatInfoDetail? = null
    private var followTipsView: View? = null
    /**
     * Mirrors the subscription state: is_subcribe == 1 on load, and later changes through
     * onFollowEvent.
     */
    private var followed = false
    /**
     * Becomes true once the user closes the tips or a follow change arrives. After that, tab
     * switches and rotation no longer bring the tips back.
     */
    private var followEventPending = false
    /**
     * Set on the first showFollowTips call even if that call returns without showing anything. Tab
     * changes and configuration changes use it to decide whether to retry.
     */
    private var tipsPending = false
    /**
     * Records whether tv_num was visible when the page went fullscreen, so leaving fullscreen
     * restores it.
     */
    private var tipsWereVisible = false
    /**
     * Defaults to true. Only the literal link value detail_checknet=false clears it, and
     * applyCheckNet passes it to setLooping.
     */
    private var checkNet = true
    /**
     * Holds the push-open tips dialog shown after following. The danmaku input dialog is local to
     * showInputDialog and is not kept here.
     */
    private var inputDialog: CommonDialog? = null

    /**
     * Copied from chat_roomid after room info loads. While it is 0, exitChatRoom does nothing.
     */
    private var chatRoomId: Long = 0
    /** The match program the room shows (the link's programId), 0 for a plain live room. */
    private var programId: Long = 0
    /** A match room's player (MatchLiveView) in place of the live player. */
    private var matchLiveView: MatchLiveView? = null
    /**
     * Makes initTabs run once, even if loadRoomInfo succeeds more than once.
     */
    private var tabsInitialized = false

    /**
     * Given to playerParams as its image loader. It loads the URL resized to poster size and
     * ignores a null view, an empty URL or a destroyed activity. finish detaches it with
     * setPlayerListener(null).
     */
    private val imageListener = object : DanmakuConfig.PlayerListener {
        override fun loadImage(view: ImageView?, url: String?) {
            if (view == null || alreadyDestroyed() || TextUtils.isEmpty(url)) return

            ImageLoader.with(view.context).load(url).override(PosterSize.getWidth(view.context), PosterSize.getHeight(view.context)).into(view)

        }
    }
    /**
     * Posted 5000 ms after a follow so the push-open tips dialog dismisses itself.
     */
    private val hideDialogRunnable = Runnable { dismissDialog() }

    /**
     * Player callbacks: the start animation slides the counts in, first play hides them, buffering
     * mutes the chat room volume, and retry goes back through startPlay for a full stream lookup.
     */
    private val playerListener = object : PlayerCallbackAdapter() {
        override fun onStartAnimation() {
            super.onStartAnimation()
            animateNumIn()
        }

        override fun onVideoPlay(info: DanmakuInfo?) {
            super.onVideoPlay(info)
            findViewById<TextView>(R.id.tv_num).visibility = View.GONE
        }

        override fun onBufferingChanged(buffering: Boolean) {
            super.onBufferingChanged(buffering)
            // Volume is open only while not buffering: buffering true gives
            // setChatRoomVolumeOpen(false).
            ChatRoomVideoHelper.setChatRoomVolumeOpen(!buffering)
        }

        override fun onRetry() {
            startPlay()
        }
    }

    /**
     * followTipsView keeps its reference after removal, so this can run again later with the same
     * view.
     */
    private fun removeFollowTips() {
        if (alreadyDestroyed()) return
        if (followTipsView != null) {
            val container = contentView as ViewGroup
            container.removeView(followTipsView)
        }
    }

    private fun dismissDialog() {
        inputDialog?.dismiss()
    }

    /**
     * The chat page is tab 0. This returns null before initTabs has run or when page 0 isn't a
     * ChatRoomFragment.
     */
    private fun getChatRoomFragment(): ChatRoomFragment? {
        val f = tabPager?.getFragment(0)
        return if (f is ChatRoomFragment) f else null
    }

    /**
     * Needs chatInfo with stream_urls.urls set, because both are asserted non-null below. It is
     * called by loadRoomInfo when the room info carries URLs and by startPlay after a URL passes
     * its check. It clears the container, builds the params once, creates a player if none exists,
     * then stops, attaches and plays it before wiring callbacks, options and mute.
     */
    private fun initPlayer() {
        if (playerStarted) return

        if (findViewById<FrameLayout>(R.id.playerContainer) != null) {
            // Removes the loading, error or recommendation view so the player is the only child.
            findViewById<FrameLayout>(R.id.playerContainer).removeAllViews()

            // The extras are filled only on first build. Later calls refresh danmakuEnabled alone.
            if (playerParams == null) {
                playerParams = ChatRoomVideoHelper.createVideoBuilder()
                playerParams?.extras = HashMap()
                playerParams?.extras!!["userName"] = chatInfo?.owner_name
                playerParams?.extras!!["headUrl"] = chatInfo?.owner_pic
                playerParams?.setPlayerListener(imageListener)
                if (chatInfo?.live_id != null) {
                    var liveid = chatInfo?.live_id?.toString()
                    playerParams?.extras!!["liveId"] = liveid
                }
                playerParams?.extras!!["chatRoomInfo"] = chatInfo
                // Free-flow is on only when is_free_flow equals 1.
                playerParams?.freeFlow = chatInfo?.is_free_flow == 1
            }

            playerParams?.danmakuEnabled = ChatRoomVideoHelper.isDanmakuEnabled()
            // The player is null after startPlay released it, so a new IJK player is created from
            // the same params.
            if  (videoPlayer == null) {
             videoPlayer = VideoPlayerFactory.instance.createPlayerWithKey(this, playerParams, PlayerType2.IJK)
            }
            videoPlayer?.let { player ->
                playerStarted = true
                player.stop()
                player.attachView(activity, findViewById<FrameLayout>(R.id.playerContainer))
                val urls = this.chatInfo?.stream_urls?.urls
                // Every stream in the room's URL list becomes a player item. After startPlay this
                // is the whole list the server returned.
                val streams = ChatRoomVideoHelper.buildPlayerItems(urls!!)
                val info = VideoPlayerInfo()
                info.videoTitle = chatInfo!!.room_name ?: ""
                info.videoStreamList = streams
                info.coverUrl = this.chatInfo?.room_pic

                player.play(this, "", info, VideoType2.VIDEO_TYPE_URL_LIVE, HashMap<String, Any>())

                // Any string result from the player opens the danmaku input dialog. The message
                // text itself is not used.
                player.setStringCallback(object : VideoPlayer.StringCallback {
                    override fun onResult(msg: String) {
                        showInputDialog()
                    }
                })

                player.setOptions(LiveStreamReporter.buildPlayerOptions(chatInfo!!))
                // Installs the event-to-report mapping on VideoReporter each time a player is set
                // up.
                registerTraceListener()
                player.setEventListener(playerListener)
                // The player starts muted when ChatRoomVideoHelper reports the volume as not open.
                player.setOutputMute(!ChatRoomVideoHelper.isVolumeOpen())
            }
        }
    }

    /**
     * Always adds the chat tab. The anchor and game tabs are added only when chatInfo is set when
     * this runs; loadRoomInfo calls it right after setChatInfo. Each anchor and game fragment gets
     * the room info as Gson JSON plus tgpid or gameid, with 0 when missing.
     */
    private fun initTabs() {
        if (tabsInitialized) return
        tabsInitialized = true
        val pager = ViewPagerTabHelper()
        pager.setOnTabChangeListener(object : ViewPagerTabHelper.TabChangeListener() {
            override fun onTabChanged(lastSelectedPosition: Int, lastSelectItem: TabItem?, selectedPosition: Int, selectItem: TabItem?) {
                super.onTabChanged(lastSelectedPosition, lastSelectItem, selectedPosition, selectItem)

                // Positions 0 and 1 are the chat and anchor tabs. Only there is the follow button
                // shown and the pending tips allowed back.
                if (selectedPosition == 0 || selectedPosition == 1) {
                    findViewById<TextView>(R.id.tv_follow).setVisibility(View.VISIBLE)
                    // Tips come back only when requested earlier, not dismissed and not followed.
                    if (chatInfo != null && !followed && !followEventPending && tipsPending) {
                        showFollowTips()
                    }
                } else {
                    removeFollowTips()
                    findViewById<TextView>(R.id.tv_follow).visibility = View.INVISIBLE
                }

                ServiceManager.getService(ReportServiceProtocol::class.java)?.let {
                    // A missing tab title or source is reported with a fixed fallback label.
                    it.traceEventStart(AppContext.getApplicationContext(), Event.chat_room_tab_switch.value,
                            Properties().also { properties ->
                                properties["title"] = selectItem?.title ?: "未知"
                                properties["from"] = from ?: "未知"
                            }
                    )
                }
            }
        })
        pager.setup(
                findViewById<LiveTabIndicatorView>(R.id.tab_indicator_view),
                findViewById<ViewPager>(R.id.viewpager), supportFragmentManager)

        // The chat fragment gets the room's videoId in its arguments.
        val args = Bundle()
        args.putLong("videoId", videoId)
        pager.updatePages(mutableListOf<TabItem>(
                FragmentTabItem("/chat_room_page", "聊天室",
                        ChatRoomFragment::class.java, args)).also {
            // A local copy of chatInfo is captured so that createFragment later uses the room info
            // present now.
            val tChatInfo = this@ChatRoomActivity.chatInfo
            if (tChatInfo != null) {
                it.add(object : TabItem("/chat_room_anchor_page", "主播") {
                    override fun createFragment(): Fragment {
                        return ServiceManager.getService(MomentServiceProtocol::class.java).createUserIdFragment(tChatInfo.tgpid
                                ?: 0, bundleOf("info" to CoreContext.buildGson().toJson(tChatInfo, ChatInfoDetail::class.java)))
                    }
                })
            }
            val tChatInfo2 = this@ChatRoomActivity.chatInfo
            if (tChatInfo2 != null) {
                it.add(object : TabItem("/chat_room_game_page", "游戏") {
                    override fun createFragment(): Fragment {
                        return ServiceManager.getService(MomentServiceProtocol::class.java).createGameIdFragment(tChatInfo2.gameid
                                ?: 0, bundleOf("info" to CoreContext.buildGson().toJson(tChatInfo2, ChatInfoDetail::class.java)))
                    }
                })
            }
        }, 2)
        // Assigned only after pages exist, so getChatRoomFragment returns null until this line
        // runs.
        tabPager = pager
    }

    /**
     * Maps player event ids to LiveStreamReporter calls, and ids not listed are ignored. For
     * example, a fullscreen click with toFull = "1" reports fullscreen on, any other value reports
     * off, and empty properties report nothing.
     */
    private fun registerTraceListener() {
        var mReportListener = object : VideoReporter.ReportListener {
            override fun traceEvent(context: Context, eventId: String, properties: Properties) {
                when (eventId) {
                    "framework_video_video_play_or_pause_click" -> {
                        // The play/pause report is marked fullscreen only when isFullSreen equals
                        // "1".
                        LiveStreamReporter.reportPlayOrPause(properties[Property.isFullSreen.name] == "1")
                    }

                    "framework_video_fullscreen_click" -> {
                        if (!properties.isEmpty()) {
                            if (properties["toFull"] == "1") {
                                LiveStreamReporter.reportFullscreenOn()
                            } else {
                                LiveStreamReporter.reportFullscreenOff()
                            }
                        }
                    }
                }
            }

            override fun onReport(context: Context, eventId: String, vararg args: String?) {

                when (eventId) {
                    "framework_video_danmu_switch_click" -> {
                        LiveStreamReporter.reportDanmuSwitchClick()
                    }
                    "framework_video_video_lock_click" -> LiveStreamReporter.reportVideoLockClick()
                    "framework_video_change_brightness" -> LiveStreamReporter.reportBrightnessChange()
                    "framework_video_change_voice" -> LiveStreamReporter.reportVoiceChange()
                    "framework_video_change_define" -> LiveStreamReporter.reportDefineChange()
                }
            }
        }

        VideoReporter.setReportListener(mReportListener)
    }

    /**
     * Sizes the player, prepares the page helper over the content, and wires the back and follow
     * buttons.
     */
    private fun initViews() {
        if (isLandscape()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
            if (findViewById<FrameLayout>(R.id.playerContainer) != null) {
                val params = findViewById<FrameLayout>(R.id.playerContainer)!!.layoutParams
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        val playerParams: ViewGroup.LayoutParams = findViewById<FrameLayout>(R.id.playerContainer).layoutParams as ViewGroup.LayoutParams
        // The height follows the screen width at a ratio of 201:360. For example, 1080 px wide
        // gives 1080*201/360 = 603 px, and 720 px gives 402 px.
        playerParams.height = (VideoUtils.getScreenWidth(this) * 201 / 360).toInt()
        findViewById<FrameLayout>(R.id.playerContainer).layoutParams = playerParams

        val pageroot = contentView.findViewById<View>(R.id.page_helper_root_view)
        val emptyView = pageroot.findViewById<TextView>(R.id.empty_hint_view)
        emptyView.setTextColor(pageroot.resources.getColor(R.color.C6))
        pageroot.setBackgroundColor(pageroot.resources.getColor(R.color.C3))
        // pageHelper switches the page root between loading, error and content while room info
        // loads.
        pageHelper = PageHelper(pageroot)
        // The back button on the empty or error page closes the activity.
        findViewById<ImageView>(R.id.iv_empty_back).setOnClickListener {
            finish()
        }
        LiveStreamReporter.reportPageShow()

        findViewById<TextView>(R.id.tv_follow).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Clicks do nothing until room info with a live_id has loaded.
                if (getChatInfo()?.live_id == null) return
                // Unfollowing needs confirmation through a dialog. Following goes straight to
                // toggleFollow. Both pass the desired state, !followed.
                if (followed) {
                    var builder = DialogBuilder.AlertDialogBuilder(context)
                    builder.setTitle(AppInfo.getString(R.string.permission_cancel))
                    builder.setMessage(AppInfo.getString(R.string.w_g_live_anchor_info_view))
                    builder.setPositiveListener(DialogInterface.OnClickListener { _, _ ->
                        builder.dismiss()
                        ChatRoomVideoHelper.toggleFollow(context, getChatInfo()?.live_id!!, view, !followed)
                    })
                    builder.setNegativeListener(DialogInterface.OnClickListener { _, _ ->
                        builder.dismiss()
                        // On cancel the follow button is enabled again.
                        findViewById<TextView>(R.id.tv_follow).setEnabled(true)
                    })
                    builder.show()
                } else {
                    ChatRoomVideoHelper.toggleFollow(context, getChatInfo()?.live_id!!, view, !followed)
                }
            }
        })
    }

    /**
     * Fallback for when no usable stream exists. With gameid 0 or higher, for example 0,
     * recommendations load; with a null gameid, -1 is compared and the error view shows.
     */
    private fun loadContent() {
        if (chatInfo != null && (chatInfo?.gameid ?: -1) >= 0) {
            loadRecommendLives(chatInfo?.gameid!!)
        } else {
            showPlayError()
        }
    }

    /**
     * Leaves the room only when a chat room id arrived with the room info.
     */
    private fun exitChatRoom() {
        if (chatRoomId != 0L) {
            val manager = ChatRoomManagerEx.getManager()
            manager?.exitRoom(chatRoomId)
        }
    }

    /**
     * Runs only with network and no lookup in flight; without network nothing changes, not even
     * the loading view. It shows loading, releases any existing player and asks the server for a
     * stream by live_id, chat_roomid and live_type, using -1 for any that are missing. The first
     * returned URL is checked: if valid, playback starts; if empty, invalid or absent, loadContent
     * runs; if the request errors, the error view shows.
     */
    private fun startPlay() {
        if (NetworkUtil.isNetworkAvailable(context) && !startingPlayer) {
            startingPlayer = true
            showLoading()
            val player = videoPlayer
            if (player != null) {
                // Cleared before release so the initPlayer call after the URL check builds
                // playback again.
                playerStarted = false
                player.stop()
                videoPlayer?.release()
                videoPlayer = null
            }

            LiveStreamProtocol.getLiveStream(TAG, chatInfo?.live_id
                    ?: -1, chatInfo?.chat_roomid ?: -1, chatInfo?.live_type ?: -1)
                    .subscribe(object : Observer<LiveStreamResult> {
                        override fun onError(e: Throwable) {
                            startingPlayer = false
                            showPlayError()
                        }

                        override fun onComplete() {
                            startingPlayer = false
                        }

                        override fun onNext(result: LiveStreamResult) {
                            if (alreadyDestroyed()) {
                                return
                            }
                            startingPlayer = false
                            Logger.info(TAG, "getLiveStream onResponse")
                            if (result.urls!!.size > 0) {
                                val urlInfo: StreamUrl? = result.urls!!.get(0)
                                val url = urlInfo?.url
                                Logger.info(TAG, "getLiveStream url:$url")
                                if (TextUtils.isEmpty(url)) {
                                    loadContent()
                                } else {
                                    StreamUrlChecker.checkUrl(url ?: ""
                                    ) { _, _, isValid ->
                                        Logger.warn(TAG, "getLiveStream checkLiveUrl isValid:$isValid")
                                        if (alreadyDestroyed()) {
                                            return@checkUrl
                                        }
                                        if (isValid) {
                                            // Creates the URL holder when the room had none. It
                                            // then replaces the whole list with the server's URLs,
                                            // not only the one that was checked.
                                            if (getChatInfo()?.stream_urls == null) {
                                                getChatInfo()?.stream_urls = StreamUrls()
                                            }
                                            getChatInfo()?.stream_urls?.urls = result.urls
                                            initPlayer()
                                            // Looping is set only after initPlayer has created the
                                            // player.
                                            applyCheckNet()
                                        } else {
                                            loadContent()
                                        }
                                    }
                                }
                            } else {
                                loadContent()
                            }
                        }

                        override fun onSubscribe(d: Disposable) {

                        }

                    })
        }
    }

    /**
     * Shows the follow prompt only while tv_follow is visible, the room isn't followed and room
     * info exists. Outside fullscreen it is a 170x50 dp bubble at the top right, 9 dp from the
     * edge and placed below tv_follow. In fullscreen it is a FollowTipsCell centred 67 dp above
     * the bottom.
     */
    private fun showFollowTips() {
        tipsPending = true
        if (alreadyDestroyed()) return
        val tvFollow = findViewById<TextView>(R.id.tv_follow)
        if (tvFollow == null || tvFollow.visibility != View.VISIBLE) return
        // Removes any earlier tips first, so at most one tips view is attached.
        removeFollowTips()
        if (followed || chatInfo == null) {
            return
        }
        LiveStreamReporter.reportFollowTipsShow()
        if (!VideoUtils.isFullScreen(activity)) {
            followTipsView = View.inflate(context, R.layout.live_follow_tips_dialog, null)
            val container = contentView as ConstraintLayout
            val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.width = DensityUtils.dp2px(container.context, 170f)
            params.height = DensityUtils.dp2px(container.context, 50f)
            val tvFollow = container.findViewById<TextView>(R.id.tv_follow)
            // Uses tv_follow's bottom edge in pixels within its parent, or 0 when tv_follow is
            // missing.
            params.topMargin = tvFollow?.bottom ?: 0
            params.rightMargin = DensityUtils.dp2px(container.context, 9f)
            container.addView(followTipsView, params)
        } else {
            val tipsCell: BaseRoomCell = FollowTipsCell(context, chatInfo!!)
            followTipsView = tipsCell.create(contentView as ViewGroup)
            val container = contentView as ConstraintLayout
            val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            params.bottomMargin = DensityUtils.dp2px(container.context, 67f)
            container.addView(followTipsView, params)
        }
        // Closing sets followEventPending, so tab switches and rotation won't show the tips again.
        followTipsView?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener { _ ->
            followEventPending = true
            removeFollowTips()
        }
    }

    /**
     * Builds a new dialog each time. Sending needs a logged-in user and a ready chat room manager:
     * the trimmed text goes to the chat fragment and the dialog closes. Otherwise a toast shows,
     * and the dialog closes only in the not-ready case.
     */
    private fun showInputDialog() {
        val mInputDialog = ChatRoomVideoHelper.createDanmuInputDialog(context)
        val mInputEt = mInputDialog.findViewById<ResetCopyActionEditText>(R.id.et_input_content)
        val sendButton = mInputDialog.findViewById<View>(R.id.btn_send) as Button
        sendButton.setOnClickListener {
            if (!ChatRoomManagerEx.isLoggedIn) {
                NetErrorToast.show(AppInfo.getString(R.string.chat_room_activity_1))
            } else {
                val chatRoomManager = ChatRoomManagerEx.getManager()
                if (chatRoomManager != null && chatRoomManager.isReady) {

                    val liveId = getChatInfo()?.live_id ?: 0
                    LiveStreamReporter.reportSendMessage(true, liveId)
                    getChatRoomFragment()?.sendMessage((mInputEt as EditText).text.toString().trim())
                    mInputDialog.dismiss()
                } else {
                    NetErrorToast.show(AppInfo.getString(R.string.chat_room_activity_2))
                    mInputDialog.dismiss()
                }
            }
        }
        mInputDialog.show()
        // The keyboard is requested 100 ms after the dialog is shown, and only if the activity
        // still exists.
        MainThreadPoster.getHandler().postDelayed({
            if (!isDestroyed) {
                ChatRoomVideoHelper.showKeyboard(mInputEt)
            }
        }, 100)
    }

    /**
     * The error view is created once and reused. Its refresh action runs startPlay, a full stream
     * lookup.
     */
    private fun showPlayError() {
        if (errorView == null) {
            errorView = WGLiveVideoPlayErrorView(context)
            errorView?.setIVideoPlayerrorListener(object : ErrorViewCallback.LiveNumRefreshListener {
                override fun onRefresh() {
                    startPlay()
                }

                override fun UIClickResponse(event: ClickEvent) {

                }

                override fun onBack() {

                }

            })
        }
        findViewById<FrameLayout>(R.id.playerContainer).removeAllViews()
        findViewById<FrameLayout>(R.id.playerContainer).addView(errorView)
    }

    private fun showPushOpenTips() {
        // Any earlier tips dialog is dismissed before a new one replaces it in inputDialog. A
        // live_id of 0 is used when room info lacks one.
        inputDialog?.dismiss()
        inputDialog = ChatRoomVideoHelper.createPushOpenTipsDialog(context, chatInfo?.live_id
                ?: 0, false)
        inputDialog?.show()
    }

    /**
     * The loading view is created once, replaces the container's children and restarts its
     * animation each time.
     */
    private fun showLoading() {
        if (loadingView == null) {
            loadingView = WGVideoLoadingView(context)
        }
        findViewById<FrameLayout>(R.id.playerContainer).removeAllViews()
        findViewById<FrameLayout>(R.id.playerContainer).addView(loadingView)
        loadingView?.start()
    }

    fun getChatInfo() = chatInfo

    /**
     * Skipped in fullscreen. Otherwise tv_num becomes visible and slides up from 110 px below its
     * place over 100 ms.
     */
    fun animateNumIn() {
        if (VideoUtils.isFullScreen(activity)) {
            return
        }
        val atb = TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, (110f), Animation.ABSOLUTE, 0f)
        atb.reset()
        atb.duration = 100
        findViewById<TextView>(R.id.tv_num).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_num).setAnimation(atb)
        atb.startNow()
    }

    /**
     * Unregisters from EventBus first. It then stops playback and polling, exits and releases the
     * chat room, and detaches the image listener. Any exception is logged, so super.finish still
     * runs.
     */
    override fun finish() {
        EventBus.getDefault().unregister(this)
        try {
            videoPlayer?.pause()
            videoPlayer?.stop()
            MainThreadPoster.getHandler().removeCallbacks(liveNumPoller)
            exitChatRoom()
            ChatRoomManagerEx.getManager()?.release()
            playerParams?.setPlayerListener(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.finish()
    }

    /**
     * The tips are rebuilt 300 ms after the change, so they take the layout that matches
     * fullscreen or normal mode. The counts are hidden in fullscreen and restored afterwards only
     * if they were showing before.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        removeFollowTips()
        if (chatInfo != null && !followed && !followEventPending && tipsPending) {
            MainThreadPoster.getHandler().postDelayed(showTipsRunnable, 300)
        }
        if (VideoUtils.isFullScreen(activity)) {
            tipsWereVisible = findViewById<TextView>(R.id.tv_num).visibility == View.VISIBLE
            findViewById<TextView>(R.id.tv_num).visibility = View.GONE
        } else {
            if (tipsWereVisible) findViewById<TextView>(R.id.tv_num).visibility = View.VISIBLE

        }
    }

    /**
     * Releases the match player, clears the counts animation and removes the tips, polling and
     * dialog runnables.
     */
    override fun onDestroy() {
        super.onDestroy()
        matchLiveView?.releasePlayer()

        findViewById<TextView>(R.id.tv_num)?.clearAnimation()

        MainThreadPoster.getHandler().removeCallbacks(showTipsRunnable)
        MainThreadPoster.getHandler().removeCallbacks(liveNumPoller)
        MainThreadPoster.getHandler().removeCallbacks(hideDialogRunnable)
    }

    /**
     * Reacts only to events for this room's live_id that change the current state, so the
     * FollowEvent posted in loadRoomInfo, which already matches followed, is ignored here. A
     * follow also shows the push tips dialog and closes it after 5000 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(followEvent: FollowEvent) {
        Logger.info(TAG, "onFollowEvent:$followEvent;cur：$followed")
        if (followEvent.liveId == chatInfo?.live_id && followEvent.isFollow != followed) {
            removeFollowTips()
            followEventPending = true
            followed = followEvent.isFollow
            Logger.info(TAG, "onFollowEvent setFollowState")
            updateFollowButton(followEvent.isFollow)
            if (followEvent.isFollow) {
                showPushOpenTips()
                MainThreadPoster.getHandler().postDelayed(hideDialogRunnable, 5000)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Key events go to the video player first; the activity handles a key only when the player
        // doesn't.
        val handled = videoPlayer != null && videoPlayer!!.onKeyEvent(keyCode, event)
        return if (handled) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * Pauses both players, ends the page exposure trace, starts a trace with buildTraceProperties,
     * releases the factory's current player and stops polling.
     */
    override fun onPause() {
        super.onPause()
        videoPlayer?.pause()
        matchLiveView?.pausePlayback()
        ServiceManager.getService(ReportServiceProtocol::class.java)?.let {
            it.traceEventEnd(AppContext.getApplicationContext(), Event.chat_room_page_ei.value,
                    Properties().also { properties ->
                        properties["id"] = videoId
                        properties["from"] = from ?: AppInfo.getString(R.string.d_n_f_career_controller)
                    },
                    true)
        }

        ServiceManager.getService(ReportServiceProtocol::class.java)?.let {
            it.traceEventStart(AppContext.getApplicationContext(), "01003015", buildTraceProperties())
        }

        VideoPlayerFactory.instance.releaseCurrentPlayer()

        MainThreadPoster.getHandler().removeCallbacks(liveNumPoller)
    }

    override fun onResume() {
        super.onResume()
        // The match view resumes only when it reports that it is not already resumed.
        if (matchLiveView?.isResumed() == false) matchLiveView?.resumePlayback()
        // A prepared player (with room info set), an idle player or an errored player all restart
        // through a new stream lookup. With no player, no restart happens.
        if (chatInfo != null && videoPlayer?.getState() == VideoPlayer.PlayerState.VIDEO_PREPARED) {
            startPlay()
        } else if(videoPlayer?.getState() == VideoPlayer.PlayerState.PLAY_IDLE) {
            startPlay()
        } else if (videoPlayer?.getState() == VideoPlayer.PlayerState.VIDEO_ERROR) {
            startPlay()
        }

        ServiceManager.getService(ReportServiceProtocol::class.java)?.let {
            it.traceEventStart(AppContext.getApplicationContext(), Event.chat_room_page_ei.value,
                    Properties().also { properties ->
                        properties["id"] = videoId
                        properties["from"] = from ?: "未知"
                    },
                    true)
        }
        ServiceManager.getService(ReportServiceProtocol::class.java)?.let {
            it.traceEventStart(AppContext.getApplicationContext(), "01003015", buildTraceProperties())
        }
        // Polling restarts only when the room has a positive live_id.
        if ((chatInfo?.live_id ?: 0) > 0) {
            MainThreadPoster.getHandler().postDelayed(liveNumPoller, 500)
        }
    }

    /**
     * Sets the layout on a black window background and parses the link. An invalid link shows a
     * toast and closes the page. Otherwise it shows loading, fetches room info and reports the
     * watch 500 ms later, then registers for EventBus and reports the entry.
     */
    @SuppressLint("ResourceType")
    override fun initContent() {
        super.initContent()
        setContentView(R.layout.activity_chat_room)
        window.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        var  startLoadTime = System.currentTimeMillis()
        if (!parseIntent(intent)) {
            NetErrorToast.show(AppInfo.getString(R.string.chat_room_activity))
            finish()
            return
        }
        initViews()
        if (videoId > 0) {
            pageHelper?.showLoading()
            findViewById<ImageView>(R.id.iv_empty_back).visibility = View.VISIBLE
            loadRoomInfo(videoId)
            MainThreadPoster.getHandler().postDelayed({
                reportWatch(videoId)
            }, 500)
        }

        EventBus.getDefault().register(this)
        LiveStreamReporter.reportEnter(from)
    }

    override val hostTitle: String get() {
        return resources.getString(R.string.host_chat_room)
    }

    override fun getPageType(): ExposureMode {
        return ExposureMode.PI
    }

    /**
     * Used for the page trace events started in onPause and onResume. A missing source falls back
     * to "unknow".
     */
    override fun buildTraceProperties(): Properties {
        return Properties().also {
            it.put("type", "live")
            it.put("from", from ?: "unknow")
        }
    }

    /**
     * Danmaku goes to whichever of the live player and match view exists; a null one is skipped.
     */
    override fun sendDanmaku(danmaku: BaseDanmakuData) {
        videoPlayer?.addDanmaku(danmaku)
        matchLiveView?.showDanmaku(danmaku)
    }

    /**
     * A match room: the match's program is loaded and its MatchLiveView plays the room's stream in
     * the player's place.
     */
    private fun loadMatchLive(chatInfo: ChatInfoDetail) {
        // Fetches the program by programId. A failed request, an unsuccessful response or a
        // missing program shows the error view. On success the container holds only the
        // MatchLiveView, which gets the room, the program, chat mode on when chat_roomid is above
        // 0, and starts playing.
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(MatchProgramListProtocol::class.java)
                .info(MatchProgramInfoParam(programId))
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<MatchProgramInfoRsp> {
            override fun onSuccess(call: Call<MatchProgramInfoRsp>, response: MatchProgramInfoRsp) {
                if (alreadyDestroyed()) return
                val program = response.program
                if (!response.isSuccess() || program == null) {
                    showPlayError()
                    return
                }
                val container = findViewById<FrameLayout>(R.id.playerContainer)
                container.removeAllViews()
                matchLiveView = MatchLiveView(this@ChatRoomActivity).also {
                    container.addView(it.create(container))
                    it.setChatInfo(chatInfo)
                    it.setProgram(program, programId)
                    it.setChatMode((chatInfo.chat_roomid ?: 0) > 0)
                    it.startPlayback()
                }
                // The viewer count shows over the match's view from its start.
                animateNumIn()
            }

            override fun onFailure(call: Call<MatchProgramInfoRsp>, code: Int, msg: String, t: Throwable) {
                if (!alreadyDestroyed()) showPlayError()
            }
        })
    }

    /**
     * Reads query parameters from the launch Uri, and ids that aren't numeric become 0. For
     * example, ?videoId=123&programId=abc gives videoId 123 and programId 0, and returns true. It
     * returns true only when videoId ends up above 0.
     */
    private fun parseIntent(intent: Intent?): Boolean {
        if (intent != null) {
            val url = intent.data
            if (url != null) {
                videoId = url.getQueryParameter("videoId")?.toLongOrNull() ?: 0
                from = url.getQueryParameter("from")
                programId = url.getQueryParameter("programId")?.toLongOrNull() ?: 0
                val idCheckNet = url.getQueryParameter("detail_checknet")
                if (TextUtils.equals("false", idCheckNet)) {
                    checkNet = false
                }
                if (videoId > 0) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Sends the id as a one-element string list. The response is only logged, and failures are
     * ignored.
     */
    private fun reportWatch(aid: Long?) {
        val req = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(ReportWatchLiveProtocol::class.java)
                .report(ReportWatchLiveParam(arrayListOf(aid.toString())))
        NetworkRequestHelper.execute(req, CachePolicy.NetworkOnly,
                        object : ResponseCallback<ReportWatchLiveResult> {
                            override fun onFailure(call: Call<ReportWatchLiveResult>, code: Int, msg: String, t: Throwable) {

                            }

                            override fun onSuccess(call: Call<ReportWatchLiveResult>, response: ReportWatchLiveResult) {
                                Logger.warn("lena", "reportWathc onResponse :" + response.result)
                            }

                        }
                )
    }

    /**
     * Does nothing until initPlayer has created a player. It passes checkNet to setLooping and
     * logs any exception.
     */
    protected fun applyCheckNet() {
        if (videoPlayer == null) {
            return
        }
        try {
            videoPlayer!!.setLooping(checkNet)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    private fun isLandscape(): Boolean {
        return false
    }

    fun setChatInfo(chatInfo: ChatInfoDetail?) {
        this.chatInfo = chatInfo
    }

    /**
     * Switches tv_follow between its followed and not-followed colour and label.
     */
    private fun updateFollowButton(followed: Boolean) {
        findViewById<TextView>(R.id.tv_follow)?.setBackgroundColor(Color.parseColor(if (followed) "#d9d9d9" else "#ffbf37"))
        findViewById<TextView>(R.id.tv_follow)?.text = if (followed) "已订阅" else "订阅主播"
    }

    /**
     * Replaces the player area with recommendations and uses last_livetime, or 0 when missing. It
     * also hides the counts.
     */
    private fun showRecommendView(rsp: GetRecommandLiveListResult) {
        val recView = WGLivePlayerRecView(context)
        recView.setChatInfoDetail(chatInfo)
        findViewById<TextView>(R.id.tv_num).visibility = View.GONE
        recView.setRecommendData(chatInfo?.last_livetime ?: 0, rsp)
        findViewById<FrameLayout>(R.id.playerContainer).removeAllViews()
        findViewById<FrameLayout>(R.id.playerContainer).addView(recView)
    }

    //推荐接口,获取总的推荐流。
    private fun loadRecommendLives(gameid: Int) {
        val req = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE2)
                .create(GetRecommandLiveListProtocol::class.java)
                .getRecLiveList(CoreContext.buildGson().toJson(GetRecommandLiveParam(gameid, 2)))
        NetworkRequestHelper.execute(req, CachePolicy.NetworkOnly, object : ResponseCallback<GetRecommandLiveListResult> {
            override fun onFailure(call: Call<GetRecommandLiveListResult>, code: Int, msg: String, t: Throwable) {
                if (alreadyDestroyed()) {
                    return
                }
                loadingView?.stop()
                showPlayError()
            }

            override fun onSuccess(call: Call<GetRecommandLiveListResult>, response: GetRecommandLiveListResult) {
                if (alreadyDestroyed()) {
                    return
                }

                if (NetworkUtil.isNetworkAvailable(context)) {
                    showRecommendView(response)
                } else {
                    showPlayError()
                }

            }
        })
    }

    /**
     * Both failure paths show a retry page that reloads with videoId. On success it picks what
     * fills the player area: programId above 0 loads the match; existing URLs start the player
     * directly; live_type 6 triggers a stream lookup; anything else loads recommendations, with
     * gameid -1 when missing. Then it sets the follow state, room id, polling, the 60 s tips timer
     * and the tabs.
     */
    private fun loadRoomInfo(liveId: Long) {
        Logger.info(TAG, "getRoomInfo:" + liveId)
        val req = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(GetRoomInfoProtocol::class.java)
                .getRoomInfo(ChatRoomInfoParam().apply { live_id = liveId })
        NetworkRequestHelper.execute(req, CachePolicy.NetworkOnly, object : ResponseCallback<ChatInfoDetail> {
            override fun onFailure(call: Call<ChatInfoDetail>, code: Int, msg: String, t: Throwable) {
                if (alreadyDestroyed()) return
                Logger.warn(TAG, "getRoomInfo onFailure")
                pageHelper?.showError(-1, msg) {
                    pageHelper?.showLoading()
                    findViewById<ImageView>(R.id.iv_empty_back).visibility = View.VISIBLE
                    loadRoomInfo(videoId)
                }
                findViewById<ImageView>(R.id.iv_empty_back).visibility = View.VISIBLE
            }

            override fun onSuccess(call: Call<ChatInfoDetail>, response: ChatInfoDetail) {
                if (alreadyDestroyed()) return
                Logger.info(TAG, "getRoomInfo onResponse")
                // A non-zero result is treated like a failure, with the no-network hint on the
                // retry page.
                if (response.result != 0) {
                    pageHelper?.showError(-1, ChatRoomVideoHelper.getNoNetworkHint()) {
                        pageHelper?.showLoading()
                        findViewById<ImageView>(R.id.iv_empty_back).visibility = View.VISIBLE
                        loadRoomInfo(videoId)
                    }
                    findViewById<ImageView>(R.id.iv_empty_back).visibility = View.VISIBLE
                    return
                }
                Logger.info(TAG, "getRoomInfo onResponse result:$response")
                pageHelper?.showContent()
                findViewById<ImageView>(R.id.iv_empty_back).visibility = View.GONE
                setChatInfo(response)
                if (programId > 0) {
                    loadMatchLive(response)
                } else if (getChatInfo()?.stream_urls?.urls?.size ?: 0 > 0) {
                    initPlayer()
                    applyCheckNet()
                } else {
                    if (getChatInfo()?.live_type ?: -1 == 6) {
                        startPlay()
                    } else {
                        loadRecommendLives(getChatInfo()?.gameid ?: -1)
                    }
                }
                followed = getChatInfo()?.is_subcribe == 1
                updateFollowButton(followed)
                // Tells other subscribers the loaded follow state for this live_id.
                EventBus.getDefault().post(FollowEvent(getChatInfo()?.live_id, followed))
                chatRoomId = getChatInfo()?.chat_roomid ?: 0

                // Updates the liveId extra only when playerParams already exists, which is on the
                // direct-URL path.
                playerParams?.extras?.put("liveId", getChatInfo()?.live_id?.toString())
                if ((getChatInfo()?.live_id ?: 0) > 0) {
                    MainThreadPoster.getHandler().postDelayed(liveNumPoller, 500)
                }
                if (!followed) {
                    MainThreadPoster.getHandler().postDelayed(showTipsRunnable, (60 * 1000).toLong())
                }

                initTabs()
                // The 500 ms delay runs after initTabs. If the chat fragment isn't available by
                // then, it receives neither the room info nor the danmaku host.
                MainThreadPoster.getHandler().postDelayed({
                    getChatRoomFragment()?.let {
                        it.setChatInfo(getChatInfo())
                        it.setDanmakuView(this@ChatRoomActivity)
                    }
                }, 500)
            }
        })
    }

    /**
     * Writes the counts only when result is 0 and both numbers are non-negative. For example,
     * watch 120 and subscribers 5 gives "观看  120    订阅  5". Other results are logged, and failures
     * are ignored.
     */
    private fun fetchLiveNum(liveId: Long) {
        val req = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(GetLiveNumInfoProtocol::class.java)
                .getLiveNumInfo(LiveNumInfoParam(liveId))
        NetworkRequestHelper.execute(req, CachePolicy.NetworkOnly, object : ResponseCallback<LiveNumInfoResult> {
                    override fun onSuccess(call: Call<LiveNumInfoResult>, result: LiveNumInfoResult) {
                        if (alreadyDestroyed()) {
                            return
                        }
                        try {
                            if (result.result == 0 && result.follows_num >= 0 && result.watch_num >= 0) {
                                findViewById<TextView>(R.id.tv_num).text = "观看  " + result.watch_num + "    订阅  " + result.follows_num
                            } else {
                                Logger.error(TAG, "getLiveNumInfo onResponse fail result:" + result.result)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFailure(call: Call<LiveNumInfoResult>, code: Int, msg: String, t: Throwable) {

                    }

                })
    }
}
