/*
 * Defines the schedule's program and team records. Every field is nullable, so a key missing from
 * the response stays null.
 */
package com.tencent.wegame.livestream.protocol

import android.support.annotation.Keep

/**
 * One program of a match schedule: its id, the season it belongs to, the teams that play, its
 * title and start time (seconds), its state (STATE_*) and, while it is live, its live room.
 */
@Keep
class Program {
    var id: Long? = null
    var seasonId: Long? = null
    /**
     * The list's entries may themselves be null.
     */
    var teamList: List<Team?>? = null
    var title: String? = null
    var start_time: Long? = null
    var state: Int? = null
    var live_id: Long? = null

    companion object {
        /**
         * The values that state can hold; a null state matches none of them.
         */
        const val STATE_NOT_STARTED = 0
        const val STATE_LIVE = 1
        const val STATE_OVER = 2
    }
}

/**
 * A team of a program: its id, name, logo and score.
 */
@Keep
class Team {
    var id: Long? = null
    var name: String? = null
    var logoUrl: String? = null
    var score: Int? = null
}
