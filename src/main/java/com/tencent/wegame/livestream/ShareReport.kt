/*
 * The two share hooks only write an info line under the "live" tag and send no report event.
 * reportMarkVideoGuide sends chat_room_user_guide_expose through ReportServiceProtocol, and is
 * skipped when no service is registered.
 */
package com.tencent.wegame.livestream

import app.request.log.Logger
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.share.MomentActionType
import lib.base.service.core.ServiceManager

/**
 * The live room's share sheet opened.
 */
fun reportShareStart() {
    Logger.info("live", "share start")
}

/**
 * The user chose a share target in the live room's share sheet.
 */
fun reportShareItem(type: MomentActionType) {
    Logger.info("live", "share item ${type.name}")
}

/**
 * The video guide over the live room was shown (and is now marked as seen).
 */
fun reportMarkVideoGuide() {
    ServiceManager.getService(ReportServiceProtocol::class.java)
            ?.traceEvent(AppContext.getApplicationContext(), Event.chat_room_user_guide_expose.value)
}
