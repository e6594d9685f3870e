/*
 * Wraps one Emoji as a grid item: it supplies the face_item layout and, on bind, shows the emoji's
 * text in that layout's emoji_imageview TextView.
 */
package com.tencent.wegame.face.presenter

import android.content.Context
import android.widget.TextView
import com.tencent.wegame.emoji.model.Emoji
import com.tencent.wegame.face.R
import app.common.list.adapter.core.FeedItem
import app.feed.core.FeedViewHolder

class FaceItem(
    context: Context,
    val emoji: Emoji
) : FeedItem(context) {
    override fun getLayoutId(): Int {
        return R.layout.face_item
    }

    override fun onBindViewHolder(holder: FeedViewHolder, pos: Int) {
        val textView = holder.findViewById<TextView>(R.id.emoji_imageview)
        textView.text = emoji.getText()
    }
}
