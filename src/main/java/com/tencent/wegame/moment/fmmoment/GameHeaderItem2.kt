/*
 * Supplies a game header for a chat room. createItem parses the room info, builds a GameBean
 * around a blank GameInfo and asks EventBus to create the item that renders that bean. Each
 * visibility change then requests the room's game details (cache, then network) and writes them
 * into the same bean before refreshing the header, so createItem must have run first. On failure
 * the game name is blanked and the area flag is cleared instead.
 */
package com.tencent.wegame.moment.fmmoment

import app.feed.core.FeedContext
import app.common.list.adapter.core.FeedItem
import lib.base.item.registry.EventBus
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import com.google.gson.Gson
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.dslist.DSListFragment
import com.tencent.wegame.dslist.HeaderHandler
import com.tencent.wegame.dslist.notifyDataSetChanged
import com.tencent.wegame.service.business.bean.GameBean
import com.tencent.wegame.service.business.bean.GameInfo
import retrofit2.Call
import com.tencent.wegame.core.CoreContext

class GameHeaderItem2 : HeaderHandler() {
    lateinit var contextDataSet: FeedContext

    lateinit var chatInfo: ChatRoomInfo

    lateinit var searchGameBean: GameBean

    lateinit var viewItem: FeedItem
    lateinit var devHeader: FeedItem
    lateinit var fragment: DSListFragment


    override fun createItem(fragment: DSListFragment, contextDataSet: FeedContext): FeedItem {
        this.contextDataSet = contextDataSet
        this.fragment = fragment

        val gson = Gson()

        contextDataSet.getContextData<Any?>("info")?.let {
            chatInfo = gson.fromJson(it as String, ChatRoomInfo::class.java)
        }

        searchGameBean = GameBean(GameInfo())

        // viewItem and devHeader hold the same object, so notifying or posting through either one
        // reaches the same header.
        viewItem = EventBus.getInstance().create(this@GameHeaderItem2.fragment.context, searchGameBean, null) as FeedItem
        devHeader = viewItem
        return devHeader
    }

    override fun onVisibilityChanged(itemVisible: Boolean, visibilityChanged: Boolean) {
        // With no game id in the room info, no request is made and the header keeps its current
        // bean.
        if (chatInfo.gameid == null) {
            return
        }

        val param = GameListParam()
        // A tgpid that is not a Long is sent as 0.
        param.tgpid = chatInfo.tgpid as? Long ?: 0
        param.game_id = intArrayOf(chatInfo.gameid!!.toInt())

        val api = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(GameListApi::class.java)
                .getGameInfo(param)

        NetworkRequestHelper.execute(api, CachePolicy.CacheThenNetwork, object : ResponseCallback<GameListDataWrap> {
            override fun onSuccess(call: Call<GameListDataWrap>, gameInfo: GameListDataWrap) {
                // A missing or empty game_list leaves the bean untouched and skips the refresh.
                // Otherwise only the first game is used.
                val info = gameInfo.game_list?.firstOrNull() ?: return
                searchGameBean.game = info
                searchGameBean.game.report_event_id = "03012006"
                devHeader.notifyDataSetChanged()
                // Only an explicit false posts the no-area event; a null has_areas does not.
                if (info.has_areas == false) {
                    viewItem.postEvent("GameHeaderAdapter_GAME_NO_AREA", info.game_id)
                }
            }

            override fun onFailure(call: Call<GameListDataWrap>, errCode: Int, errMsg: String, error: Throwable) {
                // This edits whatever game the bean currently holds (the blank one, or one set by
                // an earlier success) instead of replacing it.
                searchGameBean.game.game_name = ""
                searchGameBean.game.has_areas = false
                devHeader.notifyDataSetChanged()
            }
        }, GameListDataWrap::class.java, NetworkRequestHelper.buildCacheKey(api.request(), ""))

    }

    companion object {
    }
}
