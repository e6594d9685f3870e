/*
 * Supplies the list header item: each createItem call builds a new SystemSettingItem from the
 * fragment's context, which must be non-null.
 */
package com.tencent.wegame.individual.character

import com.tencent.wegame.dslist.DSListFragment
import com.tencent.wegame.dslist.HeaderHandler
import app.feed.core.FeedContext
import app.common.list.adapter.core.FeedItem

class PushSwitchFactory : HeaderHandler() {
    override fun createItem(fragment: DSListFragment, ctx: FeedContext): FeedItem {
        return SystemSettingItem(context = fragment.context!!)
    }
}
