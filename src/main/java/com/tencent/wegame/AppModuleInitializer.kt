package com.tencent.wegame

import android.content.Context
import com.tencent.wegame.service.business.AppServiceProtocol
import com.common.logging.core.LogFactory
import com.common.module.api.ModuleInterface
import com.common.module.service.ServiceManager

class AppModuleInitializer : ModuleInterface {

  companion object {
    private val logger = LogFactory.TaggedLogger("App", "AppModuleImpl")
  }

  /**
   * Registers the app's implementation under the protocol interface so other modules can look it
   * up through ServiceManager without depending on this module.
   */
  override fun init(context: Context) {
    ServiceManager.getInstance()
        .registerService(AppServiceProtocol::class.java, AppModuleService())
  }
}
