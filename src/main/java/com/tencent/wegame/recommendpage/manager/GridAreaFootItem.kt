/*
 * Renders a GridAreaFootBean as a footer view whose height comes from the bean.
 */
package com.tencent.wegame.recommendpage.manager

import android.content.Context
import android.view.View
import com.guide.tips.tracker.free.booster.PUBGLite.R
import app.feed.core.FeedViewHolder
import lib.core.list.adapter.item.BaseAreaItem

class GridAreaFootItem(context: Context, private val footBean: GridAreaFootBean) : BaseAreaItem<GridAreaFootBean>(context, footBean) {
    override fun getLayoutId(): Int {
        return R.layout.grid_area_foot
    }

    override fun bind(viewHolder: FeedViewHolder, position: Int) {
        super.bind(viewHolder, position)
        val foot = viewHolder.findViewById<View>(R.id.foot)
        // Writes into the view's existing layout params, so width and other params keep the values
        // from the layout file.
        foot.layoutParams.height = footBean.height
    }
}
