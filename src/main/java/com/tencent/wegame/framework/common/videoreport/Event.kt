package com.tencent.wegame.framework.common.videoreport

/**
 * Report events of the video players; value is the event id sent with the report.
 */
enum class Event(val value: String) {
    // 播放时长
    wg_play_duration("wg_play_duration")
}
