/*
 * Sends events to the report service found via ServiceManager, with the application context. One
 * overload takes an event id and optional properties; the other turns a service call's outcome
 * into a single success property. getPageName hands its argument back unchanged.
 */
package com.tencent.wegame.core.report

import com.tencent.wegame.core.AppContext
import com.tencent.wegame.service.business.ReportServiceProtocol
import lib.base.service.core.ServiceManager
import java.util.Properties

/**
 * Reports how the app's calls to its services went, through the report service: the service's
 * name is the event, with "success" as its property.
 */
object ReportHelper {

    /**
     * Reports an event of the app (an id from UserEventIds) with its properties, if any.
     */
    @JvmStatic
    @JvmOverloads
    fun report(eventId: String, properties: Properties? = null) {
        // A null properties argument becomes an empty Properties, so traceEvent always gets a
        // non-null set.
        ServiceManager.getService(ReportServiceProtocol::class.java)
            .traceEvent(AppContext.getApplicationContext(), eventId, properties ?: Properties())
    }

    /**
     * The name a page is reported under: its id (UserEventIds.PageId).
     */
    @JvmStatic
    fun getPageName(pageId: String): String = pageId

    /**
     * Java callers get report(String), report(String, Properties) from the overloads above, and
     * this report(String, boolean); the second argument's type picks between them.
     */
    @JvmStatic
    fun report(serviceName: String, success: Boolean) {
        val properties = Properties()
        // The outcome is stored as the text "true" or "false", not as a Boolean object.
        properties["success"] = success.toString()
        ServiceManager.getService(ReportServiceProtocol::class.java)
            .traceEvent(AppContext.getApplicationContext(), serviceName, properties)
    }
}
