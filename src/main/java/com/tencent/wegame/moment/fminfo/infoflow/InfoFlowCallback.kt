package com.tencent.wegame.moment.fminfo.infoflow

import com.tencent.wegame.moment.fminfo.proto.GameInfoFlow

/**
 * Told how one page of a game's info flow ended; hasMore is false after the last page.
 */
interface InfoFlowCallback {
    fun onInfoFlowLoaded(data: List<GameInfoFlow>?, hasMore: Boolean)

    fun onInfoFlowFailed()
}
