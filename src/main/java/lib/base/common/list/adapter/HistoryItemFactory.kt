/*
 * Abstract maker of header holders: onCreateViewHolder builds one, and onBindViewHolder, empty by
 * default, fills it given its list position and view type.
 */
package lib.base.common.list.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

/**
 * Makes the header rows of a HistoryPresenterBase list: one header stands before each section
 * after the first that has rows. position is the header's position in the whole list.
 */
abstract class HistoryItemFactory {

    abstract fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    open fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, viewType: Int) {
    }
}
