/*
 * Renders one row of the order selector popup from an OptionWrapper: the option's name as text,
 * and a check mark shown only for the selected option and otherwise INVISIBLE, so it keeps its
 * space either way.
 */
package com.tencent.wegame.moment.views

import android.content.Context
import android.view.View
import android.widget.TextView
import com.tencent.wegame.moment.R
import lib.common.list.adapter.item.BaseItem
import app.feed.core.FeedViewHolder

class OptionPopupItem(context: Context, bean: OptionWrapper) : BaseItem<OptionWrapper>(context, bean) {
    override fun getLayoutId(): Int = R.layout.layout_topic_moment_order_selector_popup_item

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        viewHolder.findViewById<TextView>(R.id.option_text_view).setText(bean.option.name)

        viewHolder.findViewById<View>(R.id.option_check_view).visibility =
                if (bean.selected) View.VISIBLE else View.INVISIBLE
    }
}
