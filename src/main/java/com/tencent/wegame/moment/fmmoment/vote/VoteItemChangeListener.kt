/*
 * Turns item-changed events from the adapter's event bus into partial updates for the matching
 * row. When the list is mid-layout, the update is posted to run later.
 */
package com.tencent.wegame.moment.fmmoment.vote

import android.content.Context
import android.support.v7.widget.RecyclerView

import lib.recycler.list.item.adapter.ItemAdapter
import ext.recycler.list.adapter.event.ItemEventListener

internal class VoteItemChangeListener(val adapter: ItemAdapter, private val recyclerView: RecyclerView, context: Context, scene: Int?) : ItemEventListener() {
    override fun onEvent(key: Any?, event: String?, payload: Any?) {
        // indexOf matches by equals, so the event key must equal an item in the adapter's list; an
        // unknown key gives -1 and the event is dropped.
        val index = adapter.items.indexOf(key)
        if (index >= 0) {
            // Item changes cannot be notified while the list is computing its layout, so defer them
            if (recyclerView.isComputingLayout) {
                recyclerView.post(NotifyItemChangedRunnable(index, this, payload))
            } else {
                // Passing the payload lets the bound item rebind partially instead of fully.
                adapter.notifyItemChanged(index, payload)
            }
        }
    }
}
