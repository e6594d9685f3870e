/*
 * Registers two service implementations with the shared ServiceManager when the module
 * initializes. Afterwards, lookups of AppServiceProtocol and BuildConfigServiceProtocol resolve to
 * AppModuleService and BuildConfigService.
 */
package com.tencent.wegame

import android.content.Context
import com.tencent.wegame.service.business.AppServiceProtocol
import com.tencent.wegame.service.business.BuildConfigServiceProtocol
import e.r.a0.log.AppLog
import lib.base.module.api.ModuleInterface
import lib.base.service.core.ServiceManager

class AppModuleInitializer : ModuleInterface {

  companion object {
    private val logger = AppLog.TaggedLogger("App", "AppModuleImpl")
  }

  override fun init(context: Context) {
    ServiceManager.getInstance()
        .register(AppServiceProtocol::class.java, AppModuleService())
    ServiceManager.getInstance().register(BuildConfigServiceProtocol::class.java, BuildConfigService())
  }
}
