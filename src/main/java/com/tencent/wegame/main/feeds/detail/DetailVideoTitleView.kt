/*
 * Only the top padding of the inherited baseControlView changes; left, right and bottom keep the
 * values the parent view already set.
 */
package com.tencent.wegame.main.feeds.detail

import android.content.Context
import com.tencent.wegame.main.feeds.WGVideoTitleView

/**
 * The feed video's title bar when the detail page draws under the status bar (full window): the
 * same bar, moved down by the status bar's height.
 */
class DetailVideoTitleView(context: Context) : WGVideoTitleView(context) {

    init {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the platform has no such dimension, and then no offset is
        // added.
        val statusBarHeight = if (id > 0) resources.getDimensionPixelSize(id) else 0
        baseControlView.setPadding(baseControlView.paddingLeft, statusBarHeight, baseControlView.paddingRight, baseControlView.paddingBottom)
    }
}
