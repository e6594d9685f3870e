/*
 * Binds a topic to the shared cover card layout and builds one equal-width text button per entry
 * of the topic's button list in the topicButtons bar. Card taps and button taps share one
 * double-tap guard, so a button tapped right after the card or another button is ignored. Only the
 * card tap is reported.
 */
package com.tencent.wegame.main.feeds.cards

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.feed.core.FeedViewHolder
import com.tencent.wegame.core.util.JumpHelper
import com.tencent.wegame.feeds.item.FeedViewType
import com.tencent.wegame.main.feeds.IdRes
import com.tencent.wegame.main.feeds.LayoutRes
import com.tencent.wegame.main.feeds.entity.TopicFeedsEntity

/**
 * A topic in the feed list: its first banner's cover, its title and its buttons; a tap on the
 * card opens the banner's link, a tap on a button opens the button's link.
 */
@FeedViewType(viewDataEntityClazz = TopicFeedsEntity::class, viewDataEntityParamName = "", viewDataEntityParamValue = "")
class TopicFeedsCard(context: Context, dataEntity: TopicFeedsEntity) : BaseFeedCard<TopicFeedsEntity>(context, dataEntity) {

    override fun getLayoutId(): Int {
        return LayoutRes.feeds_cover_card_layout
    }

    override fun onItemClick() {
        if (!isJumpBlocked()) {
            tryOpenIntent(dataEntity.intentString)
        }
        reportClick()
    }

    override fun bindViewHolder(holder: FeedViewHolder, position: Int) {
        val topicItem = dataEntity.topicItem
        loadCover(dataEntity.coverImage, holder.itemView.findViewById(IdRes.coverImage))
        holder.itemView.findViewById<TextView>(IdRes.title).text = topicItem?.topicBase?.title ?: ""
        // The author and count views belong to the shared layout and are hidden for topics.
        holder.itemView.findViewById<View>(IdRes.author).visibility = View.GONE
        holder.itemView.findViewById<View>(IdRes.commentCount).visibility = View.GONE

        val buttonBar = holder.itemView.findViewById<LinearLayout>(IdRes.topicButtons)
        // Cleared on every bind because the bar belongs to the row, and it would otherwise keep
        // the buttons of the topic shown before.
        buttonBar.removeAllViews()
        val buttons = topicItem?.buttonList ?: mutableListOf()
        // With no topic item or no buttons, the bar is hidden.
        buttonBar.visibility = if (buttons.isEmpty()) View.GONE else View.VISIBLE
        for (button in buttons) {
            val buttonView = TextView(context)
            buttonView.text = button.buttonTitle
            buttonView.setOnClickListener {
                if (!isJumpBlocked()) {
                    // Button links go straight to JumpHelper, not through tryOpenIntent, so a link
                    // without a scheme is still handed over.
                    JumpHelper.open(context, button.buttonScheme)
                }
            }
            // Zero width with weight 1 gives every button an equal share: three buttons each take
            // a third of the bar.
            buttonBar.addView(buttonView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
