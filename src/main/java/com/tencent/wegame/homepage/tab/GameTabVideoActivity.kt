/*
 * Shows a single video with its details and comments, and takes its ids from the launching intent.
 * initContent sets the layout and then calls parseIntent, which fills iid, videoId and gameId.
 * initViews then starts playback at once if a vid is already known, links the refresh layout's
 * load-more to loadMoreSponsor and calls fetchVideoDetail. When that request succeeds, the
 * response fills the share fields, may supply a vid from third_id and start playback, and sets up
 * the comment input and comment list before asking for the first page. When no vid can be found,
 * the player container shows an error view with retry and share actions instead. One DanmakuConfig
 * is kept and reused by every player that initPlayer creates, and finish stops and releases the
 * current player.
 */
package com.tencent.wegame.homepage.tab

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.support.v4.widget.NestedScrollView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.gson.Gson
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.ViewIds
import com.tencent.wegame.comment.CommentInputBar
import com.tencent.wegame.comment.CommentListController
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.report.ReportHelper
import com.tencent.wegame.core.report.UserEvent
import com.tencent.wegame.core.report.UserEventIds
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.framework.common.report.ReportType
import com.tencent.wegame.framework.common.videoreport.PlayFrom
import com.tencent.wegame.framework.common.videoreport.VideoReportUtil
import com.tencent.wegame.homepage.ArticleTabHelper
import com.tencent.wegame.homepage.DetailController
import com.tencent.wegame.homepage.VideoDetailDateService
import com.tencent.wegame.homepage.VideoDetailParam
import com.tencent.wegame.homepage.VideoDetailResponse
import com.tencent.wegame.homepage.VideoSubInfo
import com.tencent.wegame.main.feeds.WGVideoTitleView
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
import com.tencent.wegame.video.player.VideoUtils
import com.tencent.wegame.video.player.event.ClickEvent
import com.tencent.wegame.video.base.info.DanmakuInfo
import com.tencent.wegame.videokit.core.view.ErrorViewCallback
import com.tencent.wegame.videoplayer.common.player.PlayerCallbackAdapter
import com.tencent.wegame.videoplayer.common.player.VideoPlayer
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.gpframework.viewcontroller.sponsor.LoadMoreSponsor
import e.r.a0.log.AppLog
import lib.base.framework.util.NetworkUtil
import lib.base.service.core.ServiceManager
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import org.jetbrains.anko.startActivity
import retrofit2.Call
import java.util.Properties

class GameTabVideoActivity : BaseActivity(){

    /**
     * The helper is created and not kept, so anything it does happens in its constructor.
     */
    init {
        ArticleTabHelper()
    }

    /**
     * This controller is attached only after a detail response succeeds, so until then its
     * recyclerView can be null, which scrollToComment checks.
     */
    private val commentContainer = CommentListController()
    /**
     * These three are assigned in parseIntent, which initContent calls before anything reads them.
     * A missing extra or query value becomes an empty string, never null.
     */
    private lateinit var iid: String
    private lateinit var videoId: String
    private lateinit var gameId: String
    private lateinit var session:SessionServiceProtocol
    /**
     * These share fields are filled from the detail response and read by showShareSheet and
     * playVideo. They stay null (or "" for thirdId) until the response arrives, and showShareSheet
     * falls back to formatted strings in that case.
     */
    private var ownerNick: String? = null
    private var title: String? = null
    private var desc: String? = null
    private var imageUrl: String? = null
    private var thirdId: String = ""

    /**
     * This is assigned in initViews after the refresh listener is set, which works because
     * onLoadMore reads it only when a load-more actually fires.
     */
    lateinit var loadMoreSponsor: LoadMoreSponsor
    private var player: VideoPlayer? = null
    private var playerConfig : DanmakuConfig? = null
    /**
     * fling(0) stops any scroll still in motion, so the smooth scroll then lands on the top of the
     * comment list's parent inside the scroll view.
     */
    private var commentInput:CommentInputBar = object :CommentInputBar(){
        override fun scrollToComment() {
            if (commentContainer.recyclerView != null) {
                findViewById<NestedScrollView>(ViewIds.scroll_view).fling(0)
                findViewById<NestedScrollView>(ViewIds.scroll_view).smoothScrollTo(0, (commentContainer.recyclerView.parent as ViewGroup).top)
            }
        }
    }
    /**
     * The error view is created the first time an error is shown and is reused after that.
     */
    private var errorView: WGVideoPlayErrorView? = null
    private val viewStubHelper = DetailController()

    companion object {
        private val log: AppLog.TaggedLogger = AppLog.TaggedLogger("MainActivity", "GameTabVideoActivity")
        // The extra keys "iid", "vid" and "gameId" must match the keys that parseIntent reads.
        fun start(context: Context,iid:String,vid:String,gameId:String) {
            context.startActivity<GameTabVideoActivity>("iid" to iid, "vid" to vid,
                    "gameId" to gameId)
            log.info("iid $iid, vid $vid , gameId $gameId")
        }
    }

    /**
     * This maps the report action to its label and is handed to ShareHelper.show together with the
     * single report action.
     */
    class ComplainTextMap : HashMap<MomentActionType, String>() {
        init {
            this[MomentActionType.SHARE_TYPE_REPORT] = AppInfo.getString(R.string.complain_txt)
        }
    }

    /**
     * URI query parameters are used whenever the intent has data, and extras are used only when it
     * has none.
     */
    private fun parseIntent() {
        if (intent.data == null) {
            videoId = intent.getStringExtra("vid")?:""
            iid = intent.getStringExtra("iid")?:""
            gameId = intent.getStringExtra("gameId")?:""
        } else {
            videoId = intent.data.getQueryParameter("vid")?:""
            iid = intent.data.getQueryParameter("iid")?:""
            gameId = intent.data.getQueryParameter("gameId")?:""
        }
        if(iid.isEmpty()&&videoId.isEmpty()){
            if(intent.data!=null){
                iid = intent.data.getQueryParameter("iid")?:""
                videoId = intent.data.getQueryParameter("vid")?:""
            }
        }
        // The session is used later only to check login before opening the report page.
        session = ServiceManager.getService(SessionServiceProtocol::class.java)
    }

    /**
     * Playback can start here, before any view controllers exist. The refresh layout allows only
     * pull-to-load-more, and its onRefresh does nothing.
     */
    private fun initViews() {
        prepareVideo()

        addViewController(viewStubHelper, R.id.view_stub)
        addViewController(commentInput,R.id.viewstub_input)

        contentView.findViewById<WGRefreshLayout>(ViewIds.refresh_layout).setRefreshEnabled(false)
        contentView.findViewById<WGRefreshLayout>(ViewIds.refresh_layout).setLoadEnabled(true)
        contentView.findViewById<WGRefreshLayout>(ViewIds.refresh_layout).setOnRefreshListener(object : BidiSwipeRefreshLayout.OnRefreshListener {

            override fun onRefresh() {

            }

            override fun onLoadMore() {
                loadMoreSponsor.loadMore()
            }
        })

        loadMoreSponsor = object : LoadMoreSponsor(rootController) {
            override fun onLoadMoreFinished(success: Boolean, hasMore: Boolean) {
                handleLoadMoreFinished(success, hasMore)
            }

        }

        // The detail request goes out last, after loadMoreSponsor exists, because onSuccess calls
        // loadMore on it.
        fetchVideoDetail()
    }

    /**
     * A vid from the intent plays at once without waiting for the network. Otherwise playback
     * waits for third_id in the detail response.
     */
    private fun prepareVideo() {
        if(!videoId.isEmpty()){
            playVideo(videoId)
        }
    }

    /**
     * The request carries only iid, and the same method runs again as the error view's retry.
     */
    private fun fetchVideoDetail() {
        var param = VideoDetailParam()
        param.setIid(iid)
        var call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(VideoDetailDateService::class.java).query(param)
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<VideoDetailResponse> {
            override fun onFailure(call: Call<VideoDetailResponse>, code: Int, msg: String, e: Throwable) {
                log.error("query video detail info error $e")
                ReportHelper.report("VideoDetailDateService",false)

                // A failure shows the error view only when there is nothing to play. If a vid came
                // from the intent, playback continues and only the comment setup is skipped.
                if(TextUtils.isEmpty(videoId)){
                    var tips:String
                    if(TextUtils.isEmpty(msg)){
                        tips = AppInfo.getString(R.string.detail_video_activity)
                    }else{
                        tips = msg
                    }
                    showPlayerError(tips)
                }
            }
            override fun onSuccess(call: Call<VideoDetailResponse>, response: VideoDetailResponse) {
                // A response without data is reported as a failure and returns early, so the
                // comment input and list are never set up.
                if (response.data == null) {
                    log.error("query recommend feeds list error, code=${response.result}")
                    ReportHelper.report("VideoDetailDateService",false)
                    return
                }

                response.data?.let {
                    if(it.data!=null){
                        // it.data is a JSON string that is decoded separately into VideoSubInfo.
                        val info = parseVideoInfo(it.data!!)
                        ownerNick = response.owner_info?.nick
                        title = info.video?.title
                        desc = info.abstract
                        imageUrl = info.video?.imgurl
                        thirdId = info.video?.third_id ?:""

                        // The detail header is filled only when owner_info is present.
                        response.owner_info?.let {
                            viewStubHelper.setDetail(response.data!!,info,it)
                        }

                        info.video?.imgurl?.let {
                            showCoverImage(info.video?.imgurl)
                        }

                        // third_id is used only when the intent gave no vid. For example, with vid
                        // "" and third_id "abc", videoId becomes "abc" and playback starts here.
                        if(!info.video?.third_id.isNullOrEmpty()){
                            if(videoId.isEmpty()){
                                videoId = info.video?.third_id ?:""
                                playVideo(videoId)
                            }
                        }
                    }
                    // This is reached even when it.data is null, so a page with no vid and no
                    // sub-info still gets the error view.
                    if(TextUtils.isEmpty(videoId)){
                        var tips = AppInfo.getString(R.string.detail_video_activity)
                        showPlayerError(tips)
                    }

                    // A gameId that is not numeric, including the empty default, throws
                    // NumberFormatException and becomes 0.
                    var gameIdValue = try{
                        gameId.toInt()
                    }catch (e:Exception){
                        0
                    }

                    // The owner uid goes to the input bar as an Int, with 0 when it is missing or
                    // not numeric, but to the comment list as a String, with "0" when it is
                    // missing.
                    commentInput.request(response.owner_info?.uid?.toIntOrNull() ?: 0, iid, ReportTypes.ContentType.RE_VIDEO,gameIdValue)
                    commentInput.setInputEnabled(true)
                    commentInput.setPraiseInfo(it.great_num,it.can_great,it.in_comm_num)

                    var uid = response.owner_info?.uid ?: "0"

                    commentContainer.setArgument(ReportTypes.ContentType.RE_VIDEO, uid, iid,
                            commentInput, CommentListController.CommentMode.ACTIVITY,gameId)

                    commentContainer.setCounts(it.hot_comm_num, it.in_comm_num)

                    // The comment list is attached only now, and loadMore fetches its first page.
                    // handleLoadMoreFinished then decides whether more pages can load.
                    addViewController(commentContainer, R.id.view_stub2)
                    loadMoreSponsor.loadMore()

                    ReportHelper.report("VideoDetailDateService",true)
                }
            }

        }, VideoDetailResponse::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }

    /**
     * The player is stopped and released before super.finish, and the config drops its listener.
     * Any exception is only printed, so finishing always goes ahead.
     */
    override fun finish() {
        try {
            player?.stop()
            player?.release()
            playerConfig?.setPlayerListener(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        log.info("onDestroy")
        super.onDestroy()
    }

    /**
     * Back is offered to the player first. If there is no player, the null check gives false and
     * the default back handling runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode ==KeyEvent.KEYCODE_BACK) {
            if (player?.onKeyEvent(keyCode, event) ?: false) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The player is paused before super.onPause and resumed before super.onResume.
     */
    override fun onPause() {
        player?.pause()
        super.onPause()
    }

    override fun onResume() {
        log.info("onResume")
        player?.onResume()
        super.onResume()
    }

    override fun onStop() {
        log.info("onStop")
        super.onStop()
    }

    /**
     * The order matters: the layout must exist before initViews looks up views, and parseIntent
     * must run first because initViews reads the ids.
     */
    override fun initContent() {
        super.initContent()
        setContentView(R.layout.activity_game_tab_video)
        parseIntent()
        initViews()
    }

    /**
     * setLoading(false) ends the loading indicator, and load-more stays enabled only while the
     * server reports more pages.
     */
    private fun handleLoadMoreFinished(success: Boolean, hasMore: Boolean) {
        log.error(" handleLoadMoreFinished >> hasMore = $hasMore, success = $success")

        findViewById<WGRefreshLayout>(ViewIds.refresh_layout)?.setLoading(false)
        findViewById<WGRefreshLayout>(ViewIds.refresh_layout)?.setLoadEnabled(hasMore)

        // The empty state is updated only once the comment controller has been created.
        if (commentContainer.isCreated) {
            commentContainer.updateEmptyState()
        }
    }

    override fun getPageName(): String {
        return UserEvent.buildCanonicalName(UserEventIds.PageId.tab_video_detail_page)
    }

    /**
     * Each call creates a new player through initPlayer and clears the container, which removes an
     * error view or the previous player's views. Playback uses "sd" on a low-definition device and
     * "fhd" otherwise, with looping on.
     */
    fun playVideo(vid: String) {
        initPlayer(PlayerType2.TVK)

        if (playerConfig?.extras == null) {
            playerConfig?.extras = HashMap()
        }

        findViewById<FrameLayout>(ViewIds.playerContainer).removeAllViews()

        player?.attachView(context as? Activity,findViewById<FrameLayout>(ViewIds.playerContainer))
        player?.play(activity,"", VideoPlayerInfo(vid).let { info ->
            info.defaultDefn = (if (VideoUtils.isLowDefinition(context)) "sd" else "fhd")
            info
        }, VideoType2.VIDEO_TYPE_VOD, null)
        // The report options use the videoId field rather than vid. On both paths that call this
        // method, the two hold the same value.
        player?.setOptions(VideoReportUtil.buildOptions(videoId, PlayFrom.game_news_detail_video, gameId))

        // When called from prepareVideo, imageUrl is still null, so showCoverImage sets the cover
        // later. When called from onSuccess, imageUrl is already set, because showCoverImage ran
        // earlier while player and playerConfig were still null.
        if (!TextUtils.isEmpty(imageUrl)) {
            player?.setVideoId(imageUrl?:"")
            playerConfig?.extras!!.put("videoImageUrl", imageUrl)
        }


        player?.setLooping(true)
    }

    /**
     * An empty string gives a default VideoSubInfo. Anything else goes to Gson, which throws on
     * malformed JSON.
     */
    fun parseVideoInfo(data: String): VideoSubInfo {
        var vo: VideoSubInfo = VideoSubInfo()
        if (data.isNotEmpty()) {
            return Gson().fromJson(data, VideoSubInfo::class.java)
        } else {
            return vo
        }
    }

    /**
     * An empty or null URL is ignored. Otherwise the URL is passed to the current player and
     * stored in the config extras under "videoImageUrl".
     */
    private fun showCoverImage(s: String?) {
        if(!TextUtils.isEmpty(s)){
            player?.setVideoId(s?:"")
            playerConfig?.extras?.put("videoImageUrl", s)
        }
    }

    /**
     * Whatever is in the player container is replaced by the error view.
     */
    private fun showPlayerError(s: String?) {
        if (errorView == null) {
            errorView = WGVideoPlayErrorView(context)
            errorView?.setErrString(s)
            errorView?.setIVideoPlayerrorListener(object : ErrorViewCallback.LiveNumRefreshListener {
                override fun onBack() {
                    finish()
                }

                // Retry reloads the details while no vid is known.
                override fun onRefresh() {
                    if(TextUtils.isEmpty(videoId)){
                        fetchVideoDetail()
                    }
                }

                // Only MORE_CLICK is handled, and it opens the share sheet with the same
                // properties that the player's showMore uses.
                override fun UIClickResponse(event: ClickEvent) {
                    when(event){
                        ClickEvent.MORE_CLICK-> {
                            var props: Properties = Properties().apply {
                                setProperty("pos", "3")
                                setProperty("type", "2")
                                setProperty("iid", iid)
                                setProperty("gameId", gameId)
                            }
                            showShareSheet(props)
                        }
                        else -> {}
                    }
                }
            })

        }
        findViewById<FrameLayout>(ViewIds.playerContainer)?.removeAllViews()
        findViewById<FrameLayout>(ViewIds.playerContainer)?.addView(errorView)
    }

    /**
     * Report is the only action offered, and props is the property set sent with the tracking
     * events.
     */
    private fun showShareSheet(props:Properties){
        val actionTypes = ArrayList<MomentActionType>().apply {
            add(MomentActionType.SHARE_TYPE_REPORT)
        }
        val complainMap = GameTabVideoActivity.ComplainTextMap()
        val bgDrawable = HashMap<MomentActionType, Int>().apply {
            put(MomentActionType.SHARE_TYPE_REPORT, R.drawable.access_default_img)
        }
        val itemCallback: ShareDialogBase.ShareItemClickCallback = object : ShareDialogBase.ShareItemClickCallback {
            override fun onItemClick(view: View?, actionType: MomentActionType?): Boolean {
                // 检测网络
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    NetErrorToast.show(AppInfo.getString(R.string.no_network))
                    return true
                }
                // A user who is not logged in is sent to the login page. Otherwise the expose page
                // opens with this iid and the dynamic-state type code. Returning false for any
                // other action leaves it to ShareHelper.
                if (MomentActionType.SHARE_TYPE_REPORT == actionType) {
                    // 举报
                    if (!session.isUserLoggedIn()) {
                        AppRouter.getInstance().open(activity, context.resources.getString(R.string.app_page_scheme) + "://app_login")
                    } else {
                        AppRouter.getInstance().open(activity, context.resources.getString(R.string.app_page_scheme) + "://app_expose?uuid=" + iid + "&type=" + ReportType.DYNAMIC_STATE.code)
                    }
                    return true
                }
                return false
            }
        }

        val callback: ShareHelper.ShareCallback = object : ShareHelper.ShareCallback {
            //点击分享
            override fun onShareStart() {
                // The service lookup is repeated rather than stored, and the event is sent only
                // when the service exists.
                if (ServiceManager.getService(ReportServiceProtocol::class.java) != null) {
                    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context, "15001001", props)
                }
            }

            override fun onItemSelected(actionType: MomentActionType) {
                // The properties are cloned so that adding "channel" does not change the props
                // shared with onShareStart. For example, SHARE_TYPE_QQ gives "4", and an unmapped
                // action gives its enum name.
                val forwardProps = props.clone() as Properties
                run {
                    var typeStr: String? = null
                    actionType?.let { actionType ->
                        typeStr = when (actionType) {
                            MomentActionType.SHARE_TYPE_WX_PYQ -> "1"
                            MomentActionType.SHARE_TYPE_WX_FRIEND -> "2"
                            MomentActionType.SHARE_TYPE_QZONE -> "3"
                            MomentActionType.SHARE_TYPE_QQ -> "4"
                            else -> actionType.name
                        }
                        //在属性中记录分享渠道channel
                        forwardProps.put("channel", typeStr!!)
                    }
                }
                if (ServiceManager.getService(ReportServiceProtocol::class.java) != null) {
                    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context, "15001002", forwardProps)
                }
            }
        }
        // The title falls back to a formatted string with the owner nick, or "" when there is
        // none. The description falls back to one with the app name, and the link is the game info
        // page for this iid.
        ShareHelper.show(context as Activity,  thirdId, "video",
                if (title.isNullOrEmpty()) AppInfo.getFormattedString(R.string.some_one_publish_dynamic, ownerNick ?: "") else title!!,
                if(desc.isNullOrEmpty()) AppInfo.getFormattedString(R.string.dynamic_wg, AppInfo.getAppName()) else desc!!,
                if(imageUrl.isNullOrEmpty()) "" else imageUrl!!,
                "${ProtocolType.baseUrl}/app/game/info/index.html?iid=$iid&position=gamearea",
                actionTypes, complainMap,
                bgDrawable, itemCallback, callback)
    }

    /**
     * The config is built once and reused, but a new player is created on every call.
     * playerListener is set on the config here, and it is already initialised because property
     * initialisers run at construction, before initContent.
     */
    private fun initPlayer(playerType : PlayerType2) {

        if(playerConfig == null){
            playerConfig = DanmakuConfig.create().apply {
                enableFullScreen = true
                showBottomBar = true
                danmakuEnabled = false
                loadingView = WGVideoLoadingView::class.java
                netChangeHintView = WGNetChangeHintView::class.java
                errorView = WGShortPlayErrorView::class.java
                mediaControllerClass = WGVideoAnimaitonSeekBar::class.java
                completeView = WGShortVideoCompleteView::class.java
                openPlayerView = WGVodVideoOpenPlayerView::class.java
                mediaControllerTitleClass = WGVideoTitleView::class.java
                enableGesture = false
                showCover = true
                isShowExtraInfo = true
                DanmakuConfig.playerType = 3
                autoPlay = true
                setPlayerListener(playerListener)
            }
        }

        player = VideoPlayerFactory.instance.createPlayerByType(context, playerConfig, playerType)
        player?.setEventListener(object : PlayerCallbackAdapter() {
            override fun showMore() {
                super.showMore()
                var props: Properties = Properties().apply {
                    setProperty("pos", "3")
                    setProperty("type", "2")
                    setProperty("iid", iid)
                    setProperty("gameId", gameId)
                }
                showShareSheet(props)
            }

            // The comment input bar is hidden while the player is full screen and shown again when
            // it leaves.
            override fun onFullScreenChanged(fullScreen: Boolean) {
                super.onFullScreenChanged(fullScreen)
                if(fullScreen){
                    commentInput.contentView.visibility = View.GONE
                }else{
                    commentInput.contentView.visibility = View.VISIBLE
                }
            }

            override fun updateVideoInfo(pi: DanmakuInfo?) {
                super.updateVideoInfo(pi)
            }
        })
    }

    /**
     * No title bar is used, so the player sits at the top of the layout.
     */
    override fun hasTitleBar(): Boolean {
        return false
    }

    /**
     * The cover is loaded into the player's image view only when the view exists, the activity is
     * not yet destroyed and the URL is not empty.
     */
    private val playerListener = object : DanmakuConfig.PlayerListener {
        override fun loadImage(videoImage: ImageView?, videoCoverUrl: String?) {
            if (videoImage != null && !alreadyDestroyed() && !TextUtils.isEmpty(videoCoverUrl)) {
                ImageLoader.with(context).load(videoCoverUrl).into(videoImage)
            }
        }
    }
}
