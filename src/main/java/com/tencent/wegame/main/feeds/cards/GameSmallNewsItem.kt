/*
 * Shows one news entry in a game's feed and opens its detail page when tapped. The feed framework
 * builds this card for JSON entries whose layout_type is "11". It calls bindViewHolder to fill the
 * layout from the NewsFeedsEntity: the cover, the title, the time since publishing and the comment
 * count. On a tap, onItemClick builds an app-scheme URI for the news detail page from the entity's
 * strategy and content id. It hands that URI to JumpHelper unless jumps are blocked, then reports
 * the click.
 */
package com.tencent.wegame.main.feeds.cards

import android.content.Context
import android.graphics.Paint
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.tencent.wegame.core.AppStringRes
import com.tencent.wegame.core.util.CountFormatter
import com.tencent.wegame.core.util.DateUtils
import com.tencent.wegame.core.util.JumpHelper
import com.tencent.wegame.feeds.item.FeedViewType
import com.tencent.wegame.main.feeds.IdRes2
import com.tencent.wegame.main.feeds.LayoutRes2
import com.tencent.wegame.main.feeds.entity.NewsFeedsEntity
import com.google.gson.JsonObject
import app.feed.core.FeedViewHolder

/**
 * Registered for feed entries of entity type JsonObject whose "layout_type" parameter equals "11";
 * another card claiming the same value would collide.
 */
@FeedViewType(
    viewDataEntityClazz = JsonObject::class,
    viewDataEntityParamName = "layout_type",
    viewDataEntityParamValue = "11"
)
class GameSmallNewsItem(context: Context, dataEntity: NewsFeedsEntity) :
    BaseFeedCard<NewsFeedsEntity>(context, dataEntity) {

    override fun getLayoutId() = LayoutRes2.game_small_news_view_layout

    override fun onItemClick() {
        if (!isJumpBlocked()) {
            // Uri.Builder encodes each query value. A missing content id is sent as an empty
            // content_id rather than being left out.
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
        // Runs outside the block check, so the click is reported even when the jump is suppressed.
        reportClick()
    }

    override fun bindViewHolder(holder: FeedViewHolder, position: Int) {
        val newsInfo = dataEntity.feedNewsInfo
        val cover = newsInfo?.contentCover
        val coverImage = holder.itemView.findViewById<View>(IdRes2.coverImage)
        loadCover(cover, coverImage, 3)

        holder.itemView.findViewById<TextView>(IdRes2.title).apply {
            // FILL_AND_STROKE draws each glyph both filled and outlined, which gives a heavier
            // title. The paint belongs to the TextView, so the style stays set on that view.
            paint.apply {
                style = Paint.Style.FILL_AND_STROKE
            }
        }.text = newsInfo?.title ?: ""

        // The publish time is treated as epoch seconds. A publish time 90 seconds before now
        // passes 90 to formatElapsed, and a missing time falls back to 0.
        holder.itemView.findViewById<TextView>(IdRes2.createDate).text =
            DateUtils.formatElapsed(
                System.currentTimeMillis() / 1000 - (newsInfo?.sourcePublishTime ?: 0L)
            )

        val commentCount = dataEntity.totalCommentCount
        if (commentCount > 0) {
            holder.itemView.findViewById<TextView>(IdRes2.commentCount).visibility =
                View.VISIBLE
            holder.itemView.findViewById<TextView>(IdRes2.commentCount).text =
                CountFormatter.format(commentCount)
        } else {
            // INVISIBLE, unlike GONE, keeps the counter's space in the layout while hiding a zero
            // or negative count.
            holder.itemView.findViewById<TextView>(IdRes2.commentCount).visibility =
                View.INVISIBLE
        }
    }
}
