/*
 * Serialized as the JSON body that GameEliteFeedService.postReq sends.
 */
package com.tencent.wegame.moment.fmmoment

import android.support.annotation.Keep

/**
 * One page request of a game's elite feed.
 */
@Keep
class GameEliteFeedParam {
    var uid: Long = 0
    var game_id: String = ""
    var begin: Long = 0
}
