package lib.base.common.list.adapter

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * A plain row of a HistoryPresenterBase list: holds the row's view.
 */
open class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
