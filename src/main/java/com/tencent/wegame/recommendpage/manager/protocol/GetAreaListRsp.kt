/*
 * Area list reply: the common result fields plus the AreaInfo list, which toString prints alone.
 */
package com.tencent.wegame.recommendpage.manager.protocol

import android.support.annotation.Keep
import app.request.ResultResponse

@Keep
class GetAreaListRsp: ResultResponse() {
    var areas: MutableList<AreaInfo> = ArrayList()
    override fun toString(): String {
        return "areas:$areas"
    }
}
