/*
 * Binds a weekly report to the shared cover card layout and shows only the cover. The title,
 * author and comment count views are hidden because the layout holds them for other cards.
 */
package com.tencent.wegame.main.feeds.cards

import android.content.Context
import android.view.View
import app.feed.core.FeedViewHolder
import com.tencent.wegame.feeds.item.FeedViewType
import com.tencent.wegame.main.feeds.IdRes
import com.tencent.wegame.main.feeds.LayoutRes
import com.tencent.wegame.main.feeds.entity.WeeklyReportEntity

/**
 * The user's weekly report in the feed list: its cover; a tap opens the report.
 */
@FeedViewType(viewDataEntityClazz = WeeklyReportEntity::class, viewDataEntityParamName = "", viewDataEntityParamValue = "")
class WeeklyReportCard(context: Context, dataEntity: WeeklyReportEntity) : BaseFeedCard<WeeklyReportEntity>(context, dataEntity) {

    override fun getLayoutId(): Int {
        return LayoutRes.feeds_cover_card_layout
    }

    override fun onItemClick() {
        if (!isJumpBlocked()) {
            // A link without a scheme opens nothing: tryOpenIntent returns false and the result is
            // ignored here.
            tryOpenIntent(dataEntity.intentString)
        }
        // Reported whether or not anything opened.
        reportClick()
    }

    override fun bindViewHolder(holder: FeedViewHolder, position: Int) {
        loadCover(dataEntity.coverImage, holder.itemView.findViewById(IdRes.coverImage))
        holder.itemView.findViewById<View>(IdRes.title).visibility = View.GONE
        holder.itemView.findViewById<View>(IdRes.author).visibility = View.GONE
        holder.itemView.findViewById<View>(IdRes.commentCount).visibility = View.GONE
    }
}
