/*
 * Implemented by GameInfoFlowActivity, which ignores failures and turns a loaded config's banners
 * into its list header.
 */
package com.tencent.wegame.moment.fminfo.infoflow

import com.tencent.wegame.moment.fminfo.proto.NewsConfigResponse

/**
 * Told what GameInfoFlowController loaded: the game's news set-up with the index it was asked
 * for, or a failure.
 */
interface GameInfoFlowCallback {
    fun onNewsConfigLoaded(config: NewsConfigResponse, index: Int)

    fun onNewsConfigFailed()
}
