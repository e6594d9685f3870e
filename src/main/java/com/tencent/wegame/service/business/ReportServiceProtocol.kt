/*
 * Only the three five-argument methods need an implementation. Every shorter overload is a default
 * method that sets immediate to false and properties or extras to null, then delegates to one of
 * them.
 */
package com.tencent.wegame.service.business

import android.content.Context
import app.framework.service.BaseServiceProtocol
import java.util.Properties

/**
 * User-event reporting. traceEvent records one event; traceEventStart and traceEventEnd bracket a
 * timed event with the same id, and the end records how long it lasted.
 */
interface ReportServiceProtocol : BaseServiceProtocol {

    /**
     * [immediate] asks for the event to be sent without batching; [extras] are added to the
     * properties.
     */
    fun traceEvent(context: Context, eventId: String, properties: Properties?, immediate: Boolean, extras: Map<String, String>?)

    fun traceEventStart(context: Context, eventId: String, properties: Properties?, immediate: Boolean, extras: Map<String, String>?)

    /**
     * Pass the same eventId that was given to traceEventStart, so the start and end match and the
     * duration can be recorded.
     */
    fun traceEventEnd(context: Context, eventId: String, properties: Properties?, immediate: Boolean, extras: Map<String, String>?)

    /**
     * Example: traceEvent(ctx, "x") becomes traceEvent(ctx, "x", null, false, null).
     */
    fun traceEvent(context: Context, eventId: String) {
        traceEvent(context, eventId, null, false, null)
    }

    fun traceEvent(context: Context, eventId: String, properties: Properties?) {
        traceEvent(context, eventId, properties, false, null)
    }

    /**
     * Starts a timed event that is batched and carries no extras.
     */
    fun traceEventStart(context: Context, eventId: String, properties: Properties?) {
        traceEventStart(context, eventId, properties, false, null)
    }

    /**
     * Same as the three-argument form, except that the caller chooses immediate.
     */
    fun traceEventStart(context: Context, eventId: String, properties: Properties?, immediate: Boolean) {
        traceEventStart(context, eventId, properties, immediate, null)
    }

    /**
     * There is no three-argument traceEventEnd, so ending an event always needs immediate to be
     * given.
     */
    fun traceEventEnd(context: Context, eventId: String, properties: Properties?, immediate: Boolean) {
        traceEventEnd(context, eventId, properties, immediate, null)
    }
}
