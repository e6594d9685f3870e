/*
 * Posted on the greenrobot bus; MediaGridActivity.onVideoUsed matches its path to a loaded video.
 */
package com.tencent.wegame.mediapicker.model

/**
 * A picked media file and its kind.
 */
class MediaInfo(val path: String, val type: MediaType) {

    enum class MediaType {
        Photo,
        Video
    }
}
