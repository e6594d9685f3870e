/*
 * Request body for fetchCategories; the activity sends the user id, one game id, and 1 for both
 * flags.
 */
package com.tencent.wegame.publish.moment.type

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class Param(
    val uid: String = "",
    @SerializedName("gameid")
    val gameIdList: List<String> = ArrayList(),
    var all_tab_sort: Int = 1,
    var filter_white_list_tab: Int = 0
)
