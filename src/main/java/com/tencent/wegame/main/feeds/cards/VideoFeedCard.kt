/*
 * Renders a video feed entry and opens its detail page on click. onItemClick builds a deep link
 * from the app page scheme with authority feeds_video_detail and the strategy, detail_checknet,
 * from and content_id parameters, passes it to JumpHelper, then calls reportClick. bindViewHolder
 * loads the cover and picks between a thick and a thin separator by looking at the next item of
 * the adapter passed in as the "adapter" param. It then shows the duration, author, title and
 * comment count. The annotation ties this card to the layout_type value "2".
 */
package com.tencent.wegame.main.feeds.cards

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.iambedant.text.OutlineTextView
import com.tencent.wegame.core.AppStringRes
import com.tencent.wegame.core.util.CountFormatter
import com.tencent.wegame.core.util.JumpHelper
import app.list.feed.core.adapter.FeedAdapter
import com.tencent.wegame.feeds.item.FeedViewType
import com.tencent.wegame.framework.common.util.DurationFormatter
import com.tencent.wegame.main.feeds.IdRes
import com.tencent.wegame.main.feeds.LayoutRes
import com.tencent.wegame.main.feeds.entity.VideoFeedsEntity
import lib.data.model.FeedLayoutType
import app.feed.core.FeedViewHolder

@FeedViewType(viewDataEntityClazz = FeedLayoutType::class, viewDataEntityParamName = "layout_type", viewDataEntityParamValue = "2")
class VideoFeedCard(context: Context, dataEntity: VideoFeedsEntity) : BaseFeedCard<VideoFeedsEntity>(context, dataEntity) {
    override fun getLayoutId(): Int {
        return LayoutRes.small_news_view_layout
    }

    override fun onItemClick() {

        // When isJumpBlocked() is true no page is opened, but reportClick() still runs.
        if (!isJumpBlocked()) {
            var schemeBuilder = Uri.Builder()
            val uri = schemeBuilder.scheme(context.resources.getString(AppStringRes.app_page_scheme))
                    .authority("feeds_video_detail")
                    .appendQueryParameter("strategy", dataEntity.strategy.toString())
                    .appendQueryParameter("detail_checknet", isDetailCheckNet().toString())
                    .appendQueryParameter("from", "feed_list")
            // A null baseFeedsInfo or contentId is sent as an empty content_id, so the parameter
            // is always present.
            schemeBuilder = uri.appendQueryParameter("content_id", dataEntity.baseFeedsInfo?.contentId ?:"")
            JumpHelper.open(context, schemeBuilder.build())
        }
        reportClick()

    }

    override fun bindViewHolder(holder: FeedViewHolder, position: Int) {
        val img = dataEntity.feedVideoInfo?.contentCover

        loadCover(img, holder.itemView.findViewById(IdRes.coverImage))

        // When this yields null, the separator check is skipped and the thin line set below stays.
        val adapter = getParam("adapter") as FeedAdapter?

        val hr = holder.itemView.findViewById<View>(IdRes.typeSplit)
        // Both separators are reset on every bind because the holder may be recycled from a card
        // that showed the other one.
        hr.visibility = View.GONE

        val line = holder.itemView.findViewById<View>(IdRes.typeSplitLine)
        line.visibility = View.VISIBLE

        // The thick separator is shown only when the next item is not another video or small news card
        if (null == adapter || position >= adapter.itemCount - 1) {
        } else {
            val nextItem = adapter.getItem(position + 1)
            if (!(nextItem is VideoFeedCard || nextItem is SmallNewsItem)) {
                hr.visibility = View.VISIBLE
                line.visibility = View.INVISIBLE
            }
        }

        val view = holder.itemView.findViewById<ImageView>(IdRes.playButtonId)
        view.visibility = View.VISIBLE

        // A missing video info or a duration of zero or less hides the label with INVISIBLE, which
        // keeps its space.
        if ((dataEntity.feedVideoInfo?.videoSec ?: 0L) <= 0 ) {
            holder.itemView.findViewById<OutlineTextView>(IdRes.durationTimeText).visibility = View.INVISIBLE
        } else {
            holder.itemView.findViewById<OutlineTextView>(IdRes.durationTimeText).visibility = View.VISIBLE
            holder.itemView.findViewById<OutlineTextView>(IdRes.durationTimeText).text = DurationFormatter.format((dataEntity.feedVideoInfo?.videoSec ?: 0L).toInt())
        }

        bindAuthor(holder.itemView.findViewById<TextView>(IdRes.author), dataEntity.feedVideoInfo?.gameName  ?: "", dataEntity.feedVideoInfo?.source ?: "")
        holder.itemView.findViewById<TextView>(IdRes.title).text = dataEntity.feedVideoInfo?.title ?: ""
        val commentCountStr = dataEntity.totalCommentCount
        val commentCountTextView = holder.itemView.findViewById<TextView>(IdRes.commentCount)
        commentCountTextView.visibility = if (commentCountStr > 0) View.VISIBLE else View.GONE
        commentCountTextView.text = CountFormatter.format(commentCountStr)
    }


}
