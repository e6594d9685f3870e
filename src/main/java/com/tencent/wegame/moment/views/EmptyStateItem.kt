/*
 * Uses the moment empty-state layout and, on each bind, sets the empty-state container's top
 * margin to 20dp converted to pixels for the current screen density.
 */
package com.tencent.wegame.moment.views

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.framework.dslist.DslListItem
import com.tencent.wegame.moment.R
import app.feed.core.FeedViewHolder

class EmptyStateItem(context: Context) : DslListItem(context) {
    override fun getLayoutId(): Int = R.layout.layout_moment_empty_item

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)

        val containerView = viewHolder.itemView.findViewById<View>(R.id.empty_state_container_view)
        // The cast assumes the container's parent is a FrameLayout; any other layout params type
        // throws ClassCastException.
        val layoutParams = containerView.layoutParams as FrameLayout.LayoutParams

        layoutParams.topMargin = ScreenUtils.dpToPx(context, 20f)

        super.onBindViewHolder(viewHolder, position)
    }
}
