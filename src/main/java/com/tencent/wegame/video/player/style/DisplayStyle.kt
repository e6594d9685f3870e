/*
 * Single-value enum held by DanmakuConfig.displayStyle, which is null until set.
 */
package com.tencent.wegame.video.player.style

/**
 * How a player lays out its controls over the video; COMMON_STYLE is the ordinary layout.
 */
enum class DisplayStyle {
    COMMON_STYLE
}
