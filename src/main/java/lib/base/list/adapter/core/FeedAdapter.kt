/*
 * Wraps the base feed adapter with an items property that reads and writes its body rows as a
 * plain list of beans.
 */
package lib.base.list.adapter.core

import android.content.Context

/**
 * A list adapter set with a list of beans: each bean is shown by the item registered for its class
 * (beans no item is registered for are left out).
 */
open class FeedAdapter(context: Context) : app.list.feed.core.adapter.FeedAdapter(context) {

    /**
     * The beans shown, in list order (so an index is the bean's row); setting replaces the rows.
     */
    var items: List<Any>?
        get() = bodyItems.indices.map { getBean(headerItems.size + it) }
        set(value) {
            // Clearing first makes a set replace the rows rather than append to them. The full
            // notify then redraws every row, because no finer-grained change is reported.
            clearBodyItems()
            addBodyItems(value, null)
            notifyDataSetChanged()
        }
}
