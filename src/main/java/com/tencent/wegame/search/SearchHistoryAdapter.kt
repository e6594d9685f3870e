/*
 * Builds and binds the history list's rows from view_search_history. Row 0 shows the
 * search_activity title with its right button hidden, and row 1 shows the history title with the
 * button visible. Each button stores its row position in its tag. One click listener per holder
 * hands that position to SearchHistoryView, which opens the clear dialog only for row 1.
 */
package com.tencent.wegame.search

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.wegame.ViewIds
import com.tencent.wegame.framework.common.app.AppInfo
import framework.app.core.view.list.BaseViewHolder
import framework.app.core.view.list.ItemAdapter

internal class SearchHistoryAdapter(private val historyView: SearchHistoryView) : ItemAdapter() {

    override fun createViewHolder(group: ViewGroup?): RecyclerView.ViewHolder {
        val view = historyView.layoutInflater.inflate(R.layout.view_search_history, group, false)
        val holder = BaseViewHolder(view)
        val rightButton : ImageButton = view.findViewById(ViewIds.rightButton)

        rightButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The tag is read at click time, so it reflects the latest binding after the
                // holder is reused.
                val which = view.tag as Int
                SearchHistoryView.onDeleteHistory(historyView, which)
            }
        })
        return holder
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, position: Int, viewType: Int) {
        val ib : ImageButton = holder!!.itemView.findViewById(ViewIds.rightButton)
        // Positions past 1 also get a tag but keep whatever title was bound before.
        ib.tag = position
        when (position) {
            0 -> {
                val title = AppInfo.getString(R.string.search_activity)
                SearchHistoryView.bindHistoryItem(historyView, holder, title, false)
            }
            1 -> {
                val title = AppInfo.getString(R.string.search_history_title)
                SearchHistoryView.bindHistoryItem(historyView, holder, title, true)
            }
        }
    }
}
