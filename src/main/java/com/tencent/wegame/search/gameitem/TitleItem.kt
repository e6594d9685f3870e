/*
 * Binds a TitleInfo to a list row: getLayoutId names the row layout and onBindViewHolder writes
 * the bean's title into that layout's title view.
 */
package com.tencent.wegame.search.gameitem

import android.content.Context
import android.widget.TextView
import app.feed.core.FeedViewHolder
import com.tencent.wegame.search.R
import com.tencent.wegame.search.info.TitleInfo
import lib.common.list.adapter.item.BaseItem

/**
 * The title row heading a group of search results.
 */
class TitleItem(context: Context, bean: TitleInfo) : BaseItem<TitleInfo>(context, bean) {

    override fun getLayoutId(): Int {
        return R.layout.item_view_search_title
    }

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        // The bean's title defaults to an empty string, so a title the answer leaves out gives a
        // blank row rather than a null text.
        viewHolder.findViewById<TextView>(R.id.title).text = bean.title
    }
}
