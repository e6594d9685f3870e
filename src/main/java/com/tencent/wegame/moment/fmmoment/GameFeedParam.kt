/*
 * Serialized as GameFeedService's JSON body; order_type stays 1 when a caller leaves it unset.
 */
package com.tencent.wegame.moment.fmmoment

import android.support.annotation.Keep

/**
 * One page request of a game's feed; order_type is 1 general, 0 by time, 2 new and hot.
 */
@Keep
class GameFeedParam {
    var uid: Long = 0
    var game_id: String = ""
    var begin: Long = 0
    var order_type: Int = 1
}
