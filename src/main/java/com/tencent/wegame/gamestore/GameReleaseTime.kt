/*
 * A mutable @Keep holder; the seconds value needs multiplying by 1000 before it goes to
 * millisecond APIs such as formatReleaseDate.
 */
package com.tencent.wegame.gamestore

import android.support.annotation.Keep

/**
 * When a game comes out; release_timestamp is in seconds, 0 when not known.
 */
@Keep
class GameReleaseTime {
    var release_timestamp: Int = 0
}
