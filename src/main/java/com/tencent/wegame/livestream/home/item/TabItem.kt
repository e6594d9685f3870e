package com.tencent.wegame.livestream.home.item

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.common.list.adapter.core.FeedItem
import app.feed.core.FeedViewHolder
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.livestream.R
import com.tencent.wegame.livestream.protocol.LiveBean

/**
 * One live room of a live tab's list: its cover, name, game and watcher count.
 */
class TabItem(context: Context, private val bean: LiveBean) : FeedItem(context) {

    override fun getLayoutId(): Int {
        return R.layout.listitem_live
    }

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        ImageLoader.with(context).load(bean.room_pic).into(viewHolder.findViewById<ImageView>(R.id.iv_bg))
        viewHolder.findViewById<TextView>(R.id.tv_title).text = bean.room_name
        viewHolder.findViewById<TextView>(R.id.tv_game_name).text = bean.game_name
        viewHolder.findViewById<TextView>(R.id.tv_watch_num).text = bean.user_num.toString()
    }
}
