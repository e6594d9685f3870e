/*
 * Binds a FeedBean to the feed_view layout as one item of a feed list. A full bind runs the base
 * class bind first. For a top feed, it then refreshes the item's content section when that section
 * is Refreshable.
 */
package com.tencent.wegame.moment.fmmoment.feeditem

import android.content.Context
import com.tencent.wegame.framework.moment.FeedAdapter
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.fmmoment.FeedItemView
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.sections.Refreshable
import app.feed.core.FeedViewHolder

class FeedItemDelegate(context: Context, bean: FeedBean) : FeedAdapter<FeedBean>(context, bean) {

    override fun getLayoutId(): Int = LayoutResourceIds.feed_view

    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (bean.isTopFeed()) {
            val itemView = holder.itemView
            if (itemView is FeedItemView) {
                val sectionView = itemView.contentView
                if (sectionView is Refreshable) {
                    sectionView.refresh()
                }
            }
        }
    }

    /**
     * A bind with payloads only defers to the base class and skips the top-feed refresh that the
     * full bind does.
     */
    override fun onBindViewHolder(holder: FeedViewHolder, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, position, payloads)
    }
}
