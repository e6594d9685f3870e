/*
 * Wraps the cell's root view. findViewById searches under that view and returns null when no view
 * has the id.
 */
package com.tencent.wegame.framework.common.cell

import android.view.View

/**
 * The view a BaseRoomCell built, as the cell binds it.
 */
class CellViewHolder(val itemView: View) {
    fun <T : View> findViewById(id: Int): T? = itemView.findViewById(id)
}
