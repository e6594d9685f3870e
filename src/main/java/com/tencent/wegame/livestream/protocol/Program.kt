package com.tencent.wegame.livestream.protocol

import android.support.annotation.Keep

/**
 * One program of a match schedule: its id, the season it belongs to and the teams that play.
 */
@Keep
class Program {
    var id: Long? = null
    var seasonId: Long? = null
    var teamList: List<Team?>? = null
}

@Keep
class Team {
    var id: Long? = null
}
