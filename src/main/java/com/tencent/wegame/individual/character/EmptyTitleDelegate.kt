/*
 * Shows an empty-state row from the title_empty layout. On every bind it hides the retry button
 * and sets the hint to the title_empty_item string, so the row carries a message but offers no
 * action.
 */
package com.tencent.wegame.individual.character

import android.content.Context
import android.view.View
import android.widget.TextView
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.individual.R
import app.common.list.adapter.core.FeedItem
import app.feed.core.FeedViewHolder

class EmptyTitleDelegate(context: Context) : FeedItem(context) {
    override fun getLayoutId(): Int {
        return R.layout.title_empty
    }

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        val item = viewHolder.itemView
        item.findViewById<TextView>(R.id.empty_retry_btn_view).visibility = View.GONE
        item.findViewById<TextView>(R.id.empty_hint_view).setText(AppInfo.getString(R.string.title_empty_item))
    }
}
