/*
 * One list row holding several streams. Each bind empties the row's root LinearLayout and adds one
 * text line per stream, and each line opens its own stream's chat room. The bean only goes to the
 * base item; the lines come from streams, so the same row shows a live list, a user list or a
 * single user.
 */
package com.tencent.wegame.search.gameitem

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.feed.core.FeedViewHolder
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.search.R
import com.tencent.wegame.search.proto.VedioStreamInfo
import com.tencent.wegame.service.business.bean.BaseBean
import lib.common.list.adapter.item.BaseItem

/**
 * Live streams (or their streamers) in the search results, one line each; a tap opens the
 * stream's chat room.
 */
class StreamListItem(context: Context, bean: BaseBean, private val streams: List<VedioStreamInfo>)
    : BaseItem<BaseBean>(context, bean) {

    override fun getLayoutId(): Int {
        return R.layout.item_search_stream_row
    }

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        val list = viewHolder.itemView as LinearLayout
        // Rows are recycled, so the previous lines must be removed before new ones are added. An
        // empty streams list leaves the row blank.
        list.removeAllViews()
        val pad = ScreenUtils.dpToPx(context, 10f)
        for (stream in streams) {
            val line = TextView(context)
            line.text = stream.name
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            line.setPadding(0, pad, 0, pad)
            line.setOnClickListener { GameSearchItem.openChatRoom(context, stream) }
            list.addView(line, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }
}
