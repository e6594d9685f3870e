/*
 * Supplies the live-room header for a DSList fragment. createItem reads the "info" context entry,
 * parses it as ChatRoomInfo JSON, builds a LiveAnchorHeader and hands it the room. load then
 * fetches the anchor's profile by tgpid and pushes it into the header. load reads mChatInfo and
 * mDevHeader, which are lateinit, so createItem must run first.
 */
package com.tencent.wegame.moment.fmmoment

import com.google.gson.Gson
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.dslist.DSListFragment
import com.tencent.wegame.dslist.HeaderHandler
import app.feed.core.FeedContext
import app.common.list.adapter.core.FeedItem
import app.userprofile.BaseProfile
import app.userprofile.ProfileBatchLoader

class LiveHeaderProvider : HeaderHandler() {

    lateinit var mContextDataSet : FeedContext
    lateinit var mDevHeader : LiveAnchorHeader
    lateinit var mChatInfo : ChatRoomInfo

    override fun createItem(fragment: DSListFragment, ctx: FeedContext): FeedItem? {

        mContextDataSet = ctx
        val gson = Gson()
        val info = mContextDataSet.getContextData<String?>("info")
        if (info != null) {
            mChatInfo = gson.fromJson(info, ChatRoomInfo::class.java)
        }


        mDevHeader = LiveAnchorHeader(fragment.context!!, "live_header")
        mDevHeader.setChatRoomInfo(mChatInfo)

        return mDevHeader
    }

    override fun load(complete: Boolean, success: Boolean) {

        val tgpid = mChatInfo.tgpid
        // With no anchor id, the header is told to use its room fallbacks directly, with no
        // profile request.
        if(tgpid == null || tgpid == 0L){
            mDevHeader.setAnchorInfo(null, null, null)
        } else {
            val loader = CoreContext.getUserProfileManager().newProfileBatchLoader()
            loader.setCallback(object : ProfileBatchLoader.ProfileListListener {
                override fun onResult(profiles: MutableList<BaseProfile>?, failedUids: MutableList<String>?, isNetworkDataChanged: Boolean) {
                    // Only the first profile is used. region goes into the game-name slot, headUrl
                    // into the avatar and nickName into the name. With no profile the header falls
                    // back to the room's owner fields.
                    profiles?.firstOrNull()?.let {
                        mDevHeader.setAnchorInfo(it.region, it.headUrl, it.nickName)
                    } ?: let {
                        mDevHeader.setAnchorInfo(null, null, null)
                    }
                }
            })
            // The batch loader takes ids as strings, so the Long id is converted.
            loader.load(listOf(tgpid.toString()))
        }
    }
}
