/*
 * Builds one analytics event and sends it through the report service found via ServiceManager,
 * with the application context. The caller's optional string parameters come first, then the
 * outcome flag, a result code and a cost, all as text properties.
 */
package com.tencent.wegame.core.report

import com.tencent.wegame.core.AppContext
import com.tencent.wegame.service.business.ReportServiceProtocol
import lib.base.service.core.ServiceManager
import java.util.Properties

/**
 * Reports events of the cross-platform layers (React Native pages, app-level events) through the
 * report service, with the outcome, code and cost as event properties.
 */
object CrossPlatformReporter {

    fun report(eventName: String, success: Boolean, code: Int, cost: Long, params: Map<String, String>?) {
        val properties = Properties()
        params?.forEach { (key, value) -> properties[key] = value }
        // These keys are written after the caller's parameters, so a params entry named success,
        // code or cost is overwritten.
        properties["success"] = success.toString()
        properties["code"] = code.toString()
        properties["cost"] = cost.toString()
        ServiceManager.getService(ReportServiceProtocol::class.java)
            .traceEvent(AppContext.getApplicationContext(), eventName, properties)
    }
}
