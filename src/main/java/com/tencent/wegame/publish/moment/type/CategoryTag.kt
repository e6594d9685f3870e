/*
 * Gson-mapped category tag from the category list request; isSelected is client-side only, set by
 * MomentCategoryActivity by comparing gameCategoryId with the current choice.
 */
package com.tencent.wegame.publish.moment.type

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 获取动态类型标签接口返回的实体类
 */
@Keep
class CategoryTag {
    // 标签ID
    @SerializedName("game_category")
    var gameCategoryId = ""
    // 标签名
    @SerializedName("category_name")
    var categoryName = ""
    // 标签结构
    var tagInfo: TagInfo? = null

    var isSelected = false
}
