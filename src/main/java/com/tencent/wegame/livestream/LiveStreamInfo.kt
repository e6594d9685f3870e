/*
 * A mutable holder of one live's fields, kept through code shrinking by @Keep; reportString is the
 * only value computed here and stays empty until initReportInfo runs.
 */
package com.tencent.wegame.livestream

import android.support.annotation.Keep

/**
 * A followed anchor's live in the follow lists: is_opened 1 when on air, is_followed when the user
 * follows it; its room's name and cover and the anchor's name. initReportInfo sets where it is shown, which reportString then reports.
 */
@Keep
class LiveStreamInfo {
    var live_id: Long = 0
    var is_opened: Int = 0
    var is_followed: Boolean = false
    var room_name: String = ""
    var room_pic: String = ""
    var owner_name: String = ""

    @Transient
    var reportString: String = ""
        private set

    /**
     * module: the page showing it; position: its index there; the three flags: whether the page
     * holds followed-only, on-air and resting anchors.
     */
    fun initReportInfo(module: String, position: Int, hasFollowedOthers: Boolean, hasLiving: Boolean, hasResting: Boolean) {
        // Values are joined with | in a fixed order; e.g. live 42 at position 3, on air, in module
        // m on a page with only on-air anchors gives 42|m|3|1|0|1|0.
        reportString = listOf(live_id, module, position, is_opened,
                if (hasFollowedOthers) 1 else 0, if (hasLiving) 1 else 0, if (hasResting) 1 else 0).joinToString("|")
    }
}
