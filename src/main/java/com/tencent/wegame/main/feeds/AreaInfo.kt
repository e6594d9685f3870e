/*
 * A plain holder of one area's fields, all mutable with zero or null defaults; @Keep keeps the
 * field names through code shrinking.
 */
package com.tencent.wegame.main.feeds

import android.support.annotation.Keep

/**
 * One game area of the home page's game strip: its game, its icon and name, and the link a tap
 * opens (none: the game zone list).
 */
@Keep
class AreaInfo {
    var game_id: Long = 0
    var area_id: Long = 0
    var type: Int = 0
    var name: String? = null
    var icon: String? = null
    var scheme: String? = null
}
