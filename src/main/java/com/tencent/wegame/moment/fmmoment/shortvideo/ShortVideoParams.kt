/*
 * Mutable holder of short-video play settings, defaulting to an on-demand video type, a TXCLOUD
 * player, empty strings, zero paging and no extras.
 */
package com.tencent.wegame.moment.fmmoment.shortvideo

import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.videoplayer.common.player.VideoType2

class ShortVideoParams {
    var videoId: String = ""
    var videoType: VideoType2 = VideoType2.VIDEO_TYPE_VOD
    var videoUrl: String = ""
    var title: String = ""
    var vid: String = ""
    var page: Int = 0
    var pageSize = 0
    var extras: HashMap<String, Any>? = null
    var playerType: PlayerType2 = PlayerType2.TXCLOUD

}
