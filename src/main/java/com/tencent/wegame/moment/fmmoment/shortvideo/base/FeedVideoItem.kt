package com.tencent.wegame.moment.fmmoment.shortvideo.base

import android.content.Context
import app.feed.core.FeedViewHolder
import com.tencent.wegame.moment.fmmoment.models.FeedVideoBean

/**
 * A video-feed cell of the short-video list; its text is the feed's content, or else the video's
 * title.
 */
class FeedVideoItem(context: Context, item: FeedVideoBean) : ShortVideoFeedItem(context, item) {

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        val form = (bean as FeedVideoBean).video
        bindContent(viewHolder, form?.contentChar ?: form?.content ?: form?.video?.title)
    }
}
