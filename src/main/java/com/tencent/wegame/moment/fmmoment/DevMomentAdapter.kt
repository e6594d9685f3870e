/*
 * Feed list header handler that creates a DevHeaderView and fills it with a game's developer list
 * fetched from the network. createItem must run before load, because load reads the context that
 * createItem stores and binds results into the header it creates. Every outcome of the request
 * ends in bindDevelopers: success, a missing body, a missing list or a network failure. So the
 * header hides itself whenever no developers arrive.
 */
package com.tencent.wegame.moment.fmmoment

import app.feed.core.FeedContext
import app.common.list.adapter.core.FeedItem
import e.r.a0.log.AppLog
import app.request.Callback
import app.request.NetworkCallHelper
import com.tencent.wegame.core.DataWrap
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.dslist.HeaderHandler
import com.tencent.wegame.dslist.DSListFragment
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.moment.FeedContext.themeKey
import com.tencent.wegame.moment.MomentResourceIds
import com.tencent.wegame.moment.fmmoment.models.DevepData
import com.tencent.wegame.moment.util.JsonHelper
import retrofit2.Call
import retrofit2.Response
import com.tencent.wegame.core.CoreContext

class DevMomentAdapter : HeaderHandler() {
    private var uid: Long= 0
    private var gameId: Long= 0
    lateinit var mDevHeader: DevHeaderView
    lateinit var mContextDataSet: FeedContext
    override fun createItem(fragment: DSListFragment, ctx: FeedContext): FeedItem? {
        this.mContextDataSet = ctx
        mDevHeader = DevHeaderView(fragment?.context!!, "dev_header")
        return mDevHeader
    }

    override fun load(initial: Boolean, memCache: Boolean) {
        // The context must hold a FeedVideoController under themeKey and a numeric gameId; either
        // cast throws when the value is absent or of another type.
        uid = (mContextDataSet.getContextData(themeKey) as FeedVideoController).userId
        gameId = (mContextDataSet.getContextData("gameId") as Number).toLong()
        val param = GameDevepListParam().apply {
            this.uid = this@DevMomentAdapter.uid
            game_id = this@DevMomentAdapter.gameId
        }
        //请求开发列表
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE2).create(GameDevepListService::class.java).get(JsonHelper.toJson(param))
        NetworkCallHelper.execute(call, object : Callback<DataWrap<DevepData>> {
            override fun onSuccess(call: Call<DataWrap<DevepData>>?, response: Response<DataWrap<DevepData>>?) {
                val result = response?.body()
                if (result != null && result.data != null) {
                    // A null info_list is only logged and still bound; binding null then turns
                    // into an empty list and hides the header.
                    if(result.data != null && result.data.info_list == null){
                        logger.warn(AppInfo.getString(MomentResourceIds.dev_moment_header_1))
                    }
                    logger.info("data_list size = " + result.data?.info_list?.size)
                    mDevHeader.bindDevelopers(result.data?.info_list)
                } else {
                    logger.warn(AppInfo.getString(MomentResourceIds.dev_moment_header))
                    // A missing body or missing data binds null, which hides the header the same
                    // way as an empty list.
                    mDevHeader?.bindDevelopers(null)
                }

            }

            override fun onFailure(call: Call<DataWrap<DevepData>>?, t: Throwable?) {
                logger.warn(AppInfo.getString(MomentResourceIds.dev_moment_header_2))
                // A network failure also binds null, so a header that showed earlier developers is
                // hidden.
                mDevHeader.bindDevelopers(null)
            }
        })
    }

    companion object {

        private val logger = AppLog.TaggedLogger(
                "DevMomentHeaderAdapter")

    }
}
