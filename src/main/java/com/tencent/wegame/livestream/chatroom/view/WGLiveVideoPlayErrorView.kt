/*
 * Adds a live-stream "more" button to the player's error view. setVideoBuilder shows the button
 * only when the config's extras carry a chatRoomInfo entry. The click listener set in init either
 * forwards a MORE_CLICK event to the control listener or opens a share menu built from the current
 * videoBuilder. showShareMenu reads liveId, userName, headUrl and chatRoomInfo from those extras,
 * records a trace event, and offers one report action that opens an in-app report page through the
 * router. Both the share dialog and the router cast context to Activity.
 */
package com.tencent.wegame.livestream.chatroom.view

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import lib.base.service.core.ServiceManager
import lib.base.framework.util.NetworkUtil
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.report.ReportType
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.livestream.R
import com.tencent.wegame.livestream.LiveStreamIds
import com.tencent.wegame.livestream.LiveStreamResourceIds
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.livestream.protocol.ChatInfoDetail
import com.tencent.wegame.player.WGVideoPlayErrorView
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.share.MomentActionType
import com.tencent.wegame.share.ShareDialogBase
import com.tencent.wegame.share.ShareHelper
import com.tencent.wegame.video.danmaku.DanmakuConfig
import com.tencent.wegame.video.player.VideoUtils
import com.tencent.wegame.video.player.event.ClickEvent
import java.util.Properties

class WGLiveVideoPlayErrorView(context: Context) : WGVideoPlayErrorView(context) {
    init {
        // The button may be absent from the layout, so the listener is attached only when
        // findViewById finds it.
        val ivMore = findViewById<ImageView>(LiveStreamIds.iv_more)
        ivMore?.setOnClickListener {
            val networkType = VideoUtils.getScreenOrientation(context)
            // Only a return value of 2 sends the click to the control listener. Any other value
            // shows the share menu, and nothing happens if no builder has been set yet.
            if (networkType == 2) {
                videoControlListener?.onClickResponse(ClickEvent.MORE_CLICK)
            } else {
                videoBuilder?.let { showShareMenu(it) }
            }
        }
    }

    override fun setVideoBuilder(value: DanmakuConfig?) {
            super.setVideoBuilder(value)
            // The "more" button is only offered when chat room info is attached
            val ivMore = findViewById<ImageView>(LiveStreamIds.iv_more)
            ivMore?.visibility = if (value?.extras?.get("chatRoomInfo") != null) {
                View.VISIBLE
            } else View.GONE

        }

    private fun showShareMenu(builder: DanmakuConfig) {
        // Without extras there is nothing to build the menu from, so no trace event is sent and no
        // dialog appears.
        val extra = builder.extras ?: return
        val liveId = extra["liveId"]
        val scheme = "app_expose"
        // The same url is both the shared link and the uuid query value of the report page.
        val url = "${ProtocolType.baseUrl}/app/live/homepage/index.html?liveid=$liveId"

        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            context, "03010032",
            Properties().apply {
                // A missing liveId is stored as an empty string, because Properties, a Hashtable,
                // rejects null values.
                this[Property.live_id.name] = liveId ?: ""
            }
        )

        val actionTypes = ArrayList<MomentActionType>()
        actionTypes.add(MomentActionType.SHARE_TYPE_REPORT)

        val shareItemClickCallback = object : ShareDialogBase.ShareItemClickCallback {
            override fun onItemClick(v: View, type: MomentActionType): Boolean {

                // When offline, the toast is shown and true is returned, so the click counts as
                // handled without opening anything.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    NetErrorToast.show(
                        AppInfo.getString(
                            LiveStreamResourceIds.no_network
                        )
                    )
                    return true
                }

                var result = false

                // Only the report action is handled here. Any other type leaves result false.
                if (MomentActionType.SHARE_TYPE_REPORT == type) {
                    val uri = Uri.Builder()
                        .scheme(
                            context.resources
                                .getString(LiveStreamResourceIds.app_page_scheme)
                        )
                        .authority(scheme)
                        .appendQueryParameter("uuid", url)
                        .appendQueryParameter(
                            "type",
                            ReportType.DYNAMIC_STATE.code
                        )
                        .appendQueryParameter(
                            "reason",
                            "1-2-3-4-5-6-7-8"
                        )
                    AppRouter.getInstance().open(context as Activity, uri.build().toString())


                    result = true
                }
                return result
            }
        }

        val userName = extra["userName"] as? String
        val headUrl = extra["headUrl"] as? String
        val room = extra["chatRoomInfo"] as? ChatInfoDetail

        ShareHelper.show(
            context as Activity,
            room?.live_id?.let { if (it == 0L) null else it.toString() } ?: "",
            "live",
            room?.room_name ?: AppInfo.getString(LiveStreamResourceIds.w_g_live_video_play_error_view),
            "${userName}的直播间真的很不错哦，分享给你~快来一起看直播吧~当前有${room?.watch_num}人正在观看......",
            headUrl ?: "",
            url,
            actionTypes,
            ComplainTextMap(),
            HashMap<MomentActionType, Int>().apply {
                this[MomentActionType.SHARE_TYPE_REPORT] =
                    R.drawable.access_default_img
            },
            shareItemClickCallback,
            null
        )
    }

    /**
     * Each new instance maps the report action to the complain label, which is read from resources
     * when the map is built.
     */
    class ComplainTextMap : HashMap<MomentActionType, String>() {
        init {
            this[MomentActionType.SHARE_TYPE_REPORT] = AppInfo.getString(
                LiveStreamResourceIds.complain_txt
            )
        }
    }
}
