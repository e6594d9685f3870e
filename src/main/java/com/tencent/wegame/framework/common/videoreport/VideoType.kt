/*
 * The two kinds of video a report can name: live and vod.
 */
package com.tencent.wegame.framework.common.videoreport

/**
 * The kind of video a report names: live stream or video on demand.
 */
enum class VideoType {
    live, vod
}
