/*
 * Declares the kinds of video source as a plain enum with no fields or behaviour of its own.
 */
package com.tencent.wegame.videoplayer.common.player

/**
 * Where a video comes from: a vod id, a plain url, a live room, a live stream url, an offline
 * download or a local file.
 */
enum class VideoType2 {
    VIDEO_TYPE_VOD,
    VIDEO_TYPE_URL,
    VIDEO_TYPE_LIVE,
    VIDEO_TYPE_URL_LIVE,
    VIDEO_TYPE_OFFLINE,
    VIDEO_TYPE_LOCAL
}
