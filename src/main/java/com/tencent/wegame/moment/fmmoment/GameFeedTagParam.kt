package com.tencent.wegame.moment.fmmoment

import android.support.annotation.Keep

/**
 * One page request of a game's feed under one tag (tagid), with the feed type and the order
 * type (as in GameFeedParam) asked for.
 */
@Keep
data class GameFeedTagParam(
    var uid: Long,
    var game_id: String,
    var begin: Long,
    var type: Int,
    var tagid: String?,
    var order_type: Int
)
