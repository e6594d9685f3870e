/*
 * Body of RequestGameInfoFlowProtocol; begin 20 with count 10 asks for entries 20 to 29.
 */
package com.tencent.wegame.moment.fminfo.proto

import android.support.annotation.Keep

/**
 * A page of a game's info flow: count entries from begin; param is the flow's own filter.
 */
@Keep
class GameInfoFlowParam {
    var begin: Int = 0
    var count: Int = 0
    var gameid: Long = 0
    var param: String = ""
}
