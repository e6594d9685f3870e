/*
 * Loads the followed-streamer list one page of 20 at a time and passes each page's result, or a
 * bare failure, to the AttentionCallback it was built with. The offset and total fields carry the
 * paging position between calls. reset() starts again from the first page, and loadMore() only
 * asks for another page while hasMore() allows it.
 */
package com.tencent.wegame.livestream.attention

import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.livestream.protocol.RecommendOrAttentionParam
import com.tencent.wegame.livestream.protocol.RecommendOrAttentionProtocol
import com.tencent.wegame.livestream.protocol.RecommendOrAttentionResponse
import com.tencent.wegame.livestream.protocol.RecommendOrAttentionResult
import app.request.Callback
import app.request.NetworkCallHelper
import retrofit2.Call
import retrofit2.Response

class AttentionPresenter(val callback: AttentionCallback) {
    var offset = 0
    var total = 0

    /**
     * The request always asks for 20 entries starting at the current offset; offset only moves
     * forward once a response with data arrives.
     */
    private fun requestPage() {
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE2)
                .create(RecommendOrAttentionProtocol::class.java)
                .get(RecommendOrAttentionParam(offset, 20).toJsonString())
        NetworkCallHelper.execute(call, object: Callback<RecommendOrAttentionResponse>{
            override fun onFailure(call: Call<RecommendOrAttentionResponse>, t: Throwable) {
                callback.onFailure()
            }

            override fun onSuccess(call: Call<RecommendOrAttentionResponse>, response: Response<RecommendOrAttentionResponse>) {
                val data:RecommendOrAttentionResult? = response.body()?.data

                if (data != null) {
                    total = data.total
                    // The offset advances by the full page size even if fewer entries came back.
                    // With total 45, offsets go 20, 40, 60, and at 60 hasMore() is false.
                    offset += 20
                    callback.onSuccess(data)
                } else {
                    callback.onFailure()
                }
            }

        })
    }

    fun hasMore(): Boolean {
        // An offset of 0 means no page has been received yet, so the first request is allowed even
        // though total is still 0.
        return offset == 0 || offset < total
    }

    fun loadMore() {
        if (hasMore()) {
            requestPage()
        }
    }

    fun reset() {
        offset = 0
        total = 0
        requestPage()
    }
}
