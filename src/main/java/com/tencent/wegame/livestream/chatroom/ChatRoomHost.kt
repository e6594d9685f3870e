/*
 * Contract for the screen around a live chat: it supplies a title, a page type and Properties for
 * reports, and a way to push one danmaku to its player.
 */
package com.tencent.wegame.livestream.chatroom

import com.tencent.wegame.report.ExposureMode
import com.tencent.wegame.videoplayer.common.danmaku.BaseDanmakuData
import java.util.Properties

/**
 * The screen that hosts a live room's chat: its title and report page data, and the player that
 * shows chat messages as danmakus.
 */
interface ChatRoomHost {
    val hostTitle: String

    fun getPageType(): ExposureMode

    fun buildTraceProperties(): Properties

    fun sendDanmaku(danmaku: BaseDanmakuData)
}
