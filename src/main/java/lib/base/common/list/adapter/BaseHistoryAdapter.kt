/*
 * Wraps an inner RecyclerView adapter and adds an optional empty row and an optional footer row.
 * Count, view type, creation and binding all read the inner itemCount afresh, so the extra rows
 * come and go with the inner data. Every inner change is relayed as a full refresh. Inner view
 * types pass through unchanged, while the two extra rows use reserved types.
 */
package lib.base.common.list.adapter

import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.guide.tips.tracker.free.booster.PUBGLite.R

/**
 * The rows of one section of a HistoryPresenterBase list: the rows of the wrapped adapter; with
 * showEmpty, one "no data" row while the wrapped adapter has none; with showLoadMore, a footer row
 * with a spinner after the rows, telling that the list goes on. getVisibleCount is the number of
 * rows the section takes; a subclass may show fewer (e.g. none while its data is empty).
 */
open class BaseHistoryAdapter<VH : RecyclerView.ViewHolder>(
    val adapter: RecyclerView.Adapter<*>,
    val showEmpty: Boolean,
    val showLoadMore: Boolean
) : RecyclerView.Adapter<VH>() {

    init {
        // A full refresh even for ranged changes, because an insert or removal can also add or
        // drop the empty or footer row, which shifts positions the inner notice does not cover.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                notifyDataSetChanged()
            }
        })
    }

    open fun getVisibleCount(): Int {
        val count = adapter.itemCount
        // E.g. 0 inner rows give 1 with showEmpty and 0 without; 3 inner rows with showLoadMore
        // give 4.
        if (count == 0) {
            return if (showEmpty) 1 else 0
        }
        return if (showLoadMore) count + 1 else count
    }

    final override fun getItemCount(): Int = getVisibleCount()

    override fun getItemViewType(position: Int): Int {
        val count = adapter.itemCount
        return when {
            // With no inner rows only the empty row can exist; otherwise any position past the
            // inner rows, e.g. position 3 of 4, is the footer.
            count == 0 -> TYPE_EMPTY
            position >= count -> TYPE_LOAD_MORE
            else -> adapter.getItemViewType(position)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return when (viewType) {
            TYPE_EMPTY -> {
                val text = TextView(parent.context)
                text.gravity = Gravity.CENTER
                text.setText(R.string.no_data_info)
                text.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                HistoryViewHolder(text) as VH
            }
            TYPE_LOAD_MORE -> {
                val footer = FrameLayout(parent.context)
                footer.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                footer.addView(ProgressBar(parent.context), FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
                HistoryViewHolder(footer) as VH
            }
            else -> (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onCreateViewHolder(parent, viewType) as VH
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: VH, position: Int) {
        // The empty and footer rows carry fixed content, so only inner positions are bound.
        if (position < adapter.itemCount) {
            (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, position)
        }
    }

    companion object {
        /**
         * Reserved at the bottom of the int range; an inner adapter returning either value would
         * have its rows built as the empty or footer row.
         */
        private const val TYPE_EMPTY = Int.MIN_VALUE
        private const val TYPE_LOAD_MORE = Int.MIN_VALUE + 1
    }
}
