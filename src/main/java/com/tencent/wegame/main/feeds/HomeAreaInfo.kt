/*
 * Response type of GetHomeAreaList; areas starts as null and flag as 0.
 */
package com.tencent.wegame.main.feeds

import android.support.annotation.Keep
import app.request.ResultResponse

/**
 * The home page's game areas; flag 1 shows the new game icon, 0 hides it.
 */
@Keep
class HomeAreaInfo : ResultResponse() {
    val areas: List<AreaInfo>? = null
    var flag: Int = 0
}
