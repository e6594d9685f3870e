/*
 * A list row for one app result, bound from an AppInfo into the shared search info layout. The
 * icon goes through the image loader, and the name and description are set as text. The list
 * adapter calls onBindViewHolder for each row it shows and onItemClick on a tap, which routes the
 * app's intent link.
 */
package com.tencent.wegame.search.gameitem

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import app.feed.core.FeedViewHolder
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.search.R
import com.tencent.wegame.search.info.AppInfo
import lib.common.list.adapter.item.BaseItem

/**
 * An app in the search results: picture, name and description; a tap opens its link.
 */
class AppItem(context: Context, bean: AppInfo) : BaseItem<AppInfo>(context, bean) {

    override fun getLayoutId(): Int {
        return R.layout.item_view_search_info
    }

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        ImageLoader.with(context).load(bean.icon).into(viewHolder.findViewById<ImageView>(R.id.image))
        viewHolder.findViewById<TextView>(R.id.name).text = bean.name
        viewHolder.findViewById<TextView>(R.id.desc).text = bean.desc
    }

    override fun onItemClick() {
        // An app without a link does nothing when tapped.
        if (!TextUtils.isEmpty(bean.intent)) {
            AppRouter.getInstance().open(context, bean.intent)
        }
    }
}
