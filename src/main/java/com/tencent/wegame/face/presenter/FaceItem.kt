package com.tencent.wegame.face.presenter

import android.content.Context
import android.widget.TextView
import com.tencent.wegame.emoji.model.Emoji
import com.tencent.wegame.face.R
import lib.common.feed.core.base.FeedItem
import lib.common.feed.core.base.FeedViewHolder

/**
 * Grid cell that renders an emoji as text in a TextView, so no image is loaded.
 */
class FaceItem(
    context: Context,
    val emoji: Emoji
) : FeedItem(context) {
    override fun getLayoutId(): Int {
        return R.layout.face_item
    }

    override fun onBind(holder: FeedViewHolder, pos: Int) {
        val textView = holder.findView(R.id.emoji_imageview) as TextView
        textView.text = emoji.getText()
    }
}
