/*
 * Registers one ReportService with ServiceManager when the module system calls init. It checks
 * first, so only a call that finds no service creates one.
 */
package com.tencent.wegame.report

import android.content.Context
import com.tencent.wegame.service.business.ReportServiceProtocol
import lib.base.module.api.ModuleInterface
import lib.base.service.core.ServiceManager

class ReportModule : ModuleInterface {

    /**
     * CoreApplicationLike lists this module twice; a second init keeps the service already
     * registered, so timed events that have started are not lost.
     */
    override fun init(context: Context) {
        if (ServiceManager.getService(ReportServiceProtocol::class.java) == null) {
            ServiceManager.getInstance().register(ReportServiceProtocol::class.java, ReportService())
        }
    }
}
