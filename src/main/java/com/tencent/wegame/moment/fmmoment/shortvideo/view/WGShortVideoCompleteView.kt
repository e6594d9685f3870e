package com.tencent.wegame.moment.fmmoment.shortvideo.view

import android.content.Context
import android.widget.ImageView
import com.tencent.wegame.moment.R
import com.tencent.wegame.player.WGPlayerBaseControlView

/**
 * What a short video shows once it has played to the end: a replay button that starts it again
 * from the beginning.
 */
class WGShortVideoCompleteView(context: Context) : WGPlayerBaseControlView(context) {

    init {
        baseControlView.findViewById<ImageView>(R.id.iv_replay).setOnClickListener {
            // The player went back to idle at the end: playing again opens the video from its start.
            videoControlListener?.setAutoPlay(true)
        }
    }

    override fun getLayoutResId(): Int = R.layout.wg_short_video_complete_layout
}
