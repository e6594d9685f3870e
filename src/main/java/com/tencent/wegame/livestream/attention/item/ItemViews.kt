/*
 * Each holder builds its view in code when it is constructed and passes its content to column,
 * which adds a 1-pixel light grey line above and below as the item's divider flags ask. anchorCard
 * inflates the card layout once per LiveStreamInfo and wires a tap to that live's chat room link;
 * text gives padded labels. The holders differ only in their content: a label, a gap, two cards
 * side by side, or one card per stream.
 */
package com.tencent.wegame.livestream.attention.item

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.livestream.LiveStreamInfo
import com.tencent.wegame.livestream.Module
import com.tencent.wegame.livestream.R
import lib.common.list.core.holder.ViewHolder

/**
 * The views of the followed-anchors list's items: each a column of the item's content between its
 * optional dividers. An anchor shows as a live card (cover, room, anchor, and on air or resting);
 * a tap opens its room.
 */
private fun column(context: Context, item: ListItem, vararg content: View): View {
    val column = LinearLayout(context)
    column.orientation = LinearLayout.VERTICAL
    column.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    // This is a lambda, so each divider is a new View; a single View cannot be added to a parent
    // twice.
    val line = { View(context).apply { setBackgroundColor(Color.LTGRAY) } }
    if (item.showTopDivider) column.addView(line(), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1))
    content.forEach { column.addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)) }
    if (item.showBottomDivider) column.addView(line(), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1))
    return column
}

private fun text(context: Context, text: String, sizeSp: Float): TextView {
    return TextView(context).apply {
        this.text = text
        textSize = sizeSp
        // 12dp in pixels: at density 2.0 the label gets 24 px at the sides and 12 px above and
        // below.
        val pad = (12 * context.resources.displayMetrics.density).toInt()
        setPadding(pad, pad / 2, pad, pad / 2)
    }
}

private fun anchorCard(context: Context, stream: LiveStreamInfo): View {
    // With a null parent the layout root's own layout params are ignored, so the params passed to
    // addView decide the card's size.
    val card = LayoutInflater.from(context).inflate(R.layout.listitem_live, null)
    ImageLoader.with(context).load(stream.room_pic).into(card.findViewById<ImageView>(R.id.iv_bg))
    card.findViewById<TextView>(R.id.tv_title).text = stream.room_name
    card.findViewById<TextView>(R.id.tv_game_name).text = stream.owner_name
    // Only is_opened 1 shows the on-air text; any other value shows the resting text.
    card.findViewById<TextView>(R.id.tv_watch_num).text = context.getString(
            if (stream.is_opened == 1) R.string.live_txt else R.string.my_attention_resting)
    card.setOnClickListener {
        AppRouter.getInstance().open(context, context.getString(R.string.app_page_scheme) +
                "://chat_room?videoId=" + stream.live_id + "&from=" + Module.my_follows_detail.name)
    }
    return card
}

class TipsItemView(context: Context, item: TipsItem) : ViewHolder(column(context, item, text(context, item.text, 13f)))

class DividerItemView(context: Context, item: DividerItem) : ViewHolder(View(context).apply {
    setBackgroundColor(Color.parseColor("#f2f2f2"))
    /**
     * 8dp tall, e.g. 16 px at density 2.0. It is built without column, so this view never draws
     * the divider lines.
     */
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (8 * context.resources.displayMetrics.density).toInt())
})

class SectionTitleItemView(context: Context, item: SectionTitleItem) : ViewHolder(column(context, item, text(context, item.title, 15f)))

class FollowedLiveItemView(context: Context, item: FollowedLiveItem) : ViewHolder(column(context, item, LinearLayout(context).apply {
    addView(anchorCard(context, item.left), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    // A missing right anchor becomes an empty View of equal weight, so the left card keeps half
    // the width.
    addView(item.right?.let { anchorCard(context, it) } ?: View(context), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
}))

class LivingItemView(context: Context, item: LivingItem) :
        ViewHolder(column(context, item, *item.streams.map { anchorCard(context, it) }.toTypedArray()))

class RestingItemView(context: Context, item: RestingItem) :
        ViewHolder(column(context, item, *item.streams.map { anchorCard(context, it) }.toTypedArray()))

class MoreItemView(context: Context, item: MoreItem) :
        ViewHolder(column(context, item, text(context, context.getString(R.string.my_attention_more), 12f)))
