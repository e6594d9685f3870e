/*
 * Reuses WGLiveVideoOpenPlayerView's controls as a title bar and hides the inherited iv_bg view.
 */
package com.tencent.wegame.livestream.chatroom.view

import android.content.Context
import android.view.View
import com.tencent.wegame.livestream.R

/**
 * The title bar the live room's player shows over its video (its config's mediaControllerTitleClass):
 * the room's title and the "more" button of the room's open view, without its cover.
 */
open class WGLiveVideoTitleView(context: Context) : WGLiveVideoOpenPlayerView(context) {

    init {
        // Assumes the inherited layout contains iv_bg. A missing view would make this line throw
        // during construction.
        baseControlView.findViewById<View>(R.id.iv_bg).visibility = View.GONE
    }
}
