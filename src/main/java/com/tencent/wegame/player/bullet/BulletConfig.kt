/*
 * Holds the bullet danmaku alpha, read from settings with 255 as default.
 */
package com.tencent.wegame.player.bullet

import danmaku.engine.core.lib.base.context.DanmakuSettings
import danmaku.engine.core.lib.base.context.DanmakuUIConfig

class BulletConfig : DanmakuUIConfig {

    var alpha = DanmakuSettings.getInt("BULLET_DEFAULT_ALPHA", 255)
}
