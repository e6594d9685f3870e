/*
 * Builds the option set a player carries for its video: the id, the place it is played from (as
 * the enum name) and the game id.
 */
package com.tencent.wegame.framework.common.videoreport

import java.util.Properties

/**
 * The report options a player carries for the video it plays (VideoPlayer.setOptions); they go
 * with the player's reports.
 */
object VideoReportUtil {

    /**
     * The video's id, where it is played and the game it belongs to.
     */
    @JvmStatic
    fun buildOptions(videoId: String, from: PlayFrom, gameId: String?): Properties {
        val options = Properties()
        options["vid"] = videoId
        options["play_from"] = from.name
        // A missing game id is sent as an empty string, because Properties does not accept null
        // values.
        options["game_id"] = gameId ?: ""
        return options
    }
}
