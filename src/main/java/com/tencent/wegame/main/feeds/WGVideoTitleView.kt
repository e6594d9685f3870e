/*
 * Adds a title bar control to the video player. Its views are read from baseControlView. The back
 * button forwards BACK_CLICK to the player's listener, and refreshView copies the current video's
 * title into the bar.
 */
package com.tencent.wegame.main.feeds

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.player.WGPlayerBaseControlView
import com.tencent.wegame.video.player.event.ClickEvent

/**
 * The bar over the top of a feed video: a back button and the title of the video playing.
 */
open class WGVideoTitleView(context: Context) : WGPlayerBaseControlView(context) {

    init {
        baseControlView.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            // With no listener set, the tap does nothing.
            videoControlListener?.onClickResponse(ClickEvent.BACK_CLICK)
        }
    }

    override fun getLayoutResId(): Int = R.layout.wg_short_video_title_layout

    override fun refreshView() {
        // Shows an empty title when there is no listener or no video info.
        baseControlView.findViewById<TextView>(R.id.tv_title).text = videoControlListener?.getVideoInfoUI()?.title ?: ""
    }
}
