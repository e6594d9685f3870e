package com.tencent.wegame.moment.fmmoment.shortvideo.base

import android.content.Context
import app.feed.core.FeedViewHolder
import com.tencent.wegame.moment.fmmoment.models.FeedUgcBean

/**
 * A user-video cell of the short-video list; its text is the video's content.
 */
class FeedUgcItem(context: Context, item: FeedUgcBean) : ShortVideoFeedItem(context, item) {

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        val ugc = (bean as FeedUgcBean).ugc
        bindContent(viewHolder, ugc?.contentChar ?: ugc?.content)
    }
}
