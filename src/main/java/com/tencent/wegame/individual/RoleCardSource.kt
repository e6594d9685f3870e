/*
 * Loads the role cards of the user named by the context's mGuestId from the profile service,
 * asking on behalf of the signed-in user, and hands them back as at most one RoleCardListBean.
 * Every outcome reaches the callback exactly once. A missing user or any answer from the server
 * gives code 0 with an empty or one-bean result. onFailure passes on its own code and message with
 * a null result.
 */
package com.tencent.wegame.individual

import app.feed.core.FeedContext
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.dslist.BeanSource
import com.tencent.wegame.individual.bean.RoleCardListBean
import com.tencent.wegame.individual.protocol.GamerInfo
import com.tencent.wegame.individual.protocol.GamerInfoProtocol
import com.tencent.wegame.individual.protocol.GamerParam
import com.tencent.wegamex.service.business.SessionServiceProtocol
import lib.base.service.core.ServiceManager
import retrofit2.Call

/**
 * The Me tab's body: the role cards of its user ("mGuestId"), as one RoleCardListBean when they
 * have any; none for a signed-out user.
 */
class RoleCardSource : BeanSource {

    override fun load(ctx: FeedContext, refresh: Boolean, silentLoading: Boolean, pageKey: Any?,
                      callback: BeanSource.LoadCallback<BeanSource.BeanSourceResult>) {
        val userId = ctx.getContextData<String>("mGuestId")
        // A null or empty id, which is what a signed-out session gives, answers at once with code
        // 0 and no beans, so the list shows nothing rather than an error.
        if (userId.isNullOrEmpty()) {
            callback.onResult(0, "", BeanSource.BeanSourceResult())
            return
        }
        val param = GamerParam()
        param.setUid(ServiceManager.getService(SessionServiceProtocol::class.java).userId())
        param.setDst(userId)
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(GamerInfoProtocol::class.java).query(param)
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<GamerInfo> {
            override fun onSuccess(call: Call<GamerInfo>, data: GamerInfo) {
                val result = BeanSource.BeanSourceResult()
                // A non-zero result or an empty card list still reports code 0 with no beans; only
                // onFailure is passed on as an error.
                if (data.result == 0 && !data.role_cards.isNullOrEmpty()) {
                    result.beans = listOf(RoleCardListBean().apply { list = data.role_cards })
                }
                callback.onResult(0, "", result)
            }

            override fun onFailure(call: Call<GamerInfo>, code: Int, msg: String, t: Throwable) {
                callback.onResult(code, msg, null)
            }
        }, GamerInfo::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }
}
