/*
 * Only the layout id is set here: BaseItem takes the context and the bean and inflates
 * follow_item_text_view, and this class reads nothing from the bean.
 */
package com.tencent.wegame.moment.fmmoment.followitem

import android.content.Context
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.fmmoment.models.FollowBean
import lib.common.list.adapter.item.BaseItem

/**
 * The follow-feed card of type 3 and of unknown types: says there are no more posts from the followed people.
 */
class FollowDefaultItem(context: Context, bean: FollowBean) : BaseItem<FollowBean>(context, bean) {
    override fun getLayoutId(): Int = LayoutResourceIds.follow_item_text_view
}
