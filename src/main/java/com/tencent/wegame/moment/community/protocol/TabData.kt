/*
 * Category response of one game; readers must handle a null cate_info as well as an empty one.
 */
package com.tencent.wegame.moment.community.protocol

import android.support.annotation.Keep

/**
 * The feed categories of one game; cate_info is null when the response omits it.
 */
@Keep
class TabData {
    var gameid: String = ""
    var cate_info: ArrayList<CateInfo>? = null
}
