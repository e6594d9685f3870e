/*
 * Wires two buttons of the wg_video_show_more_layout bar to the player's control listener. The bar
 * does nothing itself beyond forwarding the taps.
 */
package com.tencent.wegame.livestream.chatroom.view

import android.content.Context
import com.tencent.wegame.livestream.R
import com.tencent.wegame.player.WGPlayerBaseControlView
import com.tencent.wegame.video.player.event.ClickEvent

/**
 * The live player's control bar, the one with the "more" entry (its config's mediaControllerClass):
 * the danmaku input, which asks the room to open its input (sendDanmuClick), and the danmaku
 * settings.
 */
class WGVideoShowMoreView(context: Context) : WGPlayerBaseControlView(context) {

    /**
     * baseControlView is read here, so WGPlayerBaseControlView must have set it before its
     * constructor returns.
     */
    init {
        baseControlView.findViewById<android.view.View>(R.id.tv_danmu_input).setOnClickListener {
            // When no videoControlListener is set at the time of the tap, the tap is dropped.
            videoControlListener?.sendDanmuClick()
        }
        baseControlView.findViewById<android.view.View>(R.id.tv_danmu_setting).setOnClickListener {
            // Forwarded as ClickEvent.SET_DANMU; the listener decides what the settings show.
            videoControlListener?.onClickResponse(ClickEvent.SET_DANMU)
        }
    }

    override fun getLayoutResId(): Int = R.layout.wg_video_show_more_layout
}
