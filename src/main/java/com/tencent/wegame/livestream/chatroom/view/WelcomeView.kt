/*
 * Shows a fixed welcome text in the chat row layout, with the avatar hidden.
 */
package com.tencent.wegame.livestream.chatroom.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.list.adapter.core.FeedItem
import app.feed.core.FeedViewHolder
import com.tencent.wegame.livestream.R

/**
 * The chat's first row: the room's welcome text.
 */
class WelcomeView(context: Context, private val text: String) : FeedItem(context) {

    /**
     * Same layout as GroupChatItemView, so the two row kinds share recycled views.
     */
    override fun getLayoutId(): Int = R.layout.listitem_live_chat_msg

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        // Hidden on every bind because a recycled message row may have left the avatar visible.
        viewHolder.findViewById<ImageView>(R.id.iv_avatar).visibility = View.GONE
        viewHolder.findViewById<TextView>(R.id.tv_content).text = text
    }
}
