/*
 * Gson-mapped single area entry. The transient fields carry local grouping, edit and focus state
 * that is never serialized.
 */
package com.tencent.wegame.recommendpage.manager.protocol

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class AreaItemInfo {
    var flag: Int = 0
    var type: Int = 0
    @Transient
    var groupAreaType: Int = 0
    @SerializedName("game_id")
    var gameId: Int = 0
    @SerializedName("area_id")
    var areaId: Int = 0
    @Transient
    var isEditModel: Boolean = false
    @Transient
    var isFocus: Boolean = false
    var name: String = ""
    @SerializedName("scheme")
    val intent: String = ""
    val icon: String = ""
    var focusCount: Int = 0

    override fun toString(): String {
        return "name:${name}, type:${type}, groupAreaType:$groupAreaType"
    }

    /**
     * Combines type, area and game ids, so type 1, areaId 5 and gameId 0 give
     * "type:1_areaId:5_gameId:0".
     */
    val id: String
        get() = "type:${type}_areaId:${areaId}_gameId:${gameId}"
}
