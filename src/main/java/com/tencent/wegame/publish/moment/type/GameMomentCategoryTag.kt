/*
 * One game's entry in the category response: its gameid and its tag list read from cate_info.
 */
package com.tencent.wegame.publish.moment.type

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class GameMomentCategoryTag {
    var gameid = ""

    @SerializedName("cate_info")
    var categoryTags = ArrayList<CategoryTag>()
}
