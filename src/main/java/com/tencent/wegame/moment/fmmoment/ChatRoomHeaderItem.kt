/*
 * Builds the list header for a chat room by parsing the room JSON stored under "info" in the feed
 * context and passing it, with a header type, to a new GameHeaderItem. createItem must run before
 * the lateinit fields are read, and without an "info" entry chatInfo stays uninitialized, so
 * reading its gameid throws.
 */
package com.tencent.wegame.moment.fmmoment

import app.feed.core.FeedContext
import app.common.list.adapter.core.FeedItem
import com.tencent.wegame.dslist.DSListFragment
import com.tencent.wegame.dslist.HeaderHandler
import com.tencent.wegame.moment.util.JsonHelper

class ChatRoomHeaderItem : HeaderHandler() {

    lateinit var contextDataSet: FeedContext

    lateinit var chatInfo: ChatRoomInfo
    private var headType: Int = 0

    lateinit var header: GameHeaderItem

    override fun createItem(fragment: DSListFragment, contextDataSet: FeedContext): FeedItem {
        this.contextDataSet = contextDataSet

        contextDataSet.getContextData<Any?>("info")?.let {
            chatInfo = JsonHelper.gson.fromJson(it as String, ChatRoomInfo::class.java)
        }

        // A missing "head_type" falls back to 0. Any value that is not an Int fails the cast.
        headType = contextDataSet.getContextData<Any?>("head_type") as Int? ?: 0

        header = GameHeaderItem(fragment.context!!, headType)
        header.areaId = chatInfo.gameid
        header.chatRoomInfo = chatInfo
        return header
    }

    override fun onVisibilityChanged(itemVisible: Boolean, visibilityChanged: Boolean) {

    }

    companion object {
    }
}
