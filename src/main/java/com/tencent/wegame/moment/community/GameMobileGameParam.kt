/*
 * JSON body of GameMobileGameService; gameid defaults to 0 and tgpid to an empty string.
 */
package com.tencent.wegame.moment.community

import android.support.annotation.Keep

/**
 * Asks for the mobile game of a game page for the signed-in user (tgpid).
 */
@Keep
class GameMobileGameParam {
    var gameid: Long = 0
    var tgpid: String = ""
}
