/*
 * Tab query response: game entries, other tabs and sorted category ids as strings, each null
 * unless set.
 */
package com.tencent.wegame.moment.community.protocol

import android.support.annotation.Keep
import app.request.ResultResponse

@Keep
class TabInfo : ResultResponse() {
    var game_info: ArrayList<TabData>? = null
    var other_tab_info: ArrayList<TabInfoData>? = null
    var sorted_category_id: ArrayList<String>? = null
}
