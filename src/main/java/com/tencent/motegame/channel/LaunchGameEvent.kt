/*
 * A mutable holder for a game id, server IP and port, where -1 marks an unset number.
 */
package com.tencent.motegame.channel

class LaunchGameEvent {
    var gameId: Int = -1
    var ip: String? = ""
    var port: Int? = -1

    override fun toString(): String {
        return "LaunchGameEvent(gameId=$gameId, ip=$ip, port=$port)"
    }
}
