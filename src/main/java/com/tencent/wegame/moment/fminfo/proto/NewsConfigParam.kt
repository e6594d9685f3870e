/*
 * Body of GetNewsConfigProtocol, defaulting to game_id 0 and an empty tgpid.
 */
package com.tencent.wegame.moment.fminfo.proto

import android.support.annotation.Keep

/**
 * Asks for a game's news page set-up, for the user (tgpid) who looks at it.
 */
@Keep
class NewsConfigParam {
    var tgpid: String = ""
    var game_id: Long = 0
}
