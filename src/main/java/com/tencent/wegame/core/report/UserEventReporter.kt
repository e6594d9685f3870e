/*
 * Copies the given name-value pairs into Properties and hands them to ReportHelper.report under
 * the event id.
 */
package com.tencent.wegame.core.report

import java.util.Properties

/**
 * Reports a user's action (an id from UserEventIds) with its properties as name-value pairs.
 */
object UserEventReporter {

    @JvmStatic
    fun report(eventId: String, vararg properties: Pair<String, String>) {
        val values = Properties()
        // A repeated name keeps the last value given for it.
        properties.forEach { values[it.first] = it.second }
        ReportHelper.report(eventId, values)
    }
}
