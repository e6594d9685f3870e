/*
 * A one-method contract: implementers redraw themselves when refreshView is called.
 */
package com.tencent.wegame.video.player.list

/**
 * The cover view a player shows in a list cell before playback; refreshView() redraws it from the
 * player's current config.
 */
interface ListPlayerView {
    fun refreshView()
}
