package com.tencent.wegame.moment.community.protocol

import android.support.annotation.Keep

/**
 * Request body of the game's loop banner: the banner type (0) and the game.
 */
@Keep
data class GameLoopBannerParam(
    var type: Long,
    var game_id: Long
)
