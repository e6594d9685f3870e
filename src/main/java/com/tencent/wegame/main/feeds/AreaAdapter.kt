/*
 * Binds AreaInfo rows to home_area_item views for a RecyclerView, using the base adapter's context
 * and click handling. The list is read on every bind, so it must stay in step with what the
 * RecyclerView was last told.
 */
package com.tencent.wegame.main.feeds

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.framework.common.adapter.BaseRecyclerAdapter
import com.tencent.wegame.framework.common.image.ImageLoader

/**
 * The game strip's rows: each area's icon and name; a tap goes to the item click listener.
 */
class AreaAdapter(recyclerView: RecyclerView) : BaseRecyclerAdapter<AreaAdapter.AreaViewHolder>(recyclerView) {

    private var areas: List<AreaInfo> = emptyList()

    class AreaViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Does not notify the adapter; callers refresh the list themselves.
     */
    fun setAreas(areas: List<AreaInfo>) {
        // The list is kept as given, so later changes to it outside change what binds.
        this.areas = areas
    }

    /**
     * Null for a position outside the list, such as a stale or -1 position.
     */
    fun getItem(position: Int): AreaInfo? = areas.getOrNull(position)

    override fun getItemCount(): Int = areas.size

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): AreaViewHolder {
        return AreaViewHolder(LayoutInflater.from(mContext).inflate(R.layout.home_area_item, parent, false))
    }

    override fun onBindViewHolder(holder: AreaViewHolder, position: Int) {
        val area = areas[position]
        holder.itemView.findViewById<TextView>(R.id.home_area_name).text = area.name
        ImageLoader.with(mContext).load(area.icon).placeholder(R.drawable.default_image).into(holder.itemView.findViewById<ImageView>(R.id.home_area_icon))
        // holder.adapterPosition is read at click time, so a row that moved reports its current
        // position, not the one it was bound at.
        holder.itemView.setOnClickListener { onItemClick(it, holder.adapterPosition) }
    }
}
