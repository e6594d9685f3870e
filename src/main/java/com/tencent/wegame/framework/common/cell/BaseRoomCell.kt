/*
 * Subclasses supply a layout id and a bindHolder implementation. create inflates the layout using
 * parent's layout params but leaves attaching to the caller. It then wraps the view in a
 * CellViewHolder and binds it with created set to true.
 */
package com.tencent.wegame.framework.common.cell

import android.content.Context
import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A piece of a live room's screen that builds its own view from a layout (a tip, a player cell)
 * and binds it; the room adds the view where it wants it.
 */
abstract class BaseRoomCell(val context: Context, @LayoutRes private val layoutRes: Int) {

    /**
     * The cell's view, inflated for parent (not attached to it) and bound once.
     */
    fun create(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(layoutRes, parent, false)
        bindHolder(CellViewHolder(view), true)
        return view
    }

    /**
     * Binds the cell's view; created is true when the view was just built.
     */
    abstract fun bindHolder(holder: CellViewHolder, created: Boolean)
}
