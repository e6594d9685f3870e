package com.tencent.wegame.moment.fminfo.infoflow

import com.tencent.wegame.moment.fminfo.proto.NewsConfigResponse

/**
 * Told how a game's news config request ended; index is the one given to the request.
 */
interface GameInfoFlowCallback {
    fun onNewsConfigLoaded(response: NewsConfigResponse, index: Int)

    fun onNewsConfigFailed()
}
