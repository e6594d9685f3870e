/*
 * traceEvent logs one line per call. traceEventStart records the start time under the event id and
 * logs, and traceEventEnd takes that time back and logs the elapsed ms. Starts and ends are
 * matched by event id alone, so a second start for an id before its end replaces the first time.
 * describe merges the properties and extras into the text added to each line.
 */
package com.tencent.wegame.report

import android.content.Context
import android.os.SystemClock
import com.tencent.wegame.service.business.ReportServiceProtocol
import e.r.a0.log.AppLog
import java.util.Properties

/**
 * Records user events locally: each event is written to the app log with its properties. There
 * is no analytics server behind this; nothing leaves the device.
 */
class ReportService : ReportServiceProtocol {

    companion object {
        private val logger = AppLog.TaggedLogger("Report", "ReportService")
    }

    /** Start time (elapsed realtime, ms) of each timed event that has started and not yet ended. */
    private val startTimes = HashMap<String, Long>()

    override fun traceEvent(context: Context, eventId: String, properties: Properties?, immediate: Boolean, extras: Map<String, String>?) {
        logger.info("event $eventId${describe(properties, extras)}${if (immediate) " immediate" else ""}")
    }

    override fun traceEventStart(context: Context, eventId: String, properties: Properties?, immediate: Boolean, extras: Map<String, String>?) {
        synchronized(startTimes) {
            // elapsedRealtime counts on through deep sleep and is not moved by changes to the wall
            // clock, so the user setting the time does not distort durations.
            startTimes[eventId] = SystemClock.elapsedRealtime()
        }
        logger.info("start $eventId${describe(properties, extras)}")
    }

    /**
     * An end without a matching start is logged without a duration.
     */
    override fun traceEventEnd(context: Context, eventId: String, properties: Properties?, immediate: Boolean, extras: Map<String, String>?) {
        // remove also drops the entry, so a second end for the same id finds no start.
        val start = synchronized(startTimes) { startTimes.remove(eventId) }
        val duration = if (start == null) "" else " after ${SystemClock.elapsedRealtime() - start} ms"
        logger.info("end $eventId$duration${describe(properties, extras)}${if (immediate) " immediate" else ""}")
    }

    private fun describe(properties: Properties?, extras: Map<String, String>?): String {
        val all = LinkedHashMap<Any?, Any?>()
        properties?.let { all.putAll(it) }
        // Extras go in after properties, so a key present in both shows the extra's value.
        extras?.let { all.putAll(it) }
        // Null or empty inputs add nothing to the line.
        return if (all.isEmpty()) "" else " $all"
    }
}
