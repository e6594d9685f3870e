/*
 * Plain RecyclerView adapter over a private list of ints, each shown as its decimal text in a
 * padded, full-width TextView.
 */
package com.tencent.wegame.moment

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView

/**
 * The rows of the prefetch demo (PrefetchFragment): one line of text per item.
 */
class PrefetchAdapter : RecyclerView.Adapter<PrefetchAdapter.Holder>() {

    private val items = mutableListOf<Int>()

    /** Replaces the rows; the caller notifies the change. */
    fun setItems(list: List<Int>) {
        // Copies the elements, so later changes to the argument list do not reach the rows.
        items.clear()
        items.addAll(list)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context)
        // 16dp in pixels, truncated, e.g. density 2.0 gives 32 px on every side.
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        text.setPadding(padding, padding, padding, padding)
        text.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // position is below items.size as long as the change was notified after setItems.
        holder.text.text = items[position].toString()
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
}
