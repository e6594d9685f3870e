/*
 * Shows one video entry in a game's feed and reuses the game news card's layout. It is built for
 * JSON entries whose layout_type is "12". bindViewHolder fills the cover, play icon, duration
 * badge, time since publishing, title and comment count from the entity's video info. Each
 * visibility is set on every bind, so views reused from another entry do not keep that entry's
 * state. onItemClick opens the video detail page through an app-scheme URI unless jumps are
 * blocked, and reports the click in either case.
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
import com.tencent.wegame.core.util.DateUtils
import com.tencent.wegame.core.util.JumpHelper
import com.tencent.wegame.feeds.item.FeedViewType
import com.tencent.wegame.framework.common.util.DurationFormatter
import com.tencent.wegame.main.feeds.IdRes2
import com.tencent.wegame.main.feeds.LayoutRes2
import com.tencent.wegame.main.feeds.entity.VideoFeedsEntity
import com.google.gson.JsonObject
import app.feed.core.FeedViewHolder

@FeedViewType(
    viewDataEntityClazz = JsonObject::class,
    viewDataEntityParamName = "layout_type",
    viewDataEntityParamValue = "12"
)
class GameSmallVideoItem(context: Context, dataEntity: VideoFeedsEntity) :
    BaseFeedCard<VideoFeedsEntity>(context, dataEntity) {

    /**
     * Uses the same layout resource as GameSmallNewsItem, so every id looked up below is resolved
     * in that shared layout.
     */
    override fun getLayoutId() = LayoutRes2.game_small_news_view_layout

    override fun onItemClick() {
        if (!isJumpBlocked()) {
            // Differs from the news card's URI by the detail_checknet parameter, which carries
            // isDetailCheckNet() as "true" or "false".
            val uri = Uri.Builder()
                .scheme(context.resources.getString(AppStringRes.app_page_scheme))
                .authority("feeds_video_detail")
                .appendQueryParameter("strategy", dataEntity.strategy.toString())
                .appendQueryParameter("detail_checknet", isDetailCheckNet().toString())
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
        val cardInfo = dataEntity.feedVideoInfo
        val cover = cardInfo?.contentCover
        val coverImage = holder.itemView.findViewById<View>(IdRes2.coverImage)
        loadCover(cover, coverImage, 3)

        // Made visible on every bind; this card never hides the play button.
        holder.itemView.findViewById<ImageView>(IdRes2.playButtonId).apply {
            visibility = View.VISIBLE
        }

        val videoSec = cardInfo?.videoSec ?: 0L
        // A missing or non-positive duration hides the badge, and INVISIBLE keeps its space. A
        // positive value such as 125 is passed to DurationFormatter as 125 seconds. toInt() keeps
        // the value exact only up to Int.MAX_VALUE seconds.
        if (videoSec <= 0) {
            holder.itemView.findViewById<OutlineTextView>(IdRes2.durationTimeText).visibility =
                View.INVISIBLE
        } else {
            holder.itemView.findViewById<OutlineTextView>(IdRes2.durationTimeText).visibility =
                View.VISIBLE
            holder.itemView.findViewById<OutlineTextView>(IdRes2.durationTimeText).text =
                DurationFormatter.format(videoSec.toInt())
        }

        // Elapsed seconds since publishing. When the video info is missing, the publish time falls
        // back to 0.
        holder.itemView.findViewById<TextView>(IdRes2.createDate).text =
            DateUtils.formatElapsed(
                System.currentTimeMillis() / 1000 - (cardInfo?.sourcePublishTime ?: 0L)
            )
        holder.itemView.findViewById<TextView>(IdRes2.title).text = cardInfo?.title ?: ""

        val commentCount = dataEntity.totalCommentCount
        // A zero or negative count hides the counter as INVISIBLE and leaves its old text in
        // place, unshown.
        if (commentCount > 0) {
            holder.itemView.findViewById<TextView>(IdRes2.commentCount).visibility =
                View.VISIBLE
            holder.itemView.findViewById<TextView>(IdRes2.commentCount).text =
                CountFormatter.format(commentCount)
        } else {
            holder.itemView.findViewById<TextView>(IdRes2.commentCount).visibility =
                View.INVISIBLE
        }
    }
}
