/*
 * Describes one video for the player: its id, title, cover, preferred definition and
 * per-definition streams, plus an opaque extra payload.
 */
package com.tencent.wegame.videoplayer.common.player

/**
 * video信息
 */
class VideoPlayerInfo (videoStreamList : List<VideoStreamInfo>? = null) {

    var videoId: String? = ""
    var videoTitle: String? = ""
    var coverUrl: String? = ""
    //默认输出的清晰度
    var defaultDefn: String? = ""
    var videoStreamList : List<VideoStreamInfo>? = videoStreamList
    // 调用方附带的数据，原样交给播放器界面
    var extra: Any? = null

    /**
     * Id-only constructor: streams start as an empty list rather than null, and toString below
     * leaves out coverUrl and extra.
     */
    constructor(videoId : String?) : this(ArrayList<VideoStreamInfo>()) {
        this.videoId = videoId
    }

    override fun toString(): String {
        return "VideoPlayerInfo(videoId=$videoId, videoTitle=$videoTitle, defaultDefn=$defaultDefn, videoStreamList=$videoStreamList)"
    }

}
