/*
 * A list-ready variant of WGVideoOpenPlayerView: construction crops the control background image
 * and hides the more button, and each refresh resizes the title bar.
 */
package com.tencent.wegame.gamestore

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.player.WGVideoOpenPlayerView
import com.tencent.wegame.video.IdRes
import com.tencent.wegame.video.player.list.ListPlayerView

class WGListVideoOpenPlayerView(context: Context) : WGVideoOpenPlayerView(context), ListPlayerView {

    init {
        val baseControlView = baseControlView
        if (baseControlView != null) {
            val ivBg = baseControlView.findViewById<ImageView>(IdRes.iv_bg)
            ivBg?.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        val ivMore = findViewById<ImageView>(IdRes.iv_more)
        ivMore?.visibility = View.GONE
    }


    override fun refreshView() {
        super.refreshView()

        val titleView = titleView
        if (titleView != null) {
            val titleLP = titleView.layoutParams
            // Set after the base refresh so this 56dp height, converted to pixels for the title
            // view's context, is the value left in place.
            titleLP?.height = ScreenUtils.dpToPx(titleView.context, 56f)
        }
    }

}
