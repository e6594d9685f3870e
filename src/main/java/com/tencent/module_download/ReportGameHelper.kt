/*
 * Builds one reporting event from four integer fields and hands it to the report service found
 * through ServiceManager. When no such service is registered, the call does nothing.
 */
package com.tencent.module_download

import com.tencent.wegame.core.AppContext
import com.tencent.wegame.service.business.ReportServiceProtocol
import lib.base.service.core.ServiceManager
import java.util.Properties

/**
 * Reports what the user did with a game (download, install, open) through the app's event
 * reporting, with the game, its area, the action type and where it happened.
 */
object ReportGameHelper {

    private const val EVENT_ID = "game_report"

    /**
     * A plain holder whose fields all start at 0; callers set the fields they know before calling
     * report.
     */
    class ReportGameParam {
        var game_id: Int = 0
        var area_id: Int = 0
        var type: Int = 0
        var from: Int = 0
    }

    @JvmStatic
    fun report(param: ReportGameParam) {
        val service = ServiceManager.getService(ReportServiceProtocol::class.java) ?: return
        val properties = Properties()
        // Each value is sent as its decimal string, so a field left unset goes out as "0".
        properties["game_id"] = param.game_id.toString()
        properties["area_id"] = param.area_id.toString()
        properties["type"] = param.type.toString()
        properties["from"] = param.from.toString()
        service.traceEvent(AppContext.getApplicationContext(), EVENT_ID, properties)
    }
}
