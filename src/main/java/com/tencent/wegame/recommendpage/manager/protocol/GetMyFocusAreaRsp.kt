/*
 * Reply carrying focus area items alongside the common result fields.
 */
package com.tencent.wegame.recommendpage.manager.protocol

import android.support.annotation.Keep
import app.request.ResultResponse

@Keep
class GetMyFocusAreaRsp : ResultResponse() {
    val areas: MutableList<AreaItemInfo> = ArrayList()
}
