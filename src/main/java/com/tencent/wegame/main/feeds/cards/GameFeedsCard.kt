/*
 * Binds a feed of any kind to the shared cover card layout, showing only the cover and the comment
 * count. A tap first passes the shared double-tap guard, then opens the entity's intent link if it
 * has a scheme. The click is reported even when the guard blocks the jump or no link opens.
 */
package com.tencent.wegame.main.feeds.cards

import android.content.Context
import android.view.View
import android.widget.TextView
import app.feed.core.FeedViewHolder
import com.tencent.wegame.core.util.CountFormatter
import com.tencent.wegame.feeds.item.FeedViewType
import com.tencent.wegame.main.feeds.IdRes
import com.tencent.wegame.main.feeds.LayoutRes
import com.tencent.wegame.service.business.bean.ParentFeedsEntity

/**
 * A feed of any kind on a game's page, shown by what every feed has: its cover and comment
 * count; a tap opens the feed's own page.
 */
@FeedViewType(viewDataEntityClazz = ParentFeedsEntity::class, viewDataEntityParamName = "", viewDataEntityParamValue = "")
class GameFeedsCard(context: Context, dataEntity: ParentFeedsEntity) : BaseFeedCard<ParentFeedsEntity>(context, dataEntity) {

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
        loadCover(dataEntity.coverImage, holder.itemView.findViewById(IdRes.coverImage))
        // The layout is shared with cards that fill in a title and author, so those views are
        // hidden explicitly here.
        holder.itemView.findViewById<View>(IdRes.title).visibility = View.GONE
        holder.itemView.findViewById<View>(IdRes.author).visibility = View.GONE
        val commentCount = dataEntity.totalCommentCount
        val commentText = holder.itemView.findViewById<TextView>(IdRes.commentCount)
        // A count of 0 or less hides the label. The text is still set, so the label is current
        // whenever a later bind shows it.
        commentText.visibility = if (commentCount > 0) View.VISIBLE else View.GONE
        commentText.text = CountFormatter.format(commentCount)
    }
}
