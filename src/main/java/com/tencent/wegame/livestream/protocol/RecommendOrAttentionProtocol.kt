/*
 * Declares the followed-anchors request, whose body is a string, and its response, which wraps the
 * page in a nested data object.
 */
package com.tencent.wegame.livestream.protocol

import android.support.annotation.Keep
import app.request.ResultResponse
import com.google.gson.Gson
import com.tencent.wegame.livestream.LiveStreamInfo
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The anchors the user follows, a page at a time (the body is the JSON of
 * RecommendOrAttentionParam).
 */
@Keep
interface RecommendOrAttentionProtocol {
    @POST("live/attention/list")
    fun get(@Body json: String): Call<RecommendOrAttentionResponse>
}

/**
 * offset: where the page starts among the followed anchors; num: how many it holds.
 */
@Keep
class RecommendOrAttentionParam(val offset: Int, val num: Int) {
    /**
     * Serializes this with a new Gson on each call: offset 0 and num 20 give
     * {"offset":0,"num":20}, the string that get takes as its body.
     */
    fun toJsonString(): String = Gson().toJson(this)
}

@Keep
class RecommendOrAttentionResponse : ResultResponse() {
    /**
     * Null when the server sends no data object.
     */
    var data: RecommendOrAttentionResult? = null
}

/**
 * total: how many anchors the user follows; living_count: how many of them are on air;
 * followed_lists: the page's anchors.
 */
@Keep
class RecommendOrAttentionResult {
    var total: Int = 0
    var living_count: Int = 0
    /**
     * Null when the page carries no list.
     */
    var followed_lists: List<LiveStreamInfo>? = null
}
