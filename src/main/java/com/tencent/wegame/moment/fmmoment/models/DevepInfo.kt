/*
 * Fields the JSON omits stay null, and type stays 0. dev_game_list holds DevGameReg entries.
 */
package com.tencent.wegame.moment.fmmoment.models

import android.support.annotation.Keep
import com.tencent.wegame.service.business.bean.DevGameReg

/**
 * A developer member of a game.
 */
@Keep
class DevepInfo {
    var uid: String? = null
    var nick: String? = null
    var faceurl: String? = null
    var type: Int = 0
    var dev_game_list: List<DevGameReg>? = null
}
