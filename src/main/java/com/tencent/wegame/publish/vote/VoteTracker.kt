/*
 * Sends a vote tracking event to the report service.
 */
package com.tencent.wegame.publish.vote

import lib.base.service.core.ServiceManager
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.service.business.ReportServiceProtocol
import java.util.Properties

/**
 * Looks up the report service and traces event "14003002" with a single property, gameId as
 * decimal text.
 */
fun reportVoteEvent(gameId: Long) {
    val serv = ServiceManager.getService(ReportServiceProtocol::class.java)
    val ctx = AppContext.getApplicationContext()
    val properties = Properties().apply {
        setProperty("gameId", gameId.toString())
    }

    serv.traceEvent(ctx, "14003002", properties)
}
