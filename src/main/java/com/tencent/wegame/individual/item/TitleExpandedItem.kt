/*
 * Binds the fold/unfold row of a title list and reports taps on it; whoever handles "hideTitle"
 * folds or shows the rows and then calls setExpanded, since a tap never changes the row's own
 * flag.
 */
package com.tencent.wegame.individual.item

import android.content.Context
import android.widget.TextView
import app.feed.core.FeedViewHolder
import com.tencent.wegame.individual.R
import com.tencent.wegame.individual.bean.TitleExpandedBean
import lib.common.list.adapter.item.BaseItem

/**
 * The row under a long title list: a tap shows the titles kept folded, or folds them again
 * ("hideTitle" with whether to show them and the row's place).
 */
class TitleExpandedItem(context: Context, bean: TitleExpandedBean, private var edit: Boolean)
    : BaseItem<TitleExpandedBean>(context, bean) {

    /**
     * False shows the expand text with the folded count (bean.num); true shows the fold text.
     */
    private var expanded = false

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    fun setEditMode(edit: Boolean) {
        this.edit = edit
    }

    override fun getLayoutId(): Int = R.layout.title_expanded_item

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        viewHolder.findViewById<TextView>(R.id.expand_text).text =
                if (expanded) context.getString(R.string.title_fold) else context.getString(R.string.title_expand, bean.num)
    }

    override fun onItemClick() {
        // The pair carries the wished state, so a folded row asks for true, then the row's index
        // among the adapter's body items.
        postEvent("hideTitle", Pair(!expanded, adapter.bodyItems.indexOf(this)))
    }
}
