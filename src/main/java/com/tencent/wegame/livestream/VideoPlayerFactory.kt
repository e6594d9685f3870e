/*
 * Delegates to the shared player factory's createPlayerWithKey with PlayerType2.IJK, a null second
 * argument, and flags as a decimal string key; e.g. flags 12 becomes the key "12".
 */
package com.tencent.wegame.livestream

import android.content.Context
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.videoplayer.common.player.VideoPlayer

/**
 * Makes the live player (IJK) through the app's player factory, which keeps it as its current
 * player under the key flags (one player per key, e.g. per game), so that a later call with the
 * same key gets the same player back.
 */
object VideoPlayerFactory {

    @JvmStatic
    fun create(context: Context, flags: Long): VideoPlayer {
        // A null result becomes an IllegalArgumentException, so callers never receive null.
        return com.tencent.wegame.player.VideoPlayerFactory.instance
                .createPlayerWithKey(context, null, PlayerType2.IJK, flags.toString())
                ?: throw IllegalArgumentException("a live player needs an Activity context, got $context")
    }
}
