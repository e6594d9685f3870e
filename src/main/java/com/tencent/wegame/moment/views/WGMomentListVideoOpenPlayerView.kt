/*
 * Video player view for moment lists that crops its background image to fill, hides the more
 * button when built and hides the title after every refreshView.
 */
package com.tencent.wegame.moment.views

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.tencent.wegame.player.WGVideoOpenPlayerView
import com.tencent.wegame.video.R
import com.tencent.wegame.video.player.list.ListPlayerView

class WGMomentListVideoOpenPlayerView : WGVideoOpenPlayerView, ListPlayerView {
    constructor(context: Context) : super(context) {
        baseControlView?.findViewById<ImageView>(R.id.iv_bg)?.scaleType = ImageView.ScaleType.CENTER_CROP
        findViewById<ImageView>(R.id.iv_more)?.visibility = View.GONE
    }

    override fun refreshView() {
        super.refreshView()

        // Runs after super so the base refresh cannot show the title again.
        titleView?.visibility = View.GONE
    }
}
