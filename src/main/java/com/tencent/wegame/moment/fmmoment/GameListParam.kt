/*
 * Holds request fields: a tgpid and an array of game ids, empty by default.
 */
package com.tencent.wegame.moment.fmmoment

import android.support.annotation.Keep

@Keep
class GameListParam {
    var tgpid: Long = 0
    var game_id = intArrayOf()
}
