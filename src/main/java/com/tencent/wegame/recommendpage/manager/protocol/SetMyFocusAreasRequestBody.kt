/*
 * Gson writes this as {"area_types": [...]}; the list starts empty and is filled in place.
 */
package com.tencent.wegame.recommendpage.manager.protocol

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The areas the user follows, in the order the user arranged them.
 */
@Keep
class SetMyFocusAreasRequestBody {
    @SerializedName("area_types")
    val areaTypes: MutableList<Int> = ArrayList()
}
