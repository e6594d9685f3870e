/*
 * Request body for one achievement page: user id read at construction, offset, page size 50, game
 * and language.
 */
package com.tencent.wegame.minepage

import android.support.annotation.Keep

import com.tencent.wegame.core.CoreContext

@Keep
class GameAchievementParam {
    var tgp_id: String?
    var start = 0
    var limit = 50
    var game_id = 0
    var lang = "zh_CN"

    init {
        tgp_id = CoreContext.getWGAuthManager().userId
    }
}
