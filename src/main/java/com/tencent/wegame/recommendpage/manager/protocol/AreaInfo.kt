/*
 * Gson-mapped area from the area list response: its type, name, flags, item list and next paging
 * index. As an Expandable, its children are its own item list, not a copy.
 */
package com.tencent.wegame.recommendpage.manager.protocol

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName
import lib.core.list.adapter.data.Expandable

@Keep
class AreaInfo : Expandable {
    //区域类型
    @SerializedName("area_type")
    var areaType = 0
    //是否已到最后一页
    @SerializedName("is_end")
    var isEnd = false
    @SerializedName("new_flag")
    var newFlag = false
    @SerializedName("area_type_name")
    var areaTypeName: String = ""
    @SerializedName("area_items")
    var areaItemInfos: MutableList<AreaItemInfo> = ArrayList()
    /**
     * Transient, so Gson neither reads nor writes it; it stays true unless local code changes it.
     */
    @Transient
    var needGroupTitle = true
    /**
     * Cursor for the next page; AreaMoreItem sends the value it holds as start_index.
     */
    @SerializedName("next_index")
    var nextIndex: String = ""

    override fun toString(): String {
        return "areaTypeName:${areaTypeName}, areaType:${areaType}，${" areaItemInfos：${areaItemInfos}"}"
    }

    override fun getChildren(): MutableList<AreaItemInfo> {
        return areaItemInfos
    }
}
