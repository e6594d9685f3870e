/*
 * Binds an article to the shared cover card layout with its cover, title, game/author line and
 * comment count. Other cards follow the entity's intent link; this card builds the detail page
 * link itself from the app's page scheme, the feeds_news_detail authority and the feed's strategy,
 * source and content id. The tap goes through the shared double-tap guard and is reported either
 * way.
 */
package com.tencent.wegame.main.feeds.cards

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.feed.core.FeedViewHolder
import com.tencent.wegame.core.AppStringRes
import com.tencent.wegame.core.util.CountFormatter
import com.tencent.wegame.core.util.JumpHelper
import com.tencent.wegame.feeds.item.FeedViewType
import com.tencent.wegame.main.feeds.IdRes
import com.tencent.wegame.main.feeds.LayoutRes
import com.tencent.wegame.main.feeds.entity.NewsFeedsEntity

/**
 * An article in the feed list with a large cover, its title, author and comment count; a tap
 * opens the article's detail page.
 */
@FeedViewType(viewDataEntityClazz = NewsFeedsEntity::class, viewDataEntityParamName = "", viewDataEntityParamValue = "")
class NewsFeedsCard(context: Context, dataEntity: NewsFeedsEntity) : BaseFeedCard<NewsFeedsEntity>(context, dataEntity) {

    override fun getLayoutId(): Int {
        return LayoutRes.feeds_cover_card_layout
    }

    override fun onItemClick() {
        if (!isJumpBlocked()) {
            val uri = Uri.Builder()
                .scheme(context.resources.getString(AppStringRes.app_page_scheme))
                .authority("feeds_news_detail")
                .appendQueryParameter("strategy", dataEntity.strategy.toString())
                .appendQueryParameter("from", "feed_list")
                .appendQueryParameter("content_id", dataEntity.baseFeedsInfo?.contentId ?: "")
                .build()
            JumpHelper.open(context, uri)
        }
        // Reported even when the guard blocked the jump.
        reportClick()
    }

    override fun bindViewHolder(holder: FeedViewHolder, position: Int) {
        val newsInfo = dataEntity.feedNewsInfo
        // The cover comes from the article info rather than from the entity's coverImage used by
        // the other cards.
        loadCover(newsInfo?.contentCover, holder.itemView.findViewById(IdRes.coverImage))
        holder.itemView.findViewById<TextView>(IdRes.title).text = newsInfo?.title ?: ""
        bindAuthor(holder.itemView.findViewById(IdRes.author), newsInfo?.gameName ?: "", newsInfo?.author ?: "")
        val commentCount = dataEntity.totalCommentCount
        val commentText = holder.itemView.findViewById<TextView>(IdRes.commentCount)
        // A count of 0 or less hides the label.
        commentText.visibility = if (commentCount > 0) View.VISIBLE else View.GONE
        commentText.text = CountFormatter.format(commentCount)
    }
}
