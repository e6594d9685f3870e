package com.tencent.wegame.search.model

import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.search.SearchType
import retrofit2.Call

/**
 * The search of one kind of result: search() sets the keyword, refresh() asks the backend for the
 * first page of results for it, loadMore() for the page after the last answer's, and the listener
 * is told the answer. An answer for a keyword that is no longer the current one is dropped.
 */
class SearchModel private constructor(private val searchType: SearchType,
                                      private val listener: SearchModelListener) {

    companion object {
        /** Marks a section the answer does not carry. */
        const val NO_SECTION = -10024

        @JvmStatic
        fun create(searchType: SearchType, listener: SearchModelListener): SearchModel {
            return SearchModel(searchType, listener)
        }
    }

    private var keyword: String? = null
    private var loading = false
    private var more = false
    private var nextOffset = 0

    fun search(keyword: String?) {
        this.keyword = keyword
    }

    fun getKeyword(): String? = keyword

    fun isLoading(): Boolean = loading

    /** Whether the last answer said there are more results. */
    fun hasMore(): Boolean = more

    fun loadMore() = refresh(nextOffset)

    fun refresh(offset: Int = 0) {
        val key = keyword ?: ""
        loading = true
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(SearchProtocol::class.java)
                .search(SearchParam(key, searchType.key, offset))
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<SearchResponse> {
            override fun onSuccess(call: Call<SearchResponse>, data: SearchResponse) {
                if (key != (keyword ?: "")) {
                    return
                }
                loading = false
                if (!data.isSuccess()) {
                    listener.onFail(data.result, data.errmsg)
                    return
                }
                more = data.has_more
                nextOffset = data.next_offset
                listener.onResult(key,
                        data.total_user_num ?: NO_SECTION, data.user_vedio_list,
                        data.total_live_num ?: NO_SECTION, data.live_vedio_list,
                        data.total_game_num ?: NO_SECTION, data.game_list,
                        NO_SECTION, null)
            }

            override fun onFailure(call: Call<SearchResponse>, code: Int, msg: String, t: Throwable) {
                if (key != (keyword ?: "")) {
                    return
                }
                loading = false
                listener.onFail(code, msg)
            }
        })
    }
}
