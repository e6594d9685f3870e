/*
 * Each of sell, download and play has its own ReleaseState. None of them is null by default, and
 * each starts at state 0.
 */
package com.tencent.wegame.service.business.bean

import android.support.annotation.Keep

/**
 * Release state of a game's sale, download and play; state 2 is released.
 */
@Keep
class ItemReleaseConfig {
    var sell: ReleaseState = ReleaseState()
    var download: ReleaseState = ReleaseState()
    var play: ReleaseState = ReleaseState()
}

@Keep
class ReleaseState {
    var state: Int = 0
}
