/*
 * Implemented by GameInfoFlowActivity; the page is passed on to the adapter as given, and hasMore
 * decides whether load-more stays on.
 */
package com.tencent.wegame.moment.fminfo.infoflow

import com.tencent.wegame.moment.fminfo.proto.GameInfoFlow

/**
 * Told what InfoFlowController loaded: a page of entries and whether more follow, or a failure.
 */
interface InfoFlowCallback {
    fun onInfoFlowLoaded(data: List<GameInfoFlow>?, hasMore: Boolean)

    fun onInfoFlowFailed()
}
