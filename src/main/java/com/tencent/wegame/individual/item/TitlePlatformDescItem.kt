/*
 * Binds a section header row of a title list and opens its rules in a dialog; the bean's isHidden
 * flag, set outside this item, decides whether the row takes room.
 */
package com.tencent.wegame.individual.item

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import app.feed.core.FeedViewHolder
import com.tencent.wegame.individual.R
import com.tencent.wegame.individual.bean.TitlePlatformDescBean
import lib.common.list.adapter.item.BaseItem

/**
 * The header of a section of a title list: its name and line, and the rules of getting its
 * titles, which a tap on "Rules" shows. Hidden while choosing when the section has no lit title.
 */
class TitlePlatformDescItem(context: Context, bean: TitlePlatformDescBean, private val isGuest: Boolean)
    : BaseItem<TitlePlatformDescBean>(context, bean) {

    override fun getLayoutId(): Int = R.layout.title_platform_desc_item

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        viewHolder.itemView.showRow(!bean.isHidden)
        viewHolder.findViewById<TextView>(R.id.plat_name).text = bean.name
        viewHolder.findViewById<TextView>(R.id.plat_detail).text = bean.detail
        val rule = viewHolder.findViewById<TextView>(R.id.plat_rule)
        // A null or empty rule text hides the link, so the listener below can't be reached.
        rule.visibility = if (bean.rule_desc.isNullOrEmpty()) View.GONE else View.VISIBLE
        rule.setOnClickListener {
            // The OK button gets no listener, so it only closes the dialog.
            AlertDialog.Builder(context).setTitle(bean.rule_title).setMessage(bean.rule_desc)
                    .setPositiveButton(android.R.string.ok, null).show()
        }
    }
}
