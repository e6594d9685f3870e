/*
 * Retrofit interface for the search backend: each method builds a POST call whose body is the
 * serialized param object, and the answer is parsed into a ResultResponse subclass. SearchModel
 * creates it from the PROFILE protocol and runs the search call through NetworkRequestHelper.
 */
package com.tencent.wegame.search.model

import android.support.annotation.Keep
import app.request.ResultResponse
import com.tencent.wegame.search.SearchFeedsItemInfo
import com.tencent.wegame.search.proto.VedioStreamInfo
import com.tencent.wegame.service.business.bean.GameInfo
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The search requests: the hot keywords, and one page of results of a kind for a keyword.
 */
@Keep
interface SearchProtocol {
    @POST("search/get_hot_key")
    fun hotKeys(@Body param: HotKeyParam): Call<HotKeyResponse>

    @POST("search/search")
    fun search(@Body param: SearchParam): Call<SearchResponse>
}

/**
 * Has no fields, so the hot key request sends no values.
 */
@Keep
class HotKeyParam

@Keep
class HotKeyResponse : ResultResponse() {
    /**
     * Null when the answer has no keys field.
     */
    var keys: List<String>? = null
}

/**
 * type is a SearchType's key; pages are asked by offset.
 */
@Keep
class SearchParam(
        val keyword: String,
        val type: String,
        val offset: Int
)

/**
 * A section the answer does not carry has no total (null).
 */
@Keep
class SearchResponse : ResultResponse() {
    /**
     * A null total marks the section as absent; SearchModel turns it into NO_SECTION before
     * calling the listener.
     */
    var total_user_num: Int? = null
    var user_vedio_list: List<VedioStreamInfo>? = null
    var total_live_num: Int? = null
    var live_vedio_list: List<VedioStreamInfo>? = null
    var total_game_num: Int? = null
    var game_list: List<GameInfo>? = null
    var feeds_list: List<SearchFeedsItemInfo>? = null
    /**
     * Offset of the next page; SearchModel always asks for offset 0 and does not read this value.
     */
    var next_offset: Int = 0
    /**
     * Defaults to false, so an answer without this field reads as having no more results.
     */
    var has_more: Boolean = false
}
