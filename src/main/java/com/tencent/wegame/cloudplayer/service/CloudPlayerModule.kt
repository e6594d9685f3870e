package com.tencent.wegame.cloudplayer.service

import android.content.Context
import com.tencent.wegame.cloudplayer.config.CloudPlayerConfig
import lib.base.module.api.ModuleInterface

class CloudPlayerModule(private val playerConfig: CloudPlayerConfig) : ModuleInterface {

    companion object {
        /** The settings of the last started module; null until the module has started. */
        @JvmStatic
        var config: CloudPlayerConfig? = null
            private set
    }

    /**
     * Makes the settings given at start readable by the cloud player.
     */
    override fun init(context: Context) {
        config = playerConfig
    }
}
