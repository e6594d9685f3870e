/*
 * Binds one GroupChatMsg into the chat row layout that WelcomeView also uses, showing the avatar
 * and the message text.
 */
package com.tencent.wegame.livestream.chatroom.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.list.adapter.core.FeedItem
import app.feed.core.FeedViewHolder
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.livestream.R

/**
 * One chat message: the sender's avatar and the text.
 */
class GroupChatItemView(context: Context, private val msg: GroupChatMsg) : FeedItem(context) {

    override fun getLayoutId(): Int = R.layout.listitem_live_chat_msg

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        val avatar = viewHolder.findViewById<ImageView>(R.id.iv_avatar)
        // The layout is shared with WelcomeView, which hides the avatar. A recycled row must
        // therefore make it visible again, or a message could show without its avatar.
        avatar.visibility = View.VISIBLE
        ImageLoader.with(context).load(msg.getUserIconUrl()).into(avatar)
        // A null text gives an empty TextView.
        viewHolder.findViewById<TextView>(R.id.tv_content).text = msg.text
    }
}
