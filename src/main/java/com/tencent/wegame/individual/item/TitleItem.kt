/*
 * Binds one row of a title list and turns taps into choose events. Its edit flag, set through
 * setEditMode, decides whether the "no title" row shows, whether the chosen mark shows and whether
 * taps count. The bean's hide, choosed and lit flags are read again at each bind.
 */
package com.tencent.wegame.individual.item

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.feed.core.FeedViewHolder
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.individual.R
import com.tencent.wegame.individual.protocol.GamerTitleListInfo
import lib.common.list.adapter.item.BaseItem

/**
 * One title of a title list, dimmed while not lit; or the "no title" entry, shown only while
 * choosing. While choosing, a tap on a lit title or on the "no title" entry chooses it
 * ("chooseTitle" with its row and bean) and the chosen one is marked. A folded title takes no
 * room.
 */
class TitleItem(context: Context, bean: GamerTitleListInfo.TitleItemBean, private var edit: Boolean,
                private val isGuest: Boolean) : BaseItem<GamerTitleListInfo.TitleItemBean>(context, bean) {

    fun setEditMode(edit: Boolean) {
        this.edit = edit
    }

    override fun getLayoutId(): Int = R.layout.title_item

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        val empty = bean.is_emptyitem() == 1
        // Example: the "no title" entry outside choosing gives empty true and edit false, so the
        // row collapses; a row whose hide is not 0 collapses in every mode.
        viewHolder.itemView.showRow(bean.is_hide() == 0 && (edit || !empty))
        val name = viewHolder.findViewById<TextView>(R.id.title_name)
        val desc = viewHolder.findViewById<TextView>(R.id.title_desc)
        if (empty) {
            name.setText(R.string.title_head_none)
            // The blank text clears what a recycled row showed when some title is lit.
            desc.text = if (bean.isAll_no_lighted) context.getString(R.string.title_item_none_lit) else ""
        } else {
            name.text = bean.name
            desc.text = bean.desc
            ImageLoader.with(context).load(bean.icon).into(viewHolder.findViewById<ImageView>(R.id.title_icon))
        }
        // Unlit real titles draw at 40% opacity; the "no title" entry always draws fully.
        viewHolder.itemView.alpha = if (empty || bean.is_lighted() == 1) 1f else 0.4f
        viewHolder.findViewById<View>(R.id.title_chosen).visibility =
                if (edit && bean.is_choosed() == 1) View.VISIBLE else View.GONE
    }

    override fun onItemClick() {
        // Guests' taps and taps on unlit titles post nothing.
        if (edit && !isGuest && (bean.is_emptyitem() == 1 || bean.is_lighted() == 1)) {
            postEvent("chooseTitle", Pair(adapter.bodyItems.indexOf(this), bean))
        }
    }
}
