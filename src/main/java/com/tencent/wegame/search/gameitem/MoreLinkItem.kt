/*
 * Draws a section's "more" row with the title layout and reaches the result panel through the
 * event bus instead of a reference. A tap posts the section's page key, and whoever listens on
 * MORE_TOPIC finds the page by that key.
 */
package com.tencent.wegame.search.gameitem

import android.content.Context
import android.widget.TextView
import app.feed.core.FeedViewHolder
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.search.R
import com.tencent.wegame.search.item.MoreItem
import lib.common.list.adapter.item.BaseItem

/**
 * The "more" link of a section of the summary results: a tap posts the key of the page that lists
 * the whole section on the topic MORE_TOPIC (the result panel turns to that page).
 */
class MoreLinkItem(context: Context, bean: MoreItem) : BaseItem<MoreItem>(context, bean) {

    companion object {
        /**
         * Must match the topic the subscriber is registered for.
         */
        const val MORE_TOPIC = "search_result_more"
    }

    override fun getLayoutId(): Int {
        return R.layout.item_view_search_title
    }

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        viewHolder.findViewById<TextView>(R.id.title).text = bean.text
    }

    override fun onItemClick() {
        EventBus.getInstance().post(MORE_TOPIC, bean.key)
    }
}
