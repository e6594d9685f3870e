/*
 * A live-stream player view that changes how the "more" button works. When
 * VideoUtils.getScreenOrientation returns 2, the tap goes to the video control listener as
 * MORE_CLICK. Otherwise the chat room stored under "chatRoomInfo" in the video builder's extras is
 * shared.
 */
package com.tencent.wegame.livestream.chatroom.view

import android.content.Context
import android.widget.ImageView
import com.tencent.wegame.livestream.chatroom.ChatRoomVideoHelper
import com.tencent.wegame.livestream.protocol.ChatInfoDetail
import com.tencent.wegame.player.WGVideoOpenPlayerView
import com.tencent.wegame.video.IdRes
import com.tencent.wegame.video.player.VideoUtils
import com.tencent.wegame.video.player.event.ClickEvent
import com.tencent.wegame.video.player.list.ListPlayerView

open class WGLiveVideoOpenPlayerView(context: Context) : WGVideoOpenPlayerView(context), ListPlayerView {

    init {
        findViewById<ImageView>(IdRes.iv_more).setOnClickListener {
            if (VideoUtils.getScreenOrientation(context) == 2) {
                videoControlListener?.onClickResponse(ClickEvent.MORE_CLICK)
            } else if (videoBuilder != null && videoBuilder?.extras != null) {
                // The as? cast gives null when the entry is missing or is not a ChatInfoDetail,
                // and then nothing is shared.
                val chatRoomInfo = videoBuilder?.extras!!["chatRoomInfo"] as? ChatInfoDetail
                chatRoomInfo?.let {
                    ChatRoomVideoHelper.shareChatRoom(context, it)
                }
            }
        }
    }
}
