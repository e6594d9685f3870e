/*
 * Binds a title list's head and runs its choose/wear button. The edit flag mirrors choosing: while
 * it is set, bind shows the previewed title in place of the worn one. A tap while choosing first
 * calls wear, which compares preview and worn, posts any change and updates the bean; the tap then
 * flips the flag and posts it.
 */
package com.tencent.wegame.individual.item

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.feed.core.FeedViewHolder
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.individual.R
import com.tencent.wegame.individual.bean.TitleHeadBean
import lib.common.list.adapter.item.BaseItem

/**
 * The head of a title list (type 1: a user's titles, 0: a game's): the user, the title worn (or,
 * while choosing, the one previewed) and how many titles are lit. On the user's own list (not a
 * guest's) its button starts choosing ("changeEditState" true); while choosing it wears the
 * previewed title, or takes the worn one off for the "no title" entry ("wearTitle" with the
 * operation and the title's id), and ends choosing.
 */
class TitleHeadItem(context: Context, bean: TitleHeadBean, private var edit: Boolean, private val isGuest: Boolean,
                    private val type: Int) : BaseItem<TitleHeadBean>(context, bean) {

    override fun getLayoutId(): Int = R.layout.title_head_item

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        ImageLoader.with(context).load(bean.user_icon).placeholder(R.drawable.default_head_icon)
                .into(viewHolder.findViewById<ImageView>(R.id.user_icon))
        viewHolder.findViewById<TextView>(R.id.user_name).text = bean.user_name
        // A null title and the "no title" entry both show the none text.
        val shown = if (edit) bean.preview_title else bean.set_on_title
        viewHolder.findViewById<TextView>(R.id.title_name).text =
                if (shown == null || shown.is_emptyitem() == 1) context.getString(R.string.title_head_none) else shown.name
        // A game's list (type 0) shows lit of total, e.g. 3 of 10; a user's list shows the lit
        // count only.
        viewHolder.findViewById<TextView>(R.id.light_total).text = if (type == 0) {
            context.getString(R.string.title_head_lit_of, bean.light_total, bean.title_total)
        } else {
            context.getString(R.string.title_head_lit, bean.light_total)
        }
        val button = viewHolder.findViewById<TextView>(R.id.edit_button)
        button.visibility = if (isGuest) View.GONE else View.VISIBLE
        button.setText(if (edit) R.string.title_head_wear else R.string.title_head_choose)
        // wear runs before the flag flips, because it acts only on the choosing state that this
        // tap ends.
        button.setOnClickListener {
            if (edit) {
                wear()
            }
            edit = !edit
            postEvent("changeEditState", edit)
        }
    }

    private fun wear() {
        val preview = bean.preview_title
        val worn = bean.set_on_title
        // Example: previewing the "no title" entry while title 7 is worn posts (0, 7); with
        // nothing worn no event is posted, yet set_on_title is still cleared.
        if (preview == null || preview.is_emptyitem() == 1) {
            if (worn != null) {
                postEvent("wearTitle", Pair(0, worn.id))
            }
            bean.setSet_on_title(null)
        } else if (preview !== worn) {
            postEvent("wearTitle", Pair(1, preview.id))
            bean.setSet_on_title(preview)
        }
    }
}
