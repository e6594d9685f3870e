/*
 * Shows one video with its detail text, comments and a player, driven by two network requests.
 * initContent reads ids from the intent and sizes the player area. If a video id is known it
 * fetches play URLs, then fetches the detail. A detail reply fills the detail and comment
 * controllers, and may supply the missing video id from its ext data, which in turn starts
 * playback. The player is built from one DanmakuConfig kept for the activity's life. Lifecycle
 * callbacks, the back key and finish are forwarded to it, and its "more" action and the error view
 * both open a share dialog that needs the loaded detail.
 */
package com.tencent.wegame.homepage

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.gson.Gson
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.comment.CommentInputBar
import com.tencent.wegame.comment.CommentListController
import com.tencent.wegame.core.AuthMonitor
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.report.ReportHelper
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.framework.common.report.ReportType
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.framework.common.videoreport.PlayFrom
import com.tencent.wegame.framework.common.videoreport.VideoReportUtil
import com.tencent.wegame.moment.fmmoment.models.OwnerInfo
import com.tencent.wegame.main.feeds.VideoExt
import com.tencent.wegame.main.feeds.WGVideoTitleView
import com.tencent.wegame.moment.fmmoment.models.PlayInfo
import com.tencent.wegame.moment.fmmoment.proto.GetVideoUrlService
import com.tencent.wegame.moment.fmmoment.shortvideo.ShortVideoHelper
import com.tencent.wegame.moment.fmmoment.shortvideo.view.WGShortPlayErrorView
import com.tencent.wegame.moment.fmmoment.shortvideo.view.WGShortVideoCompleteView
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.player.VideoPlayerFactory
import com.tencent.wegame.player.WGNetChangeHintView
import com.tencent.wegame.player.WGVideoAnimaitonSeekBar
import com.tencent.wegame.player.WGVideoLoadingView
import com.tencent.wegame.player.WGVideoPlayErrorView
import com.tencent.wegame.player.WGVodVideoOpenPlayerView
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.service.business.ReportTypes
import com.tencent.wegame.share.MomentActionType
import com.tencent.wegame.share.ShareDialogBase
import com.tencent.wegame.share.ShareHelper
import com.tencent.wegame.video.danmaku.DanmakuConfig
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.videokit.core.view.ErrorViewCallback
import com.tencent.wegame.video.player.event.ClickEvent
import com.tencent.wegame.video.base.info.DanmakuInfo
import com.tencent.wegame.videoplayer.common.player.VideoPlayer
import com.tencent.wegame.videoplayer.common.player.PlayerCallbackAdapter
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoStreamInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wglogin.datastruct.AuthState
import com.tencent.wglogin.wgauth.AuthEvent
import kotlinx.android.synthetic.main.activity_video_detail.*
import kotlinx.android.synthetic.main.activity_video_detail.view.*
import lib.base.service.core.ServiceManager
import com.tencent.gpframework.viewcontroller.sponsor.LoadMoreSponsor
import app.request.log.Logger
import e.r.a0.log.AppLog
import lib.base.framework.util.NetworkUtil
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import org.jetbrains.anko.startActivity
import retrofit2.Call
import java.text.DecimalFormat
import java.util.Properties

class DetailVideoActivity : BaseActivity() {

    /**
     * Video id for the play-URL request; parseIntent always leaves it non-null, as an empty string
     * when no source gave one.
     */
    private var vid: String? = null
    private var uid: String? = null
    private var videoTitle: String? = null
    private var coverUrl: String? = null
    private var tagList: List<String>? = null
    /**
     * Item id taken from the "jump_url" extra or query parameter; it keys the detail request, the
     * comment requests and the share and report URLs.
     */
    private var iid: String? = null
    private var nickName: String? = null
    private var shareTitle: String? = null
    /**
     * Start offset handed to the player; 0 when the intent has no usable value.
     */
    private var position: Long? = 0L
    /**
     * Chooses which intent keys parseIntent reads, and when true stops applyExtData from
     * overwriting the title, tags and cover that came with the intent.
     */
    private var fromRecommend = false
    private lateinit var authMonitor: AuthMonitor


    private lateinit var loadMoreSponsor: LoadMoreSponsor
    private lateinit var session: SessionServiceProtocol

    /**
     * Last detail reply whose data was non-null; null until then, and the share dialog and the
     * onVideoPlay retry both check it.
     */
    private var videoDetail: VideoDetailResponse? = null

    private val detailController = DetailController()
    private val commentController = CommentListController()
    /**
     * Comment input bar whose scrollToComment moves the page so the comment list's container sits
     * at the top of the scroll view.
     */
    private val commentInputController = object : CommentInputBar() {
        override fun scrollToComment() {
            if (commentController.recyclerView != null) {
                // Stops any running fling first so the smooth scroll below is not fought by
                // leftover momentum.
                scrollViewId.fling(0)
                scrollViewId.smoothScrollTo(
                    0,
                    (commentController.recyclerView.parent as ViewGroup).top
                )
            }
        }

    }
    private val videoPraiseButtonController = VideoPraiseButtonController()

    private var errorView: WGVideoPlayErrorView? = null
    private var player: VideoPlayer? = null
    /**
     * Player configuration, created on the first initPlayer call and reused for every later
     * player.
     */
    private var playerBuilder: DanmakuConfig? = null
    /**
     * Assigned by requestVideoDetail; onDestroy cancels it unconditionally, which relies on
     * initContent having called requestVideoDetail.
     */
    lateinit var detailCall: Call<VideoDetailResponse>

    /**
     * Lets the player load images through ImageLoader, doing nothing once the activity is
     * destroyed, or when the view or URL is missing.
     */
    private val playerListener: DanmakuConfig.PlayerListener = object : DanmakuConfig.PlayerListener {

        override fun loadImage(view: ImageView?, url: String?) {
            if (view == null || alreadyDestroyed() || TextUtils.isEmpty(url)) return

            ImageLoader.with(context)
                .load(url)
                .into(view)
        }
    }

    /**
     * Fills the id and metadata fields from the intent; initViews and initContent depend on the
     * values it leaves.
     */
    private fun parseIntent() {
        fromRecommend = intent.getBooleanExtra("isFromRecommendPage", false)

        // The boolean extra is checked first; otherwise a "isFromRecommendPage" query parameter
        // equal to the text "true" also sets the flag.
        if (!fromRecommend) {
            fromRecommend = TextUtils.equals(
                true.toString(),
                intent.data?.getQueryParameter("isFromRecommendPage") ?: ""
            )
        }

        if (fromRecommend) {
            vid = intent.getStringExtra("vid") ?: ""
            iid = intent.getStringExtra("jump_url") ?: ""

            // When neither id came as an extra, the URI query parameters supply ids, title, cover,
            // tags and position instead.
            if (TextUtils.isEmpty(vid) && TextUtils.isEmpty(iid)) {
                vid = intent.data.getQueryParameter("vid") ?: ""
                iid = intent.data.getQueryParameter("jump_url") ?: ""
                uid = intent.data.getQueryParameter("uid") ?: ""
                videoTitle = intent.data.getQueryParameter("videoTitle") ?: ""
                coverUrl = intent.data.getQueryParameter("coverUrl") ?: ""
                // Tags arrive as one string joined by a literal separator; a missing parameter
                // gives a list holding one empty string.
                tagList = (intent.data.getQueryParameter("tagList") ?: "").split("(x?y!z^)")
                val fileSize = (intent.data.getQueryParameter("fileSize") ?: "").toIntOrNull() ?: 0
                // A missing or non-numeric position parses to null and falls back to 0.
                position = (intent.data.getQueryParameter("position") ?: "").toLongOrNull() ?: 0
            } else {
                uid = intent.getStringExtra("uid") ?: ""
                videoTitle = intent.getStringExtra("videoTitle") ?: ""
                coverUrl = intent.getStringExtra("coverUrl") ?: ""
                tagList = intent.getStringArrayListExtra("tagList")
                val fileSize = intent.getIntExtra("fileSize", 0)
                position = intent.getLongExtra("position", 0)
            }
        } else {
            vid = intent.getStringExtra("vid") ?: ""
            iid = intent.getStringExtra("jump_url") ?: ""
        }

        // Last fallback on every path: with no vid yet, a data URI supplies both vid and jump_url.
        if (TextUtils.isEmpty(vid) && intent.data != null) {
            vid = intent.data.getQueryParameter("vid") ?: ""
            iid = intent.data.getQueryParameter("jump_url") ?: ""
        }

        // Session service, later used by the share dialog to decide between the login page and the
        // report page.
        session = ServiceManager.getService(SessionServiceProtocol::class.java)
        logger.info("movie Data $vid, $iid, $uid, $title, $coverUrl")
    }

    /**
     * Re-runs the detail request and reloads all comments; called when the auth monitor reports a
     * new login.
     */
    private fun refresh() {
        requestVideoDetail()
        commentController.refreshAll()
    }

    private fun initViews() {

        // Recommend launches already carry title, tags and uid, so the detail header and comment
        // arguments are set before any network reply.
        if (fromRecommend) {
            detailController.setTitleAndTags(videoTitle, tagList)
            commentController.setArgument(ReportTypes.ContentType.RE_VIDEO, uid, iid, commentInputController)
        }

        val layoutParams = playerContainer.layoutParams as ConstraintLayout.LayoutParams
        // Keeps the player at a 360:201 ratio of the screen width, e.g. 1080 px wide gives 603 px
        // high.
        layoutParams.height = (ScreenUtils.getScreenWidth(this) * 201 / 360).toInt()
        playerContainer.layoutParams = layoutParams

        // Detail and input controllers go into their view stubs now; the comment list controller
        // is added only after a detail reply arrives.
        addViewController(detailController, R.id.stubView)
        addViewController(commentInputController, R.id.viewStubInput)

        // comment load more
        loadMoreSponsor = object : LoadMoreSponsor(commentController) {
            override fun onLoadMoreFinished(autoLoad: Boolean, hasMore: Boolean) {
                updateLoadState(hasMore)
            }
        }
        // Pull-to-refresh is off and only bottom load-more stays on; each finished load passes
        // hasMore to updateLoadState.
        contentView.refreshLayout.setRefreshEnabled(false)
        contentView.refreshLayout.setLoadEnabled(true)//设置加载更多可用
        contentView.refreshLayout.setOnRefreshListener(object : BidiSwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
            }

            override fun onLoadMore() {
                loadMoreSponsor.loadMore()
            }

        })

        // onLoadMore and the detail success callback call loadMore on whatever sponsor this field
        // holds when they run, which is this one, bound to rootController.
        loadMoreSponsor = object : LoadMoreSponsor(rootController) {
            override fun onLoadMoreFinished(autoLoad: Boolean, hasMore: Boolean) {
                updateLoadState(hasMore)
            }
        }
    }

    /**
     * Fetches the item detail for iid from the network only, and on success spreads it over the
     * detail, comment and input controllers.
     */
    private fun requestVideoDetail() {
        val param = VideoDetailParam()
        param.setIid(iid)
        detailCall = CoreContext
                .getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(VideoDetailDateService::class.java)
                .query(param)

        NetworkRequestHelper.execute(detailCall, CachePolicy.NetworkOnly, object : ResponseCallback<VideoDetailResponse> {
            override fun onFailure(call: Call<VideoDetailResponse>, code: Int, msg: String, e: Throwable) {
                logger.warn("query video detail info error $e")
                NetErrorToast.show(activity, msg)
                ReportHelper.report("VideoDetailDateService", false)
            }

            override fun onSuccess(call: Call<VideoDetailResponse>, response: VideoDetailResponse) {
                // A reply without data is reported as a failure and leaves every controller
                // untouched.
                if (response.data == null) {
                    logger.warn("query recommend feeds list error, code=${response.result}")
                    ReportHelper.report("VideoDetailDateService", false)
                    return
                }
                val data = response.data!!
                setVideoDetail(response)
                nickName = response.owner_info?.nick
                val ext_data: Ext_data? = response.ext_data
                // The detail's data field is a JSON string; if it parses to null, nothing below
                // runs and no success is reported, though videoDetail is already set.
                val videoInfo: VideoSubInfo? = Gson().fromJson(data.data, VideoSubInfo::class.java)
                if (videoInfo != null) {
                    shareTitle = videoInfo.content

                    // Only non-recommend launches take title, tags, cover, uid and possibly vid
                    // from the ext data, since recommend launches got them from the intent.
                    if (!fromRecommend) {
                        if (ext_data != null) {
                            applyExtData(ext_data, response.owner_info?.uid)
                        }
                    }
                    var ownerInfo: OwnerInfo? = response.owner_info
                    if (ownerInfo != null) {
                        detailController.setDetail(data, videoInfo, ownerInfo)
                    }

                    if (!fromRecommend && videoInfo.video != null) {
                        formatFileSize(videoInfo.video!!.filesize)
                    }

                    // Any exception in this block, such as a non-numeric owner uid failing toInt,
                    // skips the remaining comment setup; the success report after the block still
                    // runs.
                    try {
                        commentController.setCounts(data.hot_comm_num, data.in_comm_num)
                        // The input bar is enabled, and the comment arguments are reset to the
                        // current uid and iid, only when both the owner uid and iid are known.
                        if (response.owner_info?.uid != null && iid != null) {
                            commentInputController
                                .request(response.owner_info?.uid!!.toInt(), iid!!, ReportTypes.ContentType.RE_VIDEO)
                            commentInputController.setInputEnabled(true)
                            commentInputController.setPraiseInfo(data.great_num, data.can_great, data.in_comm_num)
                            commentController.setArgument(ReportTypes.ContentType.RE_VIDEO, uid, iid, commentInputController)
                        }

                        // The comment list controller is attached here, inside the reply, and
                        // loadMore then fetches the first page.
                        addViewController(commentController, R.id.stubView3)
                        loadMoreSponsor.loadMore()
                    } catch (e: Exception) {

                    }

                    ReportHelper.report("VideoDetailDateService", true)
                }
            }
        }, VideoDetailResponse::class.java, NetworkRequestHelper.buildCacheKey(detailCall.request(), ""))
    }

    /**
     * Reacts only to AUTH_CREATED, by reloading the detail and comments, and to AUTH_CLEARED;
     * events of any other state, and null events, are ignored.
     */
    private fun initAuthMonitor() {
        authMonitor = CoreContext.createAuthMonitor()

        authMonitor.setAuthListener(object : AuthMonitor.AuthListener {
            override fun onAuthEvent(e: AuthEvent?) {
                if (e != null && e.state == AuthState.AUTH_CREATED) {
                    refresh()
                } else if (e != null && e.state == AuthState.AUTH_CLEARED) {
                    onAuthCleared()
                }
            }
        })
    }

    /**
     * Stops and releases the player and detaches the image listener before finishing; an exception
     * is printed so super.finish still runs.
     */
    override fun finish() {
        try {
            player?.stop()
            player?.release()
            playerBuilder?.setPlayerListener(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        if (newConfig == null) return

        logger.info("VideoDetailActivity=====onConfigurationChanged")
    }

    /**
     * Cancels a pending detail request so its callback does not update the destroyed screen, then
     * releases the auth monitor.
     */
    override fun onDestroy() {
        logger.info("onDestroy")
        detailCall.cancel()
        super.onDestroy()
        authMonitor.release()
        fromRecommend = false
    }

    /**
     * Back is offered to the player first and is consumed when the player returns true; otherwise
     * the normal handling applies.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (player?.onKeyEvent(keyCode, event) == true) return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Pauses playback when the screen leaves the foreground; onResume below resumes it.
     */
    override fun onPause() {
        logger.info("onPause")
        player?.pause()
        super.onPause()
    }

    override fun onResume() {
        logger.info("onResume")
        player?.onResume()
        super.onResume()
    }

    override fun onStop() {
        logger.info("onStop")
        super.onStop()
    }

    override fun hasTitleBar(): Boolean {
        return false
    }

    /**
     * The order matters: parseIntent must fill fromRecommend and the ids before initViews and both
     * requests read them.
     */
    override fun initContent() {
        super.initContent()
        setContentView(R.layout.activity_video_detail)
        logger.info("onCreate")

        // try parse intent data
        parseIntent()

        // init view
        initViews()

        // play video
        if (!TextUtils.isEmpty(vid)) {
            loadPlayInfo(vid!!)
        }

        // init auth
        initAuthMonitor()

        // The detail is requested even when vid is empty, because its ext data can supply the vid
        // and start playback.
        requestVideoDetail()
    }

    private fun onAuthCleared() {

    }

    fun getVideoDetail(): VideoDetailResponse? {
        return videoDetail
    }

    /**
     * Ends the footer loading state and turns load-more off when no more pages exist; the empty
     * state is refreshed only once the comment controller is created.
     */
    fun updateLoadState(hasMore: Boolean) {
         //关闭刷新状态
        refreshLayout?.setLoading(false)
        refreshLayout?.setLoadEnabled(hasMore)

        // 设置脚部状态
        if (commentController.isCreated) {
            commentController.updateEmptyState()
        }
    }

    /**
     * Requests the play URLs for vid; a failure shows the error view with the server message, or a
     * default string when the message is empty.
     */
    fun loadPlayInfo(vid: String) {
        val call = CoreContext
                .getProtocol(ProtocolType.ProtocolTarget.VIDEO)
                .create(GetVideoUrlService::class.java)
                .query(vid, 1, 1, "20,30,40", 123456)
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<PlayInfo> {
            override fun onFailure(call: Call<PlayInfo>, code: Int, msg: String, e: Throwable) {
                showError(if (TextUtils.isEmpty(msg)) AppInfo.getString(R.string.detail_video_activity) else msg)
            }

            override fun onSuccess(call: Call<PlayInfo>, playInfo: PlayInfo) {
                // A reply arriving after the activity is gone is dropped.
                if (alreadyDestroyed()) return
                // An empty default URL counts as a failure and shows the default error text.
                if (TextUtils.isEmpty(playInfo.defaultUrl)) {
                    Logger.error("mira", AppInfo.getString(R.string.detail_video_activity_1))
                    showError(AppInfo.getString(R.string.detail_video_activity))
                    return
                }

                // Playback starts only when the stream list is non-empty; a non-empty default URL
                // with no streams leaves the player area unchanged.
                if ((playInfo.data?.size ?: 0) > 0) {
                    var videoList = ShortVideoHelper.toStreamList(playInfo.data!!)
                    Logger.debug("mira", "videoList:${videoList?.toString()}")
                    playVideoList(videoList)
                }
            }
        }, PlayInfo::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }

    fun setVideoDetail(videoDetail: VideoDetailResponse) {
        this.videoDetail = videoDetail
    }

    /**
     * Copies ext data into the screen fields; the vid is taken from the ext JSON only when none
     * came from the intent.
     */
    private fun applyExtData(extData: Ext_data, ownerId: String?) {
        if ("" == vid) {
            val jsonStr = extData.ext_data

            val videoExt = Gson().fromJson(jsonStr, VideoExt::class.java)
            vid = videoExt?.vid ?: ""

            if (!TextUtils.isEmpty(vid)) {
                loadPlayInfo(vid!!)
            }
        }

        uid = ownerId
        videoTitle = extData.title
        coverUrl = extData.bg_icon
        // A null tag list becomes one empty tag, so setTitleAndTags never gets null from this
        // path.
        tagList = extData.tag_list ?: listOf("")
        detailController.setTitleAndTags(videoTitle, tagList)

        detailController.refreshView()
    }

    /**
     * Builds a share dialog with just the report action, renaming it and setting its icon, and
     * traces start and channel-selection events.
     */
    private fun showShareDialog(properties: Properties) {

        val shareList = ArrayList<MomentActionType>()
        shareList.add(MomentActionType.SHARE_TYPE_REPORT)

        val shareTextOverrideMap = object : HashMap<MomentActionType, String>() {
            init {
                // 分享支持的渠道配置
                put(MomentActionType.SHARE_TYPE_REPORT, AppInfo.getString(R.string.complain_txt))
            }
        }
        val shareIconOverrideMap = HashMap<MomentActionType, Int>()
        shareIconOverrideMap[MomentActionType.SHARE_TYPE_REPORT] = R.drawable.access_default_img

        val callback = object : ShareDialogBase.ShareItemClickCallback {
            // Returning true consumes the click; it is true when offline (after a toast) or when
            // the report action was handled, false for any other action.
            override fun onItemClick(dialog: View?, momentActionType: MomentActionType?): Boolean {
                // 判断网络情况
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    NetErrorToast.show(AppInfo.getString(R.string.no_network))
                    return true
                }

                var dialogIsClickled = false
                if (MomentActionType.SHARE_TYPE_REPORT == momentActionType) {
                    // Logged-out users go to the login page; logged-in users open the report page
                    // with iid and the dynamic-state type code.
                    if (!session.isUserLoggedIn()) {
                        AppRouter.getInstance().open(
                            activity,
                            "${context.resources.getString(R.string.app_page_scheme)}://app_login"
                        )
                        dialogIsClickled = true
                    } else {
                        dialogIsClickled = true
                        AppRouter.getInstance().open(
                            activity,
                            "${context.resources.getString(R.string.app_page_scheme)}://app_expose?uuid=$iid&type=${ReportType.DYNAMIC_STATE.code}"
                        )
                    }
                }


                return dialogIsClickled
            }
        }
        val shareCallback: ShareHelper.ShareCallback = object : ShareHelper.ShareCallback {
            override fun onShareStart() {
                if (ServiceManager.getService(ReportServiceProtocol::class.java) != null) {
                    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                        context, "15001001", properties
                    )
                }
            }

            override fun onItemSelected(momentActionType: MomentActionType) {
                // Each selection works on a copy, so the channel written here never leaks into the
                // shared properties used by onShareStart.
                val channelProperties = properties.clone() as Properties
                // update channel
                if (momentActionType != null) {
                    val CHANNEL_KEY = "channel"
                    // Four share targets map to fixed codes "1" to "4"; any other action is
                    // reported by its enum name.
                    val channelValue: String = when (momentActionType) {
                        MomentActionType.SHARE_TYPE_WX_PYQ -> "1"
                        MomentActionType.SHARE_TYPE_WX_FRIEND -> "2"
                        MomentActionType.SHARE_TYPE_QZONE -> "3"
                        MomentActionType.SHARE_TYPE_QQ -> "4"
                        else -> {
                            momentActionType.name
                        }
                    }
                    channelProperties[CHANNEL_KEY] = channelValue
                }

                if (ServiceManager.getService(ReportServiceProtocol::class.java) != null) {
                    ServiceManager.getService(ReportServiceProtocol::class.java)
                        .traceEvent(context, "15001002", channelProperties)
                }
            }
        }


        // The share id is an empty string when the detail has no ext data.
        val sid = if (null != videoDetail?.ext_data) videoDetail?.ext_data?.sid ?: "" else ""
        // Both callers check getVideoDetail() first; the title falls back to a formatted string
        // built from the owner's nickname.
        val shareH5Title = videoDetail!!.ext_data?.title ?: AppInfo.getFormattedString(
            R.string.some_one_publish_dynamic, nickName ?: ""
        )
        val shareH5Description = shareTitle ?: AppInfo.getFormattedString(R.string.dynamic_wg, AppInfo.getAppName())
        val shareImgUrl = videoDetail!!.ext_data?.bg_icon ?: ""
        // The H5 link is the base URL plus the item page with iid and a fixed position value.
        ShareHelper.show(
            this, sid, "video",
            shareH5Title,
            shareH5Description, shareImgUrl,
            ProtocolType.baseUrl + "/app/game/info/index.html?iid=" + iid + "&position=recommend", shareList,
            shareTextOverrideMap, shareIconOverrideMap, callback, shareCallback
        )
    }

    /**
     * Makes a new player of the given type on every call, reusing the single config, and attaches
     * the event listener.
     */
    private fun initPlayer(type: PlayerType2) {
        if (playerBuilder == null) {

            playerBuilder = DanmakuConfig.create().apply {
                showBottomBar = true
                showTitle = true
                loading = false
                loadingView = WGVideoLoadingView::class.java
                netChangeHintView = WGNetChangeHintView::class.java
                errorView = WGShortPlayErrorView::class.java
                mediaControllerClass = WGVideoAnimaitonSeekBar::class.java
                completeView = WGShortVideoCompleteView::class.java
                openPlayerView = WGVodVideoOpenPlayerView::class.java
                mediaControllerTitleClass = WGVideoTitleView::class.java
                danmakuEnabled = false
                enableSpeed = true
                enableFullScreen = true
                setPlayerListener(playerListener)
            }
        }
        player = VideoPlayerFactory.instance.createPlayerByType(context, playerBuilder, type)

        player?.setEventListener(object : PlayerCallbackAdapter() {
            override fun onFullScreenChanged(isFullScreen: Boolean) {
                super.onFullScreenChanged(isFullScreen)
                // In full screen the comment input bar is hidden and it comes back when full
                // screen ends.
                commentInputController.contentView.visibility = if (isFullScreen) View.GONE else View.VISIBLE
            }

            override fun onVideoPreparing(playerInfo: DanmakuInfo?) {
                super.onVideoPreparing(playerInfo)
            }

            // If playback starts before any detail reply has arrived, the detail is requested
            // again.
            override fun onVideoPlay(playerInfo: DanmakuInfo?) {
                super.onVideoPlay(playerInfo)
                if (getVideoDetail() == null) {
                    requestVideoDetail()
                }
            }

            // Opens the share dialog only once detail is loaded, since showShareDialog reads
            // videoDetail with a non-null assertion.
            override fun showMore() {
                super.showMore()
                if (getVideoDetail() != null) {
                    val extProperty = Properties()
                    extProperty.setProperty("pos", "1")
                    extProperty.setProperty("type", "2")
                    extProperty.setProperty("iid", iid)
                    extProperty.setProperty("gameId", "-1")
                    showShareDialog(extProperty)
                }
            }
        })
    }

    /**
     * Builds an IJK player, replaces the container's contents with it and starts the stream list
     * with the video title.
     */
    fun playVideoList(videoList: List<VideoStreamInfo>) {
        initPlayer(PlayerType2.IJK)

        // The extras map is created on demand so the cover URL can be stored in it below.
        if (playerBuilder?.extras == null) {
            playerBuilder?.extras = HashMap()
        }

        playerContainer.removeAllViews()

        player?.attachView(context as? Activity, playerContainer)
        player?.play(
            activity,
            "",
            VideoPlayerInfo(videoList),
            VideoType2.VIDEO_TYPE_URL, hashMapOf<String, Any>("title" to (videoTitle ?: ""))
        )
        player?.setOptions(VideoReportUtil.buildOptions(vid ?: "", PlayFrom.news_detail_video, null))
        // The start offset is set after play, falling back to 0 when position is null.
        player?.setStartPosition(position ?: 0L)

        if (!TextUtils.isEmpty(coverUrl)) {
            // With a cover URL, it is passed to the player and also kept in the config extras
            // under "videoImageUrl".
            player?.setVideoId((coverUrl ?: ""))
            playerBuilder?.extras!!["videoImageUrl"] = coverUrl
        }

        player?.setAutoPlay2(true)
    }


    /**
     * Swaps the player area for an error view; the view and its message are set up only on the
     * first call, and later calls reuse them.
     */
    private fun showError(s: String) {
        if (errorView == null) {
            errorView = WGVideoPlayErrorView(context)
            errorView?.setErrString(s)
            errorView?.setIVideoPlayerrorListener(object : ErrorViewCallback.LiveNumRefreshListener {
                override fun UIClickResponse(clickEvent: ClickEvent) {
                    // The "more" button opens the share dialog only when a detail reply is loaded.
                    if (clickEvent == ClickEvent.MORE_CLICK && getVideoDetail() != null) {
                        val extProperty = Properties()
                        extProperty.setProperty("pos", "1")
                        extProperty.setProperty("type", "2")
                        extProperty.setProperty("iid", iid)
                        extProperty.setProperty("gameId", "-1")
                        showShareDialog(extProperty)
                    }
                }

                override fun onBack() {
                    finish()
                }

                // Retry reloads the play URLs when a vid is known; a successful reply replaces
                // this view with a new player.
                override fun onRefresh() {
                    if (!TextUtils.isEmpty(vid)) {
                        loadPlayInfo(vid!!)
                    }
                }
            })
        }
        playerContainer?.removeAllViews()
        playerContainer?.addView(errorView)
    }

    /**
     * Converts bytes to megabytes with one decimal, e.g. 1572864 gives "1.5", and 100000 gives
     * ".1", which is padded to "0.1".
     */
    private fun formatFileSize(fileSize: Int) {
        val df = DecimalFormat("#.0")
        var fileSizeString = df.format(fileSize / 1024F / 1024F)
        if (fileSizeString.startsWith(".")) {
            fileSizeString = "0$fileSizeString"
        }
    }

    override fun getPageName(): String {
        return "01004003"
    }

    companion object {
        private val logger = AppLog.TaggedLogger("MainActivity", "VideoDetailActivity")

        /**
         * Starts the screen with the item id as "jump_url" and the video id; no recommend flag is
         * passed, so parseIntent takes the non-recommend path.
         */
        fun launch(context: Context, iid: String, vid: String) {
            context.startActivity<DetailVideoActivity>(
                "jump_url" to iid,
                "vid" to vid
            )
        }
    }
}
