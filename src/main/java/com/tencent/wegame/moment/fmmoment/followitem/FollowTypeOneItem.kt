/*
 * Only the layout id is set here: BaseItem takes the context and the bean and inflates
 * follow_item_prior_view, and this class reads nothing from the bean.
 */
package com.tencent.wegame.moment.fmmoment.followitem

import android.content.Context
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.fmmoment.models.FollowBean
import lib.common.list.adapter.item.BaseItem

/**
 * A follow-feed card of type 1: the heading over the hot posts recommended below the followed people's posts.
 */
class FollowTypeOneItem(context: Context, bean: FollowBean) : BaseItem<FollowBean>(context, bean) {
    override fun getLayoutId(): Int = LayoutResourceIds.follow_item_prior_view
}
