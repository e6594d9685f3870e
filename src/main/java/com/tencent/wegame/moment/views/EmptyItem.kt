/*
 * List item that inflates layout_moment_empty_item and, on each bind, sets emptyText from a string
 * resource.
 */
package com.tencent.wegame.moment.views

import android.content.Context

import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.dslist.DslListItem
import com.tencent.wegame.moment.R

import app.feed.core.FeedViewHolder

class EmptyItem(context: Context) : DslListItem(context) {
    override fun getLayoutId()= R.layout.layout_moment_empty_item

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        // Set before the base bind so the text is in place when the base class binds the view.
        emptyText = AppInfo.getString(R.string.devep_moment_empty_item)
        super.onBindViewHolder(viewHolder, position)
    }
}
