/*
 * A feed item that binds an AreaItemInfo into home_area_item on every bind: the name text, the
 * icon loaded with a placeholder, and a click listener. A click first reports the area and game
 * ids. It then opens the item's intent through AppRouter, but only when the intent is non-empty.
 */
package com.tencent.wegame.recommendpage.manager

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import app.feed.core.FeedViewHolder
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.recommendpage.manager.protocol.AreaItemInfo
import com.tencent.wegame.recommendpage.manager.report.AreaReporter
import lib.core.list.adapter.item.BaseAreaItem

/**
 * One area of the game zone list: its icon and name; a tap opens its link.
 */
class AreaGridItem(context: Context, private val info: AreaItemInfo) : BaseAreaItem<AreaItemInfo>(context, info) {

    override fun getLayoutId(): Int {
        return R.layout.home_area_item
    }

    override fun bind(holder: FeedViewHolder, position: Int) {
        super.bind(holder, position)
        holder.findViewById<TextView>(R.id.home_area_name).text = info.name
        ImageLoader.with(context).load(info.icon).placeholder(R.drawable.default_image).into(holder.findViewById<ImageView>(R.id.home_area_icon))
        // The listener is replaced on every bind, so a recycled holder opens the item it shows
        // now.
        holder.itemView.setOnClickListener {
            AreaReporter.reportAreaGame(context, info.areaId, info.gameId)
            if (!TextUtils.isEmpty(info.intent)) {
                // The item's context must be an Activity for this cast to succeed.
                AppRouter.getInstance().open(context as Activity, info.intent)
            }
        }
    }
}
