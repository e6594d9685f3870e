package com.tencent.wegame.moment.fmmoment

import com.google.gson.Gson
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.dslist.DSListFragment
import com.tencent.wegame.dslist.HeaderProvider
import lib.platform.list.adapter.item.ContextDataSet
import lib.platform.list.adapter.item.FeedItem
import app.userprofile.BaseProfile
import app.userprofile.ProfileBatchLoader

/**
 * Supplies the LiveAnchorHeader and fills it with the anchor's profile on refresh.
 */
class LiveHeaderProvider : HeaderProvider() {

    lateinit var mContextDataSet : ContextDataSet
    lateinit var mDevHeader : LiveAnchorHeader
    lateinit var mChatInfo : ChatRoomInfo

    override fun createHeaderView(fragment: DSListFragment, ctx: ContextDataSet): FeedItem? {

        mContextDataSet = ctx
        val gson = Gson()
        val info = mContextDataSet.get<String?>("info")
        // When "info" is absent mChatInfo stays uninitialized and the next line throws on access,
        // so this provider relies on "info" always being present.
        if (info != null) {
            mChatInfo = gson.fromJson(info, ChatRoomInfo::class.java)
        }


        mDevHeader = LiveAnchorHeader(fragment.context!!, "live_header")
        mDevHeader.setChatRoomInfo(mChatInfo)

        return mDevHeader
    }

    override fun refreshData(complete: Boolean, success: Boolean) {

        // A null or zero tgpid means no profile to look up; the header then falls back to the
        // room's own owner fields.
        val tgpid = mChatInfo.tgpid
        if(tgpid == null || tgpid == 0L){
            mDevHeader.setAnchorInfo(null, null, null)
        } else {
            val loader = CoreContext.services().profileLoader
            loader.setCallback(object : ProfileBatchLoader.ProfileListListener {
                override fun onLoaded(profiles: MutableList<out BaseProfile>?, failedUids: MutableList<String>?, isNetworkDataChanged: Boolean) {
                    // Only the first profile is used since exactly one uid is requested; an empty
                    // or null result clears to the room fallbacks. region is passed as the game
                    // name.
                    profiles?.firstOrNull()?.let {
                        mDevHeader.setAnchorInfo(it.region, it.headUrl, it.nickName)
                    } ?: let {
                        mDevHeader.setAnchorInfo(null, null, null)
                    }
                }
            })
            loader.load(listOf(tgpid.toString()))
        }
    }
}
