/*
 * Single-value enum held by DanmakuConfig.playScene, which is null until set.
 */
package com.tencent.wegame.video.config.scene

/**
 * Where a player plays: COMMON_LIST is a player inside a scrolling list (a feed cell).
 */
enum class PlayScene {
    COMMON_LIST
}
