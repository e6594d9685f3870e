/*
 * Collects the shared helpers for the live chat-room screen as companion-object functions, with no
 * state except a process-wide volume flag. Two config builders produce DanmakuConfig objects whose
 * danmaku switch comes from isDanmakuEnabled, and buildPlayerItems turns raw stream URLs into one
 * VideoStreamInfo per quality level named by getDefinitionName. Chat messages become danmaku
 * through buildDanmakuData, which parses each message's extension JSON and asks getTeamFlagIcon
 * for a team flag. The follow and live-push requests show a LoadingDialog and disable the
 * triggering view until the callback re-enables it. The push-switch dialog hands confirmed changes
 * to requestPushItemClose.
 */
package com.tencent.wegame.livestream.chatroom

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.constraint.ConstraintLayout
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.Toast
import com.tencent.mmkv.MMKV
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.widget.CommonDialog
import com.tencent.wegame.core.ui.DialogBuilder
import com.tencent.wegame.core.ui.LoadingDialog
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.framework.common.report.ReportType
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.framework.resource.IdentityBean
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.livestream.R
import com.tencent.wegame.livestream.chatroom.danmaku.IdentityDanmakuData
import com.tencent.wegame.livestream.chatroom.view.FollowEvent
import com.tencent.wegame.livestream.chatroom.view.GroupChatMsg
import com.tencent.wegame.livestream.chatroom.view.GroupChatMsgExt
import com.tencent.wegame.livestream.chatroom.view.WGLiveVideoOpenPlayerView
import com.tencent.wegame.livestream.chatroom.view.WGLiveVideoPlayErrorView
import com.tencent.wegame.livestream.chatroom.view.WGLiveVideoTitleView
import com.tencent.wegame.livestream.chatroom.view.WGMatchLiveMediaControllerView
import com.tencent.wegame.livestream.chatroom.view.WGMatchLiveVideoTitleView
import com.tencent.wegame.livestream.chatroom.view.WGVideoShowMoreView
import com.tencent.wegame.livestream.protocol.AttentionOptParam
import com.tencent.wegame.livestream.protocol.AttentionOptProtocol
import com.tencent.wegame.livestream.protocol.ChatInfoDetail
import com.tencent.wegame.livestream.protocol.Program
import com.tencent.wegame.livestream.protocol.RecommendOptResponse
import com.tencent.wegame.livestream.protocol.SetPushItemCloseParam
import com.tencent.wegame.livestream.protocol.SetPushItemCloseProtocol
import com.tencent.wegame.livestream.protocol.SetPushItemCloseResult
import com.tencent.wegame.livestream.protocol.StreamUrl
import com.tencent.wegame.livestream.reportMarkVideoGuide
import com.tencent.wegame.livestream.reportShareItem
import com.tencent.wegame.livestream.reportShareStart
import com.tencent.wegame.player.ResetCopyActionEditText
import com.tencent.wegame.player.WGNetChangeHintView
import com.tencent.wegame.player.WGVideoLoadingView
import com.tencent.wegame.service.business.ConfigServiceProtocol
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wegame.share.MomentActionType
import com.tencent.wegame.share.ShareDialogBase
import com.tencent.wegame.share.ShareHelper
import com.tencent.wegame.video.danmaku.DanmakuConfig
import com.tencent.wegame.videoplayer.common.danmaku.BaseDanmakuData
import com.tencent.wegame.videoplayer.common.danmaku.LeftImageDanmakuData
import com.tencent.wegame.videoplayer.common.player.VideoStreamInfo
import app.request.log.Logger
import lib.base.service.core.ServiceManager
import com.tencent.wegame.moment.util.ScreenUtils
import lib.base.framework.util.NetworkUtil
import app.request.guard.DestroyCheck
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import java.util.ArrayList
import java.util.Comparator
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Properties

/**
 * 聊天室直播相关的公共处理逻辑
 */
class ChatRoomVideoHelper {

    /**
     * Every helper lives in the companion object, so callers use them statically and never create
     * a ChatRoomVideoHelper.
     */
    companion object {

        // 聊天室播放器的音量是否打开，默认打开
        private var volumeOpen: Boolean = true

        /**
         * Title map handed to ShareHelper in shareChatRoom. Its only entry is the report action,
         * which matches the single item in shareList there. The string resource is read each time
         * a map is constructed.
         */
        private class ShareTypeMap : HashMap<MomentActionType, String>() {
            init {
                this[MomentActionType.SHARE_TYPE_REPORT] = AppInfo.getString(R.string.complain_txt)
            }
        }

        /**
         * @return true代表音量打开，false代表音量关闭
         */
        fun isVolumeOpen(): Boolean {
            // The flag lives only in memory in the companion object. All chat-room players in the
            // process share it, and it starts again at true on a new process.
            return volumeOpen
        }

        /**
         * 设置聊天室的音量是否打开
         *
         * @param isOpen 音量是否打开
         */
        fun setChatRoomVolumeOpen(isOpen: Boolean) {
            volumeOpen = isOpen
            Logger.info("live", "isChatRoomVolumeOpen set to $isOpen")
        }

        /**
         * 隐藏键盘
         *
         * @param context 当前上下文
         */
        fun hideKeyboard(context: Context) {
            // A non-Activity context, such as the application context, has no focused view, so the
            // call does nothing.
            if (context is Activity) {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                val currentFocus = context.currentFocus
                // Without a focused view that is attached to a window there is no token to pass,
                // so the keyboard is left as it is.
                if (currentFocus != null && currentFocus.windowToken != null) {
                    imm.hideSoftInputFromWindow(currentFocus.windowToken,
                            InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        }

        /**
         * 通过流等级获取清晰度的名称
         *
         * @param rateLevel 清晰度等级
         */
        fun getDefinitionName(rateLevel: Int): String {
            // Levels 1 to 4 each map to their own string. Every other value, including 0,
            // negatives and the 0 that buildPlayerItems passes for a null level, gets the level-1
            // text. For example, getDefinitionName(7) returns the same string as
            // getDefinitionName(1).
            val definitionName: String
            when (rateLevel) {
                1 -> definitionName = AppInfo.getString(R.string.sd_txt)
                2 -> definitionName = AppInfo.getString(R.string.video_source_level_2)
                3 -> definitionName = AppInfo.getString(R.string.video_source_level_3)
                4 -> definitionName = AppInfo.getString(R.string.w_g_video_util)
                else -> {
                    AppInfo.getString(R.string.sd_txt)
                    definitionName = AppInfo.getString(R.string.sd_txt)
                }
            }
            return definitionName
        }

        /**
         * 生成直播页面使用的播放器配置
         */
        fun createVideoBuilder(): DanmakuConfig {
            // The apply block configures a fresh config. The second danmakuEnabled assignment
            // overwrites the first, so the result always follows isDanmakuEnabled.
            return DanmakuConfig.create().apply {
                useDanmakuParser = true
                isSupportSmallSeekBar = true
                danmakuEnabled = true
                danmakuEnabled = isDanmakuEnabled()
                // playerType is a static field on DanmakuConfig, so setting it here applies to
                // every builder, not only this instance.
                DanmakuConfig.playerType = 3
                mediaControllerTitleClass = WGLiveVideoTitleView::class.java
                mediaControllerClass = WGVideoShowMoreView::class.java
                loadingView = WGVideoLoadingView::class.java
                netChangeHintView = WGNetChangeHintView::class.java
                errorView = WGLiveVideoPlayErrorView::class.java
                openPlayerView = WGLiveVideoOpenPlayerView::class.java
                isShowFreeFlow = false
                supportCutRate = true
                // This builder allows switching on network change, while createMatchVideoBuilder
                // sets this to false.
                isNetworkChangeable = true
                isSeekToPlayEnable = false
                isSupportChangeDefinition = true
            }
        }

        /**
         * 生成比赛直播页面使用的播放器配置，附带聊天室与赛程信息
         */
        fun createMatchVideoBuilder(chatInfoDetail: ChatInfoDetail?, program: Program?, gameId: Long): DanmakuConfig {
            // This differs from createVideoBuilder in several ways: it uses the match title view
            // and media controller type, turns off network switching and extra info, and fills
            // extras from the chat room and the program.
            return DanmakuConfig.create().apply {
                useDanmakuParser = true
                isSupportSmallSeekBar = true
                danmakuEnabled = true
                danmakuEnabled = isDanmakuEnabled()
                DanmakuConfig.playerType = 3
                mediaControllerTitleClass = WGMatchLiveVideoTitleView::class.java
                mediaControllerClass = WGVideoShowMoreView::class.java
                loadingView = WGVideoLoadingView::class.java
                netChangeHintView = WGNetChangeHintView::class.java
                errorView = WGLiveVideoPlayErrorView::class.java
                openPlayerView = WGLiveVideoOpenPlayerView::class.java
                mediaControllerType = WGMatchLiveMediaControllerView::class.java
                isShowFreeFlow = false
                supportCutRate = true
                isNetworkChangeable = false
                isShowExtraInfo = false
                isSeekToPlayEnable = false
                isSupportChangeDefinition = true
                // Creating the map first is needed because the puts below use safe calls and would
                // be skipped on a null extras.
                if (extras == null) {
                    extras = HashMap()
                }

                chatInfoDetail?.let {
                    extras?.put("userName", it.owner_name)
                    extras?.put("headUrl", it.owner_pic)
                    // liveId is stored as a String and only when present. The other chat-room
                    // fields are put even when they are null.
                    if (it.live_id != null) {
                        extras?.put("liveId", it.live_id?.toString())
                    }
                    extras?.put("chatRoomInfo", chatInfoDetail)
                    // freeFlow is true only when is_free_flow equals 1. With no chatInfoDetail,
                    // freeFlow keeps the default from DanmakuConfig.create.
                    freeFlow = it.is_free_flow == 1
                }

                // gameId is a plain parameter, but it is only stored when a program is given,
                // together with that program's season and id.
                program?.let {
                    extras?.put("game_id", gameId)
                    extras?.put("season_id", it.seasonId)
                    extras?.put("program_id", it.id)
                }
            }
        }

        /**
         * 构造开播推送开关状态弹层
         */
        fun createPushOpenTipsDialog(context: Context, liveId: Long, isPushOpen: Boolean): CommonDialog {
            // Builds a bottom-anchored, full-width panel lifted 67dp above the screen bottom with
            // no background dimming. The caller shows it.
            val dialog = CommonDialog(context, R.style.WGDialogTheme)
            dialog.setContentView(R.layout.live_push_open_tips_dialog)
            dialog.setPosition(0, ScreenUtils.dpToPx(context, 67f))
            dialog.setDimAmount(0.0f)
            dialog.setGravity(Gravity.BOTTOM)
            dialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)

            val switch = dialog.findViewById<Switch>(R.id.switch_push)
            switch.setOnCheckedChangeListener { compoundButton, b ->
                val isOpen = isPushOpen
                // Switch changes made in code, such as the cancel restore below or the revert in
                // requestPushItemClose, leave isPressed false. They return here, so they never
                // send another request.
                if (!compoundButton.isPressed) {
                    return@setOnCheckedChangeListener
                }
                // Turning push off asks for confirmation first. Turning it on sends the request at
                // once and closes the tips panel.
                if (!b) {
                    val builder = DialogBuilder.AlertDialogBuilder(context)
                    builder.setNegativeText(AppInfo.getString(R.string.common_cancel))
                    builder.setMessage(AppInfo.getString(R.string.push_live_item))
                    builder.setPositiveListener(DialogInterface.OnClickListener { di, i ->
                        builder.dismiss()
                        // The confirmed off request runs while the tips panel stays open, with the
                        // switch as the view that shows progress and the error result.
                        requestPushItemClose(switch, liveId, b)
                    })
                    builder.setNegativeListener(DialogInterface.OnClickListener { di, i ->
                        builder.dismiss()
                        // Cancel resets the switch to isPushOpen, the value captured when the
                        // panel was built, not necessarily to the state before the latest toggle.
                        switch.isChecked = isOpen
                    })
                    builder.show()
                } else {
                    dialog.dismiss()
                    requestPushItemClose(switch, liveId, b)
                }
            }
            return dialog
        }

        /**
         * 构造线路信息
         */
        fun buildPlayerItems(urls: List<StreamUrl>): ArrayList<VideoStreamInfo> {
            // Groups streams by rate_level in first-seen order, then sorts the levels ascending;
            // compareValues puts null first. For each level it picks the first "flv" stream, or
            // else the last stream in that group, and keeps only levels 1 to 4. Example: (2,m3u8),
            // (1,flv), (2,flv), (2,mp4), (5,flv) gives the level-1 flv and the level-2 flv, and
            // level 5 is dropped.
            val rlt = ArrayList<VideoStreamInfo>()

            val rateLevelMap = LinkedHashMap<Int?, MutableList<StreamUrl>>()
            for (streamInfo in urls) {
                val rateList = rateLevelMap.getOrPut(streamInfo.rate_level, { ArrayList() })
                rateList.add(streamInfo)
            }

            val keyList = rateLevelMap.keys.sortedWith(Comparator { o1, o2 ->
                compareValues(o1, o2) })

            for (rateLevel in keyList) {
                // The key comes from the map's own key set, so the lookup always finds a list.
                val rateList = rateLevelMap[rateLevel]!!
                var rate: StreamUrl? = null
                for (tmp in rateList) {
                    if (tmp.ext == "flv") {
                        rate = tmp
                        break
                    }
                }
                if (rate == null) {
                    // A group is only created when a stream is added to it, so last() always has
                    // an element.
                    rate = rateList.last()
                }

                val videoStreamInfo = VideoStreamInfo()
                // A null url becomes an empty string instead of failing.
                videoStreamInfo.url = rate!!.url ?: ""
                videoStreamInfo.definition = rate.rate_level.toString()
                videoStreamInfo.definitionName = getDefinitionName(rate.rate_level ?: 0)

                // The range check runs after the item is built. Null or out-of-range levels
                // produce no entry, so the definition strings in the result are always "1" to "4".
                if (rateLevel in 1..4) {
                    rlt.add(videoStreamInfo)
                }
            }
            return rlt
        }

        /**
         * 打开分享框
         */
        fun shareChatRoom(context: Context, chatRoomInfo: ChatInfoDetail, webUrl: String = "") {

            val liveId = chatRoomInfo.live_id
            val shareUrlTmp = ProtocolType.baseUrl + "/app/live/homepage/index.html?liveid=" + liveId
            // A non-empty webUrl replaces the default homepage link, both in the share dialog and
            // as the uuid of the report deeplink.
            val shareUrl = if (TextUtils.isEmpty(webUrl)) shareUrlTmp else webUrl

            val reportServiceProtocol = ServiceManager.getService(ReportServiceProtocol::class.java)
            val reportParams = Properties()
            // The trace event is sent with an empty live id when the room has none.
            reportParams.put(Property.live_id.name, if (liveId == null) "" else liveId)
            reportServiceProtocol.traceEvent(context, "03010032", reportParams)

            val shareList = ArrayList<MomentActionType>()

            shareList.add(MomentActionType.SHARE_TYPE_REPORT)

            val shareTitleMap = ShareTypeMap()
            val shareIconMap = HashMap<MomentActionType, Int>()
            shareIconMap[MomentActionType.SHARE_TYPE_REPORT] = R.drawable.access_default_img


            // A null or zero live id gives an empty mid for ShareHelper.
            val mid = if (chatRoomInfo.live_id == null || chatRoomInfo.live_id == 0L) "" else chatRoomInfo.live_id.toString()
            val name = chatRoomInfo.room_name ?: AppInfo.getString(R.string.w_g_live_video_play_error_view)
            val desc = chatRoomInfo.owner_name + "的直播间真的很不错哦，分享给你~快来一起看直播吧~当前有" + chatRoomInfo.watch_num + "人正在观看......"
            val icon = chatRoomInfo.owner_pic ?: ""
            // The context must be an Activity. The cast throws ClassCastException for any other
            // context.
            ShareHelper.show(context as Activity, mid, "live", name, desc, icon, shareUrl,
                    shareList, shareTitleMap, shareIconMap,
                    object : ShareDialogBase.ShareItemClickCallback {
                        override fun onItemClick(view: View, type: MomentActionType): Boolean {
                            // While offline, every item only shows the no-network toast and
                            // returns true, the same value returned after opening the report page.
                            // Types other than report return false when online.
                            if (!NetworkUtil.isNetworkAvailable(context)) {
                                NetErrorToast.show(AppInfo.getString(R.string.no_network))
                                return true
                            }
                            return if (MomentActionType.SHARE_TYPE_REPORT == type) {

                                // Opens the app's report page via its own scheme with the share
                                // URL as uuid, the live-stream report type code and a fixed reason
                                // list.
                                val deeplink = android.net.Uri.Builder()
                                        .scheme(context.getResources().getString(R.string.app_page_scheme))
                                        .authority("app_expose")
                                        .appendQueryParameter("uuid", shareUrl)
                                        .appendQueryParameter("type", ReportType.LIVE_STREAM.code)
                                        .appendQueryParameter("reason", "1-2-3-4-5-6-7-8")
                                        .build()

                                AppRouter.getInstance().open((context as Activity?)!!, deeplink.toString())
                                true
                            } else false
                        }
                    },
                    object : ShareHelper.ShareCallback {
                        // These callbacks only forward the share start and the selected type to
                        // the reporting helpers.
                        override fun onShareStart() {
                            reportShareStart()
                        }

                        override fun onItemSelected(type: MomentActionType) {
                            reportShareItem(type)
                        }
                    })
        }

        /**
         * 主播关注
         */
        fun toggleFollow(context: Context, anchorId: Long, view: View, isAttention: Boolean) {

            // The view stays disabled and the loading dialog stays up until a callback arrives.
            // isAttention is sent as the opt value, and on success the same anchorId and flag are
            // broadcast through FollowEvent so subscribers can update their follow state.
            val loadingDialog = LoadingDialog(context)
            loadingDialog.show()
            view.isEnabled = false
            val call: Call<RecommendOptResponse> = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                    .create(AttentionOptProtocol::class.java)
                    .set(AttentionOptParam(anchorId.toString()).opt(isAttention).tipsState(true))

            val request: Request = call.request()
            // NetworkOnly means a response always comes from the network. The cache key is built
            // from the request with an empty suffix.
            NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly,
                    object : ResponseCallback<RecommendOptResponse> {
                        override fun onFailure(call: Call<RecommendOptResponse>, errorCode: Int,
                                               errorMsg: String, error: Throwable) {
                            view.isEnabled = true
                            loadingDialog.dismiss()
                            NetErrorToast.show(getNoNetworkHint())
                        }

                        override fun onSuccess(call: Call<RecommendOptResponse>, response: RecommendOptResponse) {
                            if (null == context) return
                            try {
                                view.isEnabled = true
                                if (response.result == 0) {
                                    EventBus.getDefault().post(FollowEvent(anchorId, isAttention))
                                } else {
                                    // A non-zero result shows the server message, or the generic
                                    // hint from getNoNetworkHint when msg is null.
                                    NetErrorToast.show(if (response.msg == null) getNoNetworkHint() else response.msg!!)
                                }
                                loadingDialog.dismiss()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                    }, RecommendOptResponse::class.java, NetworkRequestHelper.buildCacheKey(request, ""))
        }

        /**
         * 设置背景
         */
        fun setRoundedBackground(view: View, radius: Float, alpha: Int) {
            // All eight radii are equal because GradientDrawable takes an x and a y radius for
            // each of the four corners. The stroke is 2 px, and alpha (0 to 255) applies to the
            // whole drawable.
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.RECTANGLE
            shape.cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
            shape.setColor(Color.parseColor("#33f4c154"))
            shape.setStroke(2, Color.parseColor("#99f4c154"))
            shape.alpha = alpha
            view.background = shape
        }

        /**
         * 获取弹幕支持队伍的旗帜图标
         */
        fun getTeamFlagIcon(teamId: Int?, program: Program?): Int {
            // Returns 0 when no flag applies, which happens when teamId is null or not positive,
            // there is no program, or the team list does not hold exactly two teams. The first
            // team gets the blue flag and the second the red one. Example: team ids 11 and 22 with
            // teamId 22 gives the red flag, and teamId 33 gives 0.
            var flagIcon = 0
            if ((teamId?:0) > 0 && program != null && program.teamList != null && program.teamList!!.size == 2) {
                if (teamId != null && program.teamList!![0]!!.id!!.toInt() == teamId) {
                    flagIcon = R.drawable.team_blue_flag_icon
                } else if (teamId != null && program.teamList!![1]!!.id!!.toInt() == teamId) {
                    flagIcon = R.drawable.team_red_flag_icon
                }
            }

            return flagIcon
        }

        /**
         * 组装弹幕
         */
        fun buildDanmakuData(msg: GroupChatMsg, program: Program? = null, color: Int? = 0): BaseDanmakuData? {
            // Returns null only when the message text is empty. Otherwise the class is chosen in
            // order: a title from ext gives IdentityDanmakuData, a user icon URL gives
            // LeftImageDanmakuData, and anything else gives a plain BaseDanmakuData.
            var danmaku: BaseDanmakuData? = null

            // A message counts as the user's own when its sender_uuid equals the session's user
            // id.
            val isSendBySelf = ServiceManager.getService(SessionServiceProtocol::class.java).userId() == msg.sender_uuid
            if (TextUtils.isEmpty(msg.text)) return danmaku
            var textColor = color

            // Own messages always use color C3, and the default color 0 is also replaced by C3. A
            // null color stays null. Example: red from another user stays red, and red sent by the
            // user becomes C3.
            if (isSendBySelf) textColor = AppContext.getApplicationContext().resources.getColor(R.color.C3)
            if (textColor!=null&&textColor == 0) textColor = AppContext.getApplicationContext().resources.getColor(R.color.C3)


            var teamIcon = 0
            var title: IdentityBean? = null

            // If ext is not valid JSON, the error is logged and the danmaku is still built, just
            // without a title and with no team icon.
            if (!TextUtils.isEmpty(msg.ext)) {
                try {
                    val msgExt = CoreContext.buildGson().fromJson(msg.ext, GroupChatMsgExt::class.java) as GroupChatMsgExt?
                    teamIcon = getTeamFlagIcon(msgExt?.supportTeamId ?: 0, program)
                    title = msgExt?.title_show
                } catch (e: Exception) {
                    Logger.error("Match|DANMU", "ext:" + msg.toString())
                    Logger.logThrowable(e)
                }

            }

            if (title != null) {
                danmaku = IdentityDanmakuData().apply {
                    this.textColor = textColor
                    msgContext = msg.text ?: ""
                    this.leftIconUrl = msg.getUserIconUrl() ?: ""
                    this.isSendBySelf = isSendBySelf
                    // mustShow is set equal to isSendBySelf, falling back to false if that reads
                    // as null.
                    mustShow = this.isSendBySelf ?: false
                    this.leftIconRes = teamIcon
                    uid = msg.sender_uuid
                    setIdentity(title)
                    type = 103
                }
            } else if (!TextUtils.isEmpty(msg.getUserIconUrl())) {
                danmaku = LeftImageDanmakuData().apply {
                    this.textColor = textColor
                    msgContext = msg.text ?: ""
                    this.leftIconUrl = msg.getUserIconUrl() ?: ""
                    this.isSendBySelf = isSendBySelf
                    mustShow = this.isSendBySelf ?: false
                    this.leftIconRes = teamIcon
                    uid = msg.sender_uuid
                }
            } else {
                danmaku = BaseDanmakuData().apply {
                    this.textColor = textColor
                    msgContext = msg.text ?: ""
                    this.isSendBySelf = isSendBySelf
                    mustShow = this.isSendBySelf ?: false
                    uid = msg.sender_uuid
                }
            }
            return danmaku
        }

        /**
         * @return 当前应该使用的弹幕开关的状态
         */
        fun isDanmakuEnabled(): Boolean {
            val protocol = ServiceManager.getService(ConfigServiceProtocol::class.java)
            // Danmaku counts as enabled unless either config key equals "1". Missing values, or a
            // missing config service, leave it enabled because null never equals "1".
            return protocol?.getNewestValue("is_chat_room_close") != "1" && protocol?.getNewestValue("is_video_danmu_close") != "1"
        }

        /**
         * 弹出键盘
         */
        fun showKeyboard(editText: View?) {
            if (editText != null) {
                // The view is made focusable first, because requestFocus does nothing on a view
                // that cannot take focus.
                editText.isFocusable = true
                editText.isFocusableInTouchMode = true
                editText.requestFocus()

                val inputManager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(editText, 0)
            }
        }

        /**
         * 构造弹幕输入框
         */
        fun createDanmuInputDialog(context: Context): CommonDialog {
            // Builds the danmaku input panel anchored to the bottom, full width and undimmed. The
            // caller shows it and wires up sending.
            val dialog = CommonDialog(context, R.style.WGDialogTheme)
            dialog.setContentView(R.layout.wg_danmu_input_view)
            val editText = dialog.findViewById<ResetCopyActionEditText>(R.id.et_input_content)
            val sendActionView = dialog.findViewById<View>(R.id.send_msg_action_view) as FrameLayout
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                // The send action is visible only while the input has text. Before the first edit,
                // its visibility comes from the layout.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.length > 0) {
                        sendActionView.visibility = View.VISIBLE
                    } else {
                        sendActionView.visibility = View.GONE
                    }
                }

                override fun afterTextChanged(s: Editable) {

                }
            })

            dialog.setDimAmount(0.0f)
            dialog.setGravity(Gravity.BOTTOM)
            dialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)

            return dialog
        }

        /**
         * 构建视频浮层引导
         */
        fun createVideoGuideDialog(context: Context): CommonDialog {
            // This builder shows the dialog itself, and a tap anywhere on guide_view dismisses it.
            val dialog = CommonDialog(context, R.style.WGDialogTheme)
            dialog.setContentView(R.layout.video_play_guide_layout)
            dialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.show()

            dialog.findViewById<ConstraintLayout>(R.id.guide_view).setOnClickListener(View.OnClickListener { dialog.dismiss() })

            return dialog
        }

        /**
         * 显示视频浮层引导
         */
        fun showVideoGuide(context: Context) {
            // Marks the guide as seen under "live_video_guide" in the default MMKV store, then
            // reports the guide display.
            createVideoGuideDialog(context).show()
            MMKV.defaultMMKV().encode("live_video_guide", true)
            reportMarkVideoGuide()
        }

        /**
         * 获取网络错误提示
         */
        fun getNoNetworkHint(): String = if (NetworkUtil.isNetworkAvailable(AppContext.getApplicationContext())) AppInfo.getString(R.string.w_g_video_util_1) else AppInfo.getString(R.string.no_net_work_2)

        /**
         * 设置开播推送开关
         */
        private fun requestPushItemClose(switch: Switch, liveId: Long, isChecked: Boolean) {
            // The switch is disabled and a loading dialog shown until a callback arrives. The
            // request type is 0 when the switch was turned on and 1 when turned off.
            val context = switch.context
            val loadingDialog = LoadingDialog(context)
            loadingDialog.show()
            switch.isEnabled = false

            val result = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(SetPushItemCloseProtocol::class.java).closePush(SetPushItemCloseParam().apply {
                this.live_id = liveId
                this.type = if (isChecked) 0 else 1
            })

            val request: Request = result!!.request()
            NetworkRequestHelper.execute(result, CachePolicy.NetworkOnly, object : ResponseCallback<SetPushItemCloseResult> {
                override fun onSuccess(call: Call<SetPushItemCloseResult>, data: SetPushItemCloseResult) {
                    // If the switch's context reports it has already been destroyed, the callback
                    // returns before touching any views.
                    val c = switch.context ?: return
                    if (c is DestroyCheck) {
                        if ((c as DestroyCheck).alreadyDestroyed()) return
                    }
                    switch.isEnabled = true
                    loadingDialog.dismiss()
                    // On success the switch keeps its new position whatever the server result is.
                    // A result of 0 shows the push toast, and any other result shows errmsg or the
                    // generic hint.
                    if (data.result == 0) {
                        showLivePushToast()
                    } else {
                        NetErrorToast.show(if (data.errmsg == null) getNoNetworkHint() else data.errmsg!!)
                    }
                }

                override fun onFailure(call: Call<SetPushItemCloseResult>, errorCode: Int, errorMsg: String, error: Throwable) {
                    val c = switch.context
                    if (c is DestroyCheck) {
                        if ((c as DestroyCheck).alreadyDestroyed()) return
                    }
                    switch.isEnabled = true
                    // A network failure puts the switch back to its previous position. This change
                    // is not a press, so the switch listener ignores it.
                    switch.isChecked = !isChecked
                    loadingDialog.dismiss()
                    NetErrorToast.show(getNoNetworkHint())
                }
            }, SetPushItemCloseResult::class.java, NetworkRequestHelper.buildCacheKey(request, ""))
        }

        /**
         * 显示开播推送提示
         */
        fun showLivePushToast() {
            // Shows a custom layout inflated without a parent as a toast centered on the screen,
            // using the application context so it does not depend on any Activity.
            val context = AppContext.getApplicationContext()
            if (context != null) {
                val view = LayoutInflater.from(context).inflate(R.layout.toast_live_push, null)
                val toast = Toast(context)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.view = view
                toast.show()
            }
        }
    }
}
