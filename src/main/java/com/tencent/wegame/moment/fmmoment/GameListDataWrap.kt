/*
 * Holds a game-list reply: server time, a nullable game list, and a result code that starts at -1.
 */
package com.tencent.wegame.moment.fmmoment

import android.support.annotation.Keep
import com.tencent.wegame.service.business.bean.GameInfo

@Keep
class GameListDataWrap {
    var svr_time: Long = 0
    var game_list: List<GameInfo>? = null
    var result = -1
}
