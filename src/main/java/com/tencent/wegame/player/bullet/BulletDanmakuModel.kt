/*
 * A danmaku model carrying BaseDanmakuData and a BulletConfig, exposing the config alpha for
 * drawing and reporting type 102.
 */
package com.tencent.wegame.player.bullet

import com.tencent.wegame.videoplayer.common.danmaku.BaseDanmakuData
import danmaku.engine.core.lib.base.context.DanmakuContext
import danmaku.engine.core.lib.base.model.BaseDanmaku

class BulletDanmakuModel(context: DanmakuContext?) : BaseDanmaku<BaseDanmakuData, BulletConfig>(context) {

    // Falls back to fully opaque when no config is attached
    val alpha: Int
        get() = mConfig?.alpha ?: 255

    override fun getType(): Int {
        return 102
    }

    /**
     * Adds nothing beyond the base config application.
     */
    override fun applyUIConfig() {
        super.applyUIConfig()
    }
}
