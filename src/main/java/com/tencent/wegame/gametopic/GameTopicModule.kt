package com.tencent.wegame.gametopic

import android.content.Context
import lib.base.module.api.ModuleInterface

class GameTopicModule : ModuleInterface {

    /**
     * The game-topic pages offer no service to other modules; the live-stream service they use is
     * registered by LiveStreamModule. There is nothing to register.
     */
    override fun init(context: Context) {
    }
}
