/*
 * Video-on-demand open-player view. It scales the background image with FIT_CENTER and sends
 * MORE_CLICK from the more button to videoControlListener.
 */
package com.tencent.wegame.player

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import com.tencent.wegame.videokit.R
import com.tencent.wegame.video.player.event.ClickEvent
import com.tencent.wegame.videokit.core.view.VideoOpenCallback

@SuppressLint("ViewConstructor")
class WGVodVideoOpenPlayerView(context: Context) : WGVideoOpenPlayerView(context),
    VideoOpenCallback {

    init {

        ///底图变成FIT_CENTER
        baseControlView?.findViewById<ImageView>(R.id.iv_bg)?.scaleType = ImageView.ScaleType.FIT_CENTER
        // videoControlListener is read at click time. While it is null, the click is ignored.
        findViewById<ImageView>(R.id.iv_more)?.setOnClickListener {
            videoControlListener?.onClickResponse(ClickEvent.MORE_CLICK)
        }
    }
}
