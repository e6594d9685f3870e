/*
 * Base for FeedItemBase rows that bind in an overridable bind method: bindViewHolder forwards to
 * bind, whose default does nothing, and notifyItemLoaded hands its type and data to postEvent.
 */
package lib.core.list.adapter.item

import android.content.Context
import app.feed.core.FeedViewHolder
import com.tencent.wegame.feeds.view.item.FeedItemBase

/**
 * A row of the area list: binds its bean in bind, and tells the list (an event of its adapter)
 * what it loaded.
 */
abstract class BaseAreaItem<T>(context: Context, bean: T) : FeedItemBase<T>(context, bean) {

    open fun bind(holder: FeedViewHolder, position: Int) {
    }

    override fun bindViewHolder(holder: FeedViewHolder, position: Int) {
        bind(holder, position)
    }

    fun notifyItemLoaded(evtType: String, data: Any) {
        postEvent(evtType, data)
    }
}
