/*
 * On module init, registers a new ConfigService as the ConfigServiceProtocol in ServiceManager, so
 * callers look switches up through that protocol.
 */
package com.tencent.wegame.framework.common.config

import android.content.Context
import com.tencent.wegame.service.business.ConfigServiceProtocol
import lib.base.module.api.ModuleInterface
import lib.base.service.core.ServiceManager

class ConfigModule : ModuleInterface {

    override fun init(context: Context) {
        ServiceManager.getInstance().register(ConfigServiceProtocol::class.java, ConfigService())
    }
}
