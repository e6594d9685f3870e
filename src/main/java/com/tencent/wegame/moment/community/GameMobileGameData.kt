/*
 * Response of the mobile-game query, with ResultResponse's result fields plus the game that was
 * found.
 */
package com.tencent.wegame.moment.community

import android.support.annotation.Keep
import app.request.ResultResponse

/**
 * The mobile game of a game page; game_info is null when the game has none.
 */
@Keep
class GameMobileGameData : ResultResponse() {
    var game_info: MobileGameInfo? = null
}
