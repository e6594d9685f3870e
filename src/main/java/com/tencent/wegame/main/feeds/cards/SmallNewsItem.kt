/*
 * Shows a small news entry in the main feed; it is built for JSON entries whose layout_type is
 * "1". bindViewHolder fills the cover, title, author line and comment count. It also picks the
 * divider under the item by checking the next item in the FeedAdapter passed as the "adapter"
 * parameter. onItemClick opens the news detail page through the same app-scheme URI as the game
 * news card and reports the click. The class is open, and subclasses count as SmallNewsItem in the
 * neighbour check.
 */
package com.tencent.wegame.main.feeds.cards

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.tencent.wegame.core.AppStringRes
import com.tencent.wegame.core.util.CountFormatter
import com.tencent.wegame.core.util.JumpHelper
import app.list.feed.core.adapter.FeedAdapter
import com.tencent.wegame.feeds.item.FeedViewType
import com.tencent.wegame.main.feeds.IdRes2
import com.tencent.wegame.main.feeds.LayoutRes2
import com.tencent.wegame.main.feeds.entity.NewsFeedsEntity
import com.google.gson.JsonObject
import app.common.list.adapter.core.FeedItem
import app.feed.core.FeedViewHolder
import android.net.Uri

@FeedViewType(
    viewDataEntityClazz = JsonObject::class,
    viewDataEntityParamName = "layout_type",
    viewDataEntityParamValue = "1"
)
open class SmallNewsItem(context: Context, dataEntity: NewsFeedsEntity) :
    BaseFeedCard<NewsFeedsEntity>(context, dataEntity) {

    override fun getLayoutId() = LayoutRes2.small_news_view_layout

    override fun onItemClick() {
        if (!isJumpBlocked()) {
            val uri = Uri.Builder()
                .scheme(context.resources.getString(AppStringRes.app_page_scheme))
                .authority("feeds_news_detail")
                .appendQueryParameter("strategy", dataEntity.strategy.toString())
                .appendQueryParameter("from", "feed_list")
                .appendQueryParameter(
                    "content_id",
                    dataEntity.baseFeedsInfo?.contentId ?: ""
                )
                .build()
            JumpHelper.open(context, uri)
        }
        reportClick()
    }

    override fun bindViewHolder(holder: FeedViewHolder, position: Int) {
        val newsInfo = dataEntity.feedNewsInfo
        val cover = newsInfo?.contentCover
        val coverImage = holder.itemView.findViewById<View>(IdRes2.coverImage)
        loadCover(cover, coverImage)

        // The adapter parameter is optional. Without it, the thin divider line is always kept.
        var adapter = getParam("adapter") as FeedAdapter?

        holder.itemView.findViewById<View>(IdRes2.typeSplit).visibility = View.GONE
        holder.itemView.findViewById<View>(IdRes2.typeSplitLine).visibility = View.VISIBLE
        // A following item of another card type gets the wide section divider instead of the thin line
        if (adapter != null && position < (adapter.itemCount - 1)) {
            val nextDataModel: FeedItem? = adapter.getItem(position + 1)
            if (nextDataModel !is VideoFeedCard && nextDataModel !is SmallNewsItem) {
                holder.itemView.findViewById<View>(IdRes2.typeSplit).visibility = View.VISIBLE
                // INVISIBLE keeps the thin line's space while the wide divider is shown.
                holder.itemView.findViewById<View>(IdRes2.typeSplitLine).visibility =
                    View.INVISIBLE
            }
        }

        holder.itemView.findViewById<TextView>(IdRes2.title).apply {
            paint.apply {
                style = Paint.Style.FILL_AND_STROKE
            }
        }.text = newsInfo?.title ?: ""

        val authorText = holder.itemView.findViewById<TextView>(IdRes2.author)
        val gameName = newsInfo?.gameName ?: ""
        val newsInfoAuthor = newsInfo?.author ?: ""
        bindAuthor(authorText, gameName, newsInfoAuthor)

        val commentTxt = holder.itemView.findViewById<TextView>(IdRes2.commentCount)
        val commentCount = dataEntity.totalCommentCount
        // Unlike the game cards, a zero count removes the counter with GONE and frees its space.
        // The formatted text is still set in both cases.
        commentTxt.visibility = if (commentCount > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        commentTxt.text = CountFormatter.format(commentCount)
    }

}
