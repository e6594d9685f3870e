/*
 * Declares the read-only path, cover path, duration and size of a serializable video.
 */
package com.tencent.wegame.mediapicker.video

import java.io.Serializable

interface VideoInfo2: Serializable {
    val filePath: String
    val coverPath: String
    val duration: Long
    val size: Long
}
