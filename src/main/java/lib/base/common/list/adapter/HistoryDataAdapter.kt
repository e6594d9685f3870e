/*
 * Bridges a HistoryDataSource into RecyclerView. Count and view type come from the source,
 * creation calls createView, and binding passes the holder's itemView to bindView. The observer
 * added at construction turns every notifyChanged into a full refresh.
 */
package lib.base.common.list.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

/**
 * RecyclerView adapter over a HistoryDataSource: one row per row of the source, redrawn whenever
 * the source says it changed.
 */
class HistoryDataAdapter(private val dataSource: HistoryDataSource) : RecyclerView.Adapter<HistoryViewHolder>() {

    init {
        dataSource.addObserver { notifyDataSetChanged() }
    }

    override fun getItemCount(): Int = dataSource.getCount()

    override fun getItemViewType(position: Int): Int = dataSource.getViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        return HistoryViewHolder(dataSource.createView(parent, viewType))
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        dataSource.bindView(holder.itemView, position)
    }
}
