/*
 * Sends area page analytics through the ReportServiceProtocol service that ServiceManager
 * provides. Each method fires one fixed event code, and two of them attach Properties.
 */
package com.tencent.wegame.recommendpage.manager.report

import android.content.Context
import com.tencent.wegame.service.business.ReportServiceProtocol
import lib.base.service.core.ServiceManager
import java.util.Properties

object AreaReporter {
    /**
     * 点击区域类型安全
     * @param type 区域类型
     */
    fun reportAreaType(context: Context, type: Int) {
        val value = Properties()
        // The area type is sent as its decimal string.
        value.setProperty("type", type.toString())
        // The service is looked up on every call rather than cached.
        val service = ServiceManager.getService(ReportServiceProtocol::class.java)
        service.traceEvent(context, "01002006", value)
    }


    /**
     * 页面浏览
     */
    fun reportPageExposure(context: Context) {
        val service = ServiceManager.getService(ReportServiceProtocol::class.java)
        service.traceEvent(context, "01002005")
    }

    fun reportButtonClick(context: Context) {
        val service = ServiceManager.getService(ReportServiceProtocol::class.java)
        service.traceEvent(context, "01002008")
    }

    /**
     * 游戏内专区点击安全
     * @param areaId 专区id
     * @param gameId 游戏id
     */
    fun reportAreaGame(context: Context, areaId: Int, gameId: Int) {
        val value = Properties()
        // Zero counts as absent, so an id of 0 is left out of the properties. With both ids 0, the
        // event goes out with empty properties.
        if (areaId != 0) {
            value.put("area_id", areaId)
        }
        if (gameId != 0) {
            value.put("game_id", gameId)
        }
        val service = ServiceManager.getService(ReportServiceProtocol::class.java)
        service.traceEvent(context, "01002007", value)
    }
}
