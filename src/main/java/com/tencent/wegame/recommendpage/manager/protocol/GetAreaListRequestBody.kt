/*
 * Gson body for the area list request: the area types wanted and the paging start index.
 */
package com.tencent.wegame.recommendpage.manager.protocol

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class GetAreaListRequestBody {
    @SerializedName("area_types")
    val areaTypes: MutableList<Int> = ArrayList()
    @SerializedName("start_index")
    var startIndex: String = ""
}
