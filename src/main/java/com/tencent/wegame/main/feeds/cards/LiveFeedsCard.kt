/*
 * Binds a live channel to the shared cover card layout. The cover comes from the entity, and the
 * title and the game/anchor line come from its live info; the comment count is hidden. A tap goes
 * through the double-tap guard and tryOpenIntent, and is reported either way.
 */
package com.tencent.wegame.main.feeds.cards

import android.content.Context
import android.view.View
import android.widget.TextView
import app.feed.core.FeedViewHolder
import com.tencent.wegame.feeds.item.FeedViewType
import com.tencent.wegame.main.feeds.IdRes
import com.tencent.wegame.main.feeds.LayoutRes
import com.tencent.wegame.main.feeds.entity.LiveFeedsEntity

/**
 * A live channel in the feed list: its cover, title and anchor; a tap opens the channel.
 */
@FeedViewType(viewDataEntityClazz = LiveFeedsEntity::class, viewDataEntityParamName = "", viewDataEntityParamValue = "")
class LiveFeedsCard(context: Context, dataEntity: LiveFeedsEntity) : BaseFeedCard<LiveFeedsEntity>(context, dataEntity) {

    override fun getLayoutId(): Int {
        return LayoutRes.feeds_cover_card_layout
    }

    override fun onItemClick() {
        if (!isJumpBlocked()) {
            tryOpenIntent(dataEntity.intentString)
        }
        reportClick()
    }

    override fun bindViewHolder(holder: FeedViewHolder, position: Int) {
        val liveInfo = dataEntity.feedLiveInfo
        loadCover(dataEntity.coverImage, holder.itemView.findViewById(IdRes.coverImage))
        // Without live info the title is empty, and the author line is empty too because
        // bindAuthor drops empty parts.
        holder.itemView.findViewById<TextView>(IdRes.title).text = liveInfo?.title ?: ""
        bindAuthor(holder.itemView.findViewById(IdRes.author), liveInfo?.gameName ?: "", liveInfo?.anchorName ?: "")
        // Hidden explicitly because the shared layout shows it for other cards.
        holder.itemView.findViewById<TextView>(IdRes.commentCount).visibility = View.GONE
    }
}
