/*
 * Declares what a short-video list host supplies to its items: a video player for a type and video
 * id, and scrolling a row to the top.
 */
package com.tencent.wegame.moment.fmmoment.shortvideo

import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.videoplayer.common.player.VideoPlayer
import app.feed.core.FeedViewHolder

interface PlayerProvider {

    fun createPlayer(type: PlayerType2?, videoId: String): VideoPlayer?

    fun scrollItemToTop(viewHolder: FeedViewHolder)
}
