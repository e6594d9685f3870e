/*
 * Base for row data with a list of change observers: subclasses supply count, views and binding,
 * and every row has view type 0 unless overridden.
 */
package lib.base.common.list.adapter

import android.view.View
import android.view.ViewGroup

/**
 * Rows of data that a HistoryDataAdapter shows: how many, their views, and a change notice that
 * the adapter passes on to the list.
 */
abstract class HistoryDataSource {

    private val observers = ArrayList<() -> Unit>()

    abstract fun getCount(): Int

    open fun getViewType(position: Int): Int = 0

    abstract fun createView(parent: ViewGroup, viewType: Int): View

    abstract fun bindView(view: View, position: Int)

    fun addObserver(observer: () -> Unit) {
        observers.add(observer)
    }

    /**
     * Tells the adapters showing this source that its rows changed.
     */
    fun notifyChanged() {
        // Loops over a copy, so an observer added during a call does not disturb the iteration.
        for (observer in ArrayList(observers)) {
            observer()
        }
    }
}
