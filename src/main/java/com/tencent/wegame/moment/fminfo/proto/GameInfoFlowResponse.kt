/*
 * Body of the info-flow page response. InfoFlowController accepts it only when result is 0, stops
 * paging when is_finish is 1, and takes next as the following offset. The companion builds a type
 * adapter factory keyed on the "type" field.
 */
package com.tencent.wegame.moment.fminfo.proto

import android.support.annotation.Keep
import com.tencent.wegame.main.feeds.FeedTypeAdapterFactory as RuntimeTypeAdapterFactory

@Keep
class GameInfoFlowResponse {

    var is_finish: Int = 0          // 1：结束分页，0：没有结束，继续分页
    var result: Int = -1
    var next: Int = 0               // 下一次分页请求起始点
    var total: Int = 0              // 总数
    var data: List<GameInfoFlow>? = null
    var errmsg: String = ""

    companion object {

        val gsonTypeAdapterFactory =
                RuntimeTypeAdapterFactory.of(GameInfoFlowResponse::class.java!!, "type")
    }
}
