/*
 * Extends FeedAdapter by taking System.nanoTime stamps around the base bind and create calls. Rows
 * are bound and created exactly as the base adapter does, and the holder it returns is passed
 * through unchanged.
 */
package com.tencent.wegame.moment.fmmoment

import android.content.Context
import android.view.ViewGroup
import app.list.feed.core.adapter.FeedAdapter
import app.feed.core.FeedViewHolder

class TimedRecyclerAdapter(context: Context) : FeedAdapter(context) {

    // 计时采样点，结果未被使用
    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        // Position 10 gets one extra stamp before the regular pair.
        if (position == 10) {
            val a = System.nanoTime()
        }
        val a = System.nanoTime()
        super.onBindViewHolder(viewHolder, position)
        val a2 = System.nanoTime()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        val a = System.nanoTime()
        val ret = super.onCreateViewHolder(parent, viewType)
        val a2 = System.nanoTime()
        return ret
    }
}
