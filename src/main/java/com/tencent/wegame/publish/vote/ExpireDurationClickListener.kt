/*
 * Stores the tapped button's duration key in the bean, then requests a rebind that moves the
 * selected state to that button.
 */
package com.tencent.wegame.publish.vote

import android.view.View
import com.tencent.wegame.dslist.notifyItemChanged
import app.feed.core.FeedViewHolder

internal class ExpireDurationClickListener(private val entry: Map.Entry<Int, Int>,
                                           viewHolder: FeedViewHolder,
                                           private val item: VoteCardBuilderItem) :
        View.OnClickListener {
    override fun onClick(v: View) {
        item.cardBean.expireDurationInSec = entry.key
        item.notifyItemChanged(VoteCardBuilderItem.ExpireDurationChangedPayload())
    }
}
