/*
 * Sends vote analytics events through FeedExposeReporter, each carrying the game id, feed id and
 * moment scene, with the vote id as a property.
 */
package com.tencent.wegame.moment.fmmoment.feeditem

import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import java.util.Properties

/**
 * Called when the card's expand button is tapped; it always sends one fixed event id.
 */
fun reportVoteClick(feedId: String, gameId: Long, momentScene:Int, voteId:String, voteScene:String){
    FeedExposeReporter.reportEvent(
        "02002039",
        gameId.toString(),
        feedId,
        momentScene.toString(),
        Properties().apply {
            setProperty("voteId", voteId)
        }
    )
}

fun reportVoteByScene(feedId: String, gameId: Long, momentScene:Int, voteId:String, voteScene:String){

    // Only the detail and feeds scenes map to an event id; any other scene sends nothing.
    val eventId = when(voteScene){
        "lego_scene_detail"-> "02010002"
        "lego_scene_feeds"-> "02002038"
        else -> null
    }

    if (eventId == null) return

    FeedExposeReporter.reportEvent(
        eventId,
        gameId.toString(),
        feedId,
        momentScene.toString(),
        Properties().apply {
            setProperty("voteId", voteId)
        }
    )
}
