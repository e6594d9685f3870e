/*
 * Binds one MatchGame into the selector row and marks it selected by comparing its id with the
 * list's game_id context data.
 */
package com.tencent.wegame.livestream.home

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.feed.core.FeedViewHolder
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.livestream.R
import com.tencent.wegame.livestream.protocol.MatchGame
import lib.common.list.adapter.item.BaseItem

/**
 * One game of the match page's game selector: its icon and name, marked when it is the game shown
 * (the list's game_id).
 */
class MatchGameItem(context: Context, bean: MatchGame) : BaseItem<MatchGame>(context, bean) {

    /**
     * Exposes the bean, which BaseItem keeps as its data.
     */
    fun data(): MatchGame = bean

    override fun getLayoutId(): Int = R.layout.listitem_match_game

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        ImageLoader.with(context).load(bean.icon).into(viewHolder.findViewById<ImageView>(R.id.game_icon))
        viewHolder.findViewById<TextView>(R.id.game_name_view).text = bean.name
        // The comparison uses equals on boxed values, so the context value and bean.id must be of
        // the same type; a Long never equals an Int here. A missing context value selects no row.
        viewHolder.itemView.isSelected = getContextData<Any?>(Property.game_id.name) == bean.id
    }
}
