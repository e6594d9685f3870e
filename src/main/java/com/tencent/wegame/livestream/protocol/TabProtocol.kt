/*
 * Declares the live list request, its LiveBean rows and TabProtocol, the bean source that feeds a
 * live tab's list. load builds a TabLiveListParam from values kept in the list's context plus the
 * page offset, then sends it without the cache. It turns each answer into a BeanSourceResult in
 * which all lives share SCENE and the paging fields come from has_more and next_offset.
 */
package com.tencent.wegame.livestream.protocol

import android.support.annotation.Keep
import app.feed.core.FeedContext
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.ResultResponse
import app.request.policy.CachePolicy
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.dslist.BeanSource
import com.tencent.wegame.livestream.Property
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

@Keep
interface TabLiveListService {
    @POST("live/tab/list")
    fun query(@Body param: TabLiveListParam): Call<TabLiveListResponse>
}

/**
 * tab_id and tag_id may be null; tab_type and is_homepage_flag are 0 when they were not set.
 */
@Keep
class TabLiveListParam(
        val tab_id: String?,
        val tab_type: Int,
        val tag_id: String?,
        val is_homepage_flag: Int,
        val offset: Int
)

/**
 * One live room in a list.
 */
@Keep
class LiveBean {
    var live_id: Long = 0
    var live_type: Int = 0
    var room_name: String = ""
    var room_pic: String = ""
    var game_name: String = ""
    var user_num: Int = 0
}

@Keep
class TabLiveListResponse : ResultResponse() {
    var lives: List<LiveBean> = emptyList()
    var next_offset: Int = 0
    var has_more: Boolean = false
}

/**
 * The bean source of a live tab's list: the tab, its type, the topic tag and the homepage flag
 * come from the list's params; pages are asked by offset.
 */
class TabProtocol : BeanSource {

    override fun load(ctx: FeedContext, refresh: Boolean, silentLoading: Boolean, pageKey: Any?,
                      callback: BeanSource.LoadCallback<BeanSource.BeanSourceResult>) {
        // Values missing from the context give null ids and 0 for the two Int fields. Ids stored
        // as numbers are sent in string form, so 12 becomes "12". A refresh, or a pageKey that is
        // not an Int, asks from offset 0; otherwise pageKey is the offset.
        val param = TabLiveListParam(
                ctx.getContextData<Any?>(Property.tab_id.name)?.toString(),
                ctx.getContextData<Int?>(Property.tab_type.name) ?: 0,
                ctx.getContextData<Any?>(Property.tag_id.name)?.toString(),
                ctx.getContextData<Int?>(Property.is_homepage_flag.name) ?: 0,
                if (refresh || pageKey !is Int) 0 else pageKey)
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(TabLiveListService::class.java)
                .query(param)
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<TabLiveListResponse> {
            override fun onSuccess(call: Call<TabLiveListResponse>, data: TabLiveListResponse) {
                // A nonzero result passes the server's code and message with a null result.
                if (!data.isSuccess()) {
                    callback.onResult(data.result, data.errmsg, null)
                    return
                }
                val result = BeanSource.BeanSourceResult()
                result.beans = data.lives
                // All lives share one scene, so one item class builds every row.
                for (bean in data.lives) {
                    result.scenes[bean] = SCENE
                }
                result.hasMore = data.has_more
                // next is the Int offset the server gives for the following page; 0 with has_more
                // false ends paging.
                result.next = data.next_offset
                // 0 stands for success here because the check above has already passed.
                callback.onResult(0, data.errmsg, result)
            }

            override fun onFailure(call: Call<TabLiveListResponse>, code: Int, msg: String, t: Throwable) {
                // Network errors pass the transport code and message with no result.
                callback.onResult(code, msg, null)
            }
        })
    }

    companion object {
        /**
         * The scene of the beans of a live tab's list; the list's item class is registered for it.
         */
        const val SCENE = "LiveTab"
    }
}
