/*
 * Module entry point: init stores the config in the companion, where it can be read as
 * CloudPlayerModule.config, and registers a CloudVideoService with ServiceManager as the
 * CloudVideoServiceProtocol implementation. The config stays null before init, and each later init
 * replaces it.
 */
package com.tencent.wegame.cloudplayer.service

import android.content.Context
import com.tencent.wegame.cloudplayer.config.CloudPlayerConfig
import com.tencent.wegame.service.business.cloudvideo.CloudVideoServiceProtocol
import com.tencent.wegame.videorecord.CloudVideoService
import lib.base.module.api.ModuleInterface
import lib.base.service.core.ServiceManager

class CloudPlayerModule(private val playerConfig: CloudPlayerConfig) : ModuleInterface {

    companion object {
        /** The settings of the last started module; null until the module has started. */
        @JvmStatic
        var config: CloudPlayerConfig? = null
            private set
    }

    /**
     * Makes the settings given at start readable by the cloud player, and registers the short-video
     * screens (the recorder and the preview).
     */
    override fun init(context: Context) {
        config = playerConfig
        ServiceManager.getInstance().register(CloudVideoServiceProtocol::class.java, CloudVideoService())
    }
}
