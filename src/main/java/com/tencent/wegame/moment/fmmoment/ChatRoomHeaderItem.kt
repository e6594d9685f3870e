package com.tencent.wegame.moment.fmmoment

import app.base.list.adapter.core.ContextDataSet
import app.common.list.adapter.core.FeedItem
import com.tencent.wegame.dslist.DSListFragment
import com.tencent.wegame.dslist.HeaderItem
import com.tencent.wegame.moment.util.JsonHelper

class ChatRoomHeaderItem : HeaderItem() {

    lateinit var contextDataSet: ContextDataSet

    lateinit var chatInfo: ChatRoomInfo
    private var headType: Int = 0

    lateinit var header: GameHeaderItem

    override fun buildHeader(fragment: DSListFragment, contextDataSet: ContextDataSet): FeedItem {
        this.contextDataSet = contextDataSet

        // chatInfo is set only when "info" is present; without it the read of chatInfo.gameid
        // below throws because the lateinit was never assigned.
        contextDataSet.get("info")?.let {
            chatInfo = JsonHelper.instance.gson.fromJson(it as String, ChatRoomInfo::class.java)
        }

        // A missing or null "head_type" falls back to 0.
        headType = contextDataSet.get("head_type") as Int? ?: 0

        // Requires the fragment to be attached, since a null context throws here.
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
