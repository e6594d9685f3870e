package com.tencent.wegame.moment.fmmoment.shortvideo.view

import android.content.Context
import android.view.View
import com.tencent.wegame.moment.R
import com.tencent.wegame.player.WGVideoOpenPlayerView

/**
 * The cover of a short video before it plays. The list cell shows the title and actions itself,
 * so the cover shows neither its title nor its "more" button.
 */
class WGShortVideoOpenPlayerView(context: Context) : WGVideoOpenPlayerView(context) {

    init {
        titleView.visibility = View.GONE
        baseControlView.findViewById<View>(R.id.iv_more).visibility = View.GONE
    }
}
