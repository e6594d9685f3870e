/*
 * Implemented by the host page. Fragments reach it through BusinessFragment.hostPage, which is
 * null until the host calls setHotKeyView.
 */
package com.tencent.wegame.service.business

import com.tencent.wegame.videoplayer.common.player.VideoPlayer

/**
 * What a host page offers the business fragments inside it (see BusinessFragment.setHotKeyView):
 * a video player for a game, and the report event name the host's pages report under.
 */
interface HotKeyView {
    fun getPlayer(gameId: Long): VideoPlayer

    fun getReportEventName(): String
}
