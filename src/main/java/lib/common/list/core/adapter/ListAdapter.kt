/*
 * Shows a list of items whose views come from the factory's create call, with one view type per
 * item. setItems copies the list, gives each item a new type number and redraws.
 * onCreateViewHolder finds the item for the type, builds its view and wraps it; binding adds
 * nothing.
 */
package lib.common.list.core.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import lib.base.item.registry.EventBus
import lib.common.list.core.holder.ViewHolder

/**
 * A list of items, each shown by the ViewHolder that the factory registered for its class
 * (EventBus) builds for it; setItems shows a new list.
 */
class ListAdapter(private val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    private var items: List<Any> = emptyList()
    /** Each item's view type: one per item shown, so a view is never reused for another item. */
    private val types = HashMap<Any, Int>()
    private var nextType = 0

    fun setItems(items: List<Any>) {
        this.items = ArrayList(items)
        types.clear()
        // Numbers keep counting across calls: setItems([a, b]) gives 0 and 1, and a later
        // setItems([c]) gives 2, so old views are never reused for new items. Equal items share
        // one entry holding the last number.
        items.forEach { types[it] = nextType++ }
        notifyDataSetChanged()
    }

    fun getItems(): List<Any> = items

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = types[items[position]] ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val item = items.first { types[it] == viewType }
        val holder = EventBus.getInstance().create(context ?: parent.context, item, null) as? ViewHolder
                ?: throw IllegalStateException("no view for ${item.javaClass.name}")
        return Holder(holder.itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}
