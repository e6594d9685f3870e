/*
 * Process-wide state: logging stays off until logger is set, and the condition allows play until
 * replaced.
 */
package com.tencent.wegame.autoplay

import com.tencent.wegame.autoplay.log.AutoPlayLog

/**
 * App-wide auto-play set-up: the log printer and the condition under which videos may play by
 * themselves.
 */
object AutoPlayManager {

    var logger: AutoPlayLog.LogPrinter? = null

    var autoPlayCondition: () -> Boolean = { true }
}
