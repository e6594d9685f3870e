/*
 * Its JSON text is sent as the param query value of GameDevepListService.
 */
package com.tencent.wegame.moment.fmmoment

import android.support.annotation.Keep

/**
 * Request of a game's developer list, as seen by the viewing user.
 */
@Keep
class GameDevepListParam {
    var uid: Long = 0
    var game_id: Long = 0
}
