package com.tencent.recycler.adapter.bean

import android.content.Context
import app.common.list.adapter.core.FeedItem
import app.feed.core.FeedViewHolder
import app.list.feed.core.adapter.FeedAdapter

/**
 * A game selector's list: rows built from the beans (or the rows themselves), extras its rows read
 * (e.g. the selected game's id), and one tap handler that may take a tap before the row does.
 */
class GameListAdapter(context: Context) : FeedAdapter(context) {

    private var onItemClickListener: ((FeedItem, Int) -> Boolean)? = null

    /**
     * All rows, in list order.
     */
    val items: List<FeedItem>
        get() = allItems

    /**
     * Tells the tap handler of a tap on a row (with its position); when it answers false the row
     * handles the tap itself.
     */
    fun setOnItemClickListener(listener: (FeedItem, Int) -> Boolean) {
        onItemClickListener = listener
    }

    /**
     * Replaces the rows with those of the beans and redraws the list.
     */
    fun refreshBeans(beans: List<Any>) {
        clearBodyItems()
        addBodyItems(beans, null)
        notifyDataSetChanged()
    }

    fun extras(extras: Map<String, Any?>) {
        putAllContextData(extras)
    }

    fun getExtra(key: String): Any? = getContextData<Any?>(key)

    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val listener = onItemClickListener ?: return
        val item = getItem(position)
        holder.itemView.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos >= 0 && !listener(item, pos)) {
                (item as? lib.common.list.adapter.item.BaseItem<*>)?.onItemClick()
            }
        }
    }
}
