/*
 * Binds a LiveBean into a live card and turns a tap into a chat_room link opened through
 * AppRouter.
 */
package com.tencent.wegame.livestream.home.item

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.feed.core.FeedViewHolder
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.livestream.R
import com.tencent.wegame.livestream.protocol.LiveBean
import lib.common.list.adapter.item.BaseItem

/**
 * One live room of a live tab's list: its cover, name, game and watcher count; a tap opens the
 * room (its chat_room link, from the list's module).
 */
class TabItem(context: Context, bean: LiveBean) : BaseItem<LiveBean>(context, bean) {

    override fun getLayoutId(): Int {
        return R.layout.listitem_live
    }

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        ImageLoader.with(context).load(bean.room_pic).into(viewHolder.findViewById<ImageView>(R.id.iv_bg))
        viewHolder.findViewById<TextView>(R.id.tv_title).text = bean.room_name
        viewHolder.findViewById<TextView>(R.id.tv_game_name).text = bean.game_name
        // The count is shown as its raw number.
        viewHolder.findViewById<TextView>(R.id.tv_watch_num).text = bean.user_num.toString()
    }

    override fun onItemClick() {
        // from is the list's context data under Property.from, and is empty when absent.
        val from = getContextData<Any?>(Property.from.name)?.toString() ?: ""
        // For example, live_id 42 and from "homepage" give
        // "<scheme>://chat_room?videoId=42&from=homepage". A null live_id becomes the text "null".
        AppRouter.getInstance().open(context, context.getString(R.string.app_page_scheme) +
                "://chat_room?videoId=" + bean.live_id + "&from=" + from)
    }
}
