/*
 * load builds a Retrofit call on the PROFILE protocol and runs it through NetworkRequestHelper
 * with a cache policy chosen by the cache flag. Success and failure both land in response as a
 * single GetAreaListRsp, so observers read one kind of value. When a focus count was given, every
 * item of every area gets it before the value is posted.
 */
package com.tencent.wegame.recommendpage.manager.viewmodel

import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.gamelibrary.viewmodel.PageLoadViewModel
import com.tencent.wegame.recommendpage.manager.protocol.GetAreaListRequestBody
import com.tencent.wegame.recommendpage.manager.protocol.GetAreaListRsp
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Loads the areas of the requested types from their start index; a failure is handed on as a
 * response with its code and message. The items get the user's count of followed areas.
 */
class GetAreaListModel(private val focusCount: Int?) : PageLoadViewModel() {

    interface GetAreaListApi {
        @POST("proxy/index/wegameapp_gamesvr/get_area_list")
        fun getAreaList(@Body req: GetAreaListRequestBody): Call<GetAreaListRsp>
    }

    override fun load(req: Any, refresh: Boolean, cache: Boolean) {
        // req must be a GetAreaListRequestBody; any other type throws ClassCastException here.
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(GetAreaListApi::class.java).getAreaList(req as GetAreaListRequestBody)
        val policy = if (cache) CachePolicy.CacheThenNetwork else CachePolicy.NetworkOnly
        NetworkRequestHelper.execute(call, policy, object : ResponseCallback<GetAreaListRsp> {
            override fun onSuccess(call: Call<GetAreaListRsp>, data: GetAreaListRsp) {
                if (focusCount != null) {
                    data.areas.forEach { area -> area.areaItemInfos.forEach { it.focusCount = focusCount } }
                }
                response.value = data
            }

            override fun onFailure(call: Call<GetAreaListRsp>, code: Int, msg: String, t: Throwable) {
                // A failure becomes a fresh response carrying the code in result and the message
                // in errmsg.
                response.value = GetAreaListRsp().apply {
                    result = code
                    errmsg = msg
                }
            }
        }, GetAreaListRsp::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }
}
