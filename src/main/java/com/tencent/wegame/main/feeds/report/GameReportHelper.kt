/*
 * Packs the four numbers into Properties under fixed keys and sends them as one game_area_visit
 * event through the report service, using the application context so no caller context is needed.
 */
package com.tencent.wegame.main.feeds.report

import com.tencent.wegame.core.AppContext
import com.tencent.wegame.service.business.ReportServiceProtocol
import lib.base.service.core.ServiceManager
import java.util.Properties

/**
 * Reports a visit to a game area (its game, area and type) and where it was opened from.
 */
object GameReportHelper {
    @JvmStatic
    fun report(gameId: Int, areaId: Int, type: Int, from: Int) {
        // Properties is a Hashtable, so the numbers go in as boxed Integers, not strings.
        val properties = Properties()
        properties["game_id"] = gameId
        properties["area_id"] = areaId
        properties["type"] = type
        properties["from"] = from
        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(AppContext.getApplicationContext(), "game_area_visit", properties)
    }
}
